/*
 * Preloads advertisement resources in the background and serves them back from local storage. load
 * wraps a list of models in a PreloadResourceTask and hands it to the shared preload executor.
 * Each run handles at most five models and then re-offers itself for the rest of the list. Images
 * are downloaded through AdDependManager into BaseImageManager's directories, and text resources
 * are fetched over OkHttp into a 16 MiB DiskLruCache keyed by the MD5 hex of the URL.
 * readFromDiskCache and getFileFromDisk read the same entries back, and every text path returns
 * early once the cache reference is null.
 */
package com.ss.android.ad.preload;

import android.support.annotation.MainThread;
import android.support.annotation.WorkerThread;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.AdDependManager;
import com.ss.android.ad.model.TextInfo;
import com.ss.android.ad.preload.model.PreloadModelV2;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.model.ImageInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.cache.DiskLruCache;
import okhttp3.internal.io.FileSystem;

import okio.BufferedSource;
import okio.Okio;

public class PreloadAdResourceManager extends BasePreloadManager {

    public static final String TAG = "PreloadAdResourceManager";

    /**
     * Lazily created singleton; volatile so the double-checked locking in getInstance publishes a
     * fully built instance to other threads.
     */
    private static volatile PreloadAdResourceManager mInstance;

    private AbsApplication mApplication;
    private OkHttpClient mOkHttpClient;
    private BaseImageManager mBaseImageManager;

    /**
     * Text cache shared by worker-thread writers and main-thread readers; null if
     * DiskLruCache.create threw or after onQuit/onQuitSafely, and every user checks for null
     * before touching it.
     */
    private DiskLruCache mPreloadLruCache;
    /**
     * 16 × 1024 × 1024 = 16,777,216 bytes; DiskLruCache evicts least recently used entries once
     * the total size exceeds this.
     */
    private static final int MAX_DISK_SIZE = 1024 * 1024 * 16;
    /**
     * 512 × 1024 = 524,288 bytes; a downloaded text body longer than this is not written to the
     * cache.
     */
    private static final int MAX_PRELOAD_NORMAL_FILE_SIZE = 1024 * 512;

    private PreloadAdResourceManager() {
        mApplication = AbsApplication.getInst();

        try {
            // App version 1 and one value per entry, so every entry is written and read at index
            // 0.
            mPreloadLruCache = DiskLruCache.create(
                    FileSystem.SYSTEM,
                    PreloadFileUtils.getPreloadCacheDir(mApplication),
                    1,
                    1,
                    MAX_DISK_SIZE
            );
        } catch (Exception e) {
            // On failure the cache stays null: image preloading still works, but text preloading
            // returns false and text reads return null.
            ExceptionMonitor.ensureNotReachHere(e);
        }

        // Registration lets the executor call onQuit or onQuitSafely on this manager when its
        // thread is stopped.
        mPreloadExecutor.registerPreloadManager(this);

        mOkHttpClient = new OkHttpClient();
        mBaseImageManager = BaseImageManager.getInstance(mApplication);
    }

    public static PreloadAdResourceManager getInstance() {
        if (mInstance == null) {
            synchronized (PreloadAdResourceManager.class) {
                if (mInstance == null) {
                    mInstance = new PreloadAdResourceManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public boolean isPreloadEnable() {
        return true;
    }

    @Override
    public void onLoopPrepared() {
        super.onLoopPrepared();
    }

    @Override
    public void onQuit() {
        super.onQuit();

        // Dropping the reference makes later text preloads and reads return early instead of
        // touching a cache whose owner has shut down.
        mPreloadLruCache = null;
    }

    @Override
    public void onQuitSafely() {
        super.onQuitSafely();

        mPreloadLruCache = null;
    }

    /**
     * Queues a preload of data from startPos. The tag combines adId and mSiteId, so while a task
     * for the same ad and site still waits in the executor's queue a second call is dropped. A
     * task that is already running has been polled out of the queue, so it does not block its own
     * follow-up batch.
     */
    public void load(
            List<PreloadModelV2> data,
            int startPos,
            long adId,
            boolean isImmersiveAd,
            String mSiteId
    ) {
        mPreloadExecutor.offerTask(
                PreloadResourceTask.PRIORITY,
                new PreloadResourceTask(
                        data,
                        startPos,
                        adId,
                        isImmersiveAd,
                        mSiteId
                ),
                PreloadAdUtils.createPreloadAdResourceTag(adId,mSiteId)
        );
    }

    /**
     * Handles one batch of up to LOAD_BARRIER models per run, so a long list is spread over
     * several executor turns and queued tasks with smaller priority values can run between
     * batches.
     */
    public class PreloadResourceTask implements Runnable {

        public static final int PRIORITY = 3000;
        private static final int LOAD_BARRIER = 5;
        
        private final List<PreloadModelV2> mData;
        private final int mStartPos;
        private final long mAdId;
        private final boolean mIsImmersiveAd;
        private final String mSiteId;

        private PreloadResourceTask(
                List<PreloadModelV2> data,
                int startPos,
                long adId,
                boolean isImmersiveAd,
                String siteId
        ) {
            mData = data;
            mStartPos = startPos;
            mAdId = adId;
            mIsImmersiveAd = isImmersiveAd;
            mSiteId = siteId;
        }

        @Override
        public void run() {
            try {
                // An out-of-range start or a null list means there is nothing left to load.
                if (mStartPos < 0 || mData == null || mStartPos >= mData.size()) {
                    return;
                }
                // Example: startPos 0 on a list of 12 handles indices 0–4, leaves i at 5 and
                // re-offers from 5; the next runs cover 5–9 and 10–11, and the last leaves i equal
                // to 12, so nothing more is offered.
                int end = mStartPos + LOAD_BARRIER;
                // Declared outside the loop because its final value is where the next batch
                // starts.
                int i = 0;
                for (i = mStartPos;
                     i < end && i < mData.size();
                     ++i
                ) {
                    PreloadModelV2 preloadModel = mData.get(i);
                    // A null model or empty resource URL ends this run at once, and the return
                    // also skips the re-offer below, so later models in the list are not preloaded
                    // by this chain.
                    if (preloadModel == null || StringUtils.isEmpty(preloadModel.getResourceUrl())) {
                        return;
                    }

                    switch (preloadModel.getResourceType()) {
                        // 文本资源
                        case 1:
                            // Only the TextInfo URL is fetched here; it, not getResourceUrl, is
                            // the key later looked up by readFromDiskCache and getFileFromDisk.
                            TextInfo textInfo = preloadModel.getTextInfo();
                            if (textInfo != null) {
                                preDownloadFiles(textInfo.getUrl());
                            }
                            break;

                        // 图片资源
                        case 2:
                            ImageInfo imageInfo = preloadModel.getImageInfo();
                            boolean isSuccess = false;
                            if (imageInfo != null && imageInfo.isValid()) {
                                isSuccess = preDownloadImage(imageInfo);
                            }
                            if (isSuccess) {
                                // For immersive ads the per-site count of preloaded images is read
                                // and written back one higher; images already on disk also count,
                                // because preDownloadImage returns true for them.
                                if (mIsImmersiveAd) {
                                    int preloadedImageCount
                                            = PreloadImmersiveAdManager.getInstance().getPreloadedImageCount(mSiteId);
                                    PreloadImmersiveAdManager.getInstance().putPreloadedImageCount(
                                            mSiteId,
                                            ++preloadedImageCount
                                    );
                                }
                            }
                            break;

                        default:
                            break;
                    }
                    Logger.d(TAG, "PreLoadRunnable, count: " + i + " adId: " + mAdId);
                }

                // i stops below the size only when the batch limit was reached, so the remainder
                // is queued as a fresh task.
                if (i < mData.size()) {
                    load(mData, i, mAdId, mIsImmersiveAd,mSiteId);
                }

            } catch (Throwable t) {
                // Any failure ends this batch without re-offering the rest of the list.
                ExceptionMonitor.ensureNotReachHere(t);
                Logger.d(TAG, "PreLoadRunnable: throwable " + t.getMessage());
            }
        }
    }

    /**
     * Downloads one ad image into BaseImageManager's directories and returns true once it is on
     * disk. An image already downloaded returns true without network use. A first attempt that
     * returns false is tried once more; one that throws is not retried and yields false, and a
     * throw during the retry also yields false.
     */
    @WorkerThread
    private boolean preDownloadImage(ImageInfo imageInfo) {
        if (imageInfo == null) {
            return false;
        }
        if (!imageInfo.isValid()) {
            return false;
        }

        String imageKey = imageInfo.mKey;
        String extraDir = mBaseImageManager.getImageDir(imageKey);
        String internalDir = mBaseImageManager.getInternalImageDir(imageKey);
        String name = mBaseImageManager.getImageName(imageKey);
        if (mBaseImageManager.isImageDownloaded(imageKey)) {
            return true;
        }

        boolean result = false;
        boolean success = false;
        // Cleared when the first call throws, which suppresses the retry.
        boolean firstAttemptFinished = true;
        try {
            success = AdDependManager.inst().downloadImage(
                    null,
                    -1,
                    imageInfo.mUri,
                    imageInfo.mUrlList,
                    extraDir,
                    internalDir,
                    name,
                    null, null);
        } catch (Throwable throwable) {
            success = false;
            firstAttemptFinished = false;
        }

        try {
            // 首次下载未抛异常但失败时重试一次
            if (!success && firstAttemptFinished) {
                success = AdDependManager.inst().downloadImage(
                        null,
                        -1,
                        imageInfo.mUri,
                        imageInfo.mUrlList,
                        extraDir,
                        internalDir,
                        name,
                        null, null);
            }
            // result is only assigned here, so an exception during the retry leaves it false.
            result = success;
        } catch (Throwable throwable) {
            ExceptionMonitor.ensureNotReachHere();
        }

        return result;
    }

    /**
     * Fetches a text resource into the disk cache under the MD5 hex of its URL. A cached entry
     * returns true without a request. The whole body is read into memory before the size check,
     * and a body over 524,288 bytes gives false with nothing committed. Exceptions are reported
     * and give false, and once a response exists it is closed in the finally block on every path.
     */
    @WorkerThread
    private boolean preDownloadFiles(String url) {
        boolean result = false;

        Response response = null;
        try {
            // Same key derivation as the read methods, so entries written here are found there.
            String urlKey = DigestUtils.md5Hex(url);

            if (mPreloadLruCache == null) {
                return false;
            }

            // 磁盘已有缓存
            if (mPreloadLruCache.get(urlKey) != null) {
                return true;
            }

            Request request = new Request.Builder().url(url).build();

            // Synchronous call that blocks the current thread until the response arrives.
            response = mOkHttpClient.newCall(request).execute();

            // 写入disk lru cache
            DiskLruCache.Editor editor = mPreloadLruCache.edit(urlKey);
            // edit returns null while another edit of the same key is in progress.
            if (editor == null || !response.isSuccessful()) {
                if (editor != null) {
                    // abort releases the key this call obtained, so a later preload can edit it
                    // again.
                    editor.abort();
                }
                return true;
            }

            byte[] bytes = response.body().bytes();
            final int length = bytes.length;

            if (length > MAX_PRELOAD_NORMAL_FILE_SIZE) {
                return false;
            }

            // The sink is closed before commit so every byte is flushed to the file that commit
            // publishes.
            Okio.buffer(editor.newSink(0)).write(bytes).close();
            editor.commit();
            result = true;
        } catch (Throwable throwable) {
            ExceptionMonitor.ensureNotReachHere(throwable);
        } finally {
            if (response != null) {
                try {
                    response.close();
                } catch (Exception e) {
                    TLog.e(TAG, e);
                }
            }
        }
        return result;
    }

    /**
     * Returns the cached bytes of a preloaded resource as a stream, or null when nothing is
     * cached. Images come from BaseImageManager by image key. Text entries are read completely
     * into memory and wrapped in a ByteArrayInputStream, so the returned stream is independent of
     * the cache file. An empty text entry returns null, and an unknown resource type is reported
     * and returns null.
     */
    @MainThread
    public InputStream readFromDiskCache(PreloadModelV2 model) {
        if (model == null) {
            return null;
        }

        InputStream stream = null;
        try {
            switch (model.getResourceType()) {
                case 2:
                    if (model.getImageInfo() != null
                            && mBaseImageManager.isImageDownloaded(model.getImageKey())) {
                        stream = mBaseImageManager.getImageInputStream(model.getImageKey());
                    }
                    break;
                case 1:
                    TextInfo textInfo = model.getTextInfo();
                    if (textInfo == null) {
                        return null;
                    }

                    String urlKey = DigestUtils.md5Hex(textInfo.getUrl());
                    if (StringUtils.isEmpty(urlKey)) {
                        return null;
                    }

                    if (mPreloadLruCache == null) {
                        return null;
                    }

                    DiskLruCache.Snapshot snapshot = mPreloadLruCache.get(urlKey);
                    if (snapshot != null) {

                        BufferedSource bufferedSource = Okio.buffer(snapshot.getSource(0));

                        byte[] result = bufferedSource.readByteArray();

                        bufferedSource.close();

                        if (result != null && result.length > 0) {
                            stream = new ByteArrayInputStream(result);
                        }
                    }
                    break;
                default:
                    ExceptionMonitor.ensureNotReachHere();
            }
        } catch (Throwable throwable) {
            ExceptionMonitor.ensureNotReachHere(throwable);
        }

        return stream;
    }

    /**
     * Reads a cached text resource as a UTF-8 string; null for a null or empty URL, a missing
     * cache or entry, or any failure.
     */
    @MainThread
    public String getFileFromDisk(TextInfo textInfo) {
        if (textInfo == null) {
            return null;
        }

        try {
            String result = null;

            if (!StringUtils.isEmpty(textInfo.getUrl()) && mPreloadLruCache != null) {
                String urlKey = DigestUtils.md5Hex(textInfo.getUrl());
                DiskLruCache.Snapshot snapshot = mPreloadLruCache.get(urlKey);

                if (snapshot != null) {
                    BufferedSource bufferedSource = Okio.buffer(snapshot.getSource(0));
                    result = bufferedSource.readString(Charset.forName("UTF-8"));
                    bufferedSource.close();
                }
            }

            return result;
        } catch (Throwable throwable) {
            ExceptionMonitor.ensureNotReachHere(throwable);
        }

        return null;
    }

    /**
     * Clears the base manager's cache and then evicts every text entry; image files saved through
     * BaseImageManager are not touched here.
     */
    @Override
    public void clearCache() {
        super.clearCache();

        try {
            if (mPreloadLruCache != null) {
                mPreloadLruCache.evictAll();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
