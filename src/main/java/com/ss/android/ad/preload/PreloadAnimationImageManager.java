/*
 * Downloads the logo image of a transition animation and records its pixel size for later layout.
 * download skips URLs already on disk, waits for the preload handler to exist, and queues a
 * PreloadImageTask under the URL's MD5 hex. The task downloads through AdDependManager into
 * BaseImageManager's directories keyed by that same hash, then decodes only the image bounds and
 * saves width and height in shared preferences. The query methods read those two places back: the
 * hashed key for presence and path, and preference keys built from the raw URL for size.
 */
package com.ss.android.ad.preload;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.ss.android.ad.AdDependManager;
import com.ss.android.ad.paster.TransitionCanvasInfo;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.db.SharePrefHelper;
import com.ss.android.image.BaseImageManager;

public class PreloadAnimationImageManager extends BasePreloadManager {

    private static final String TAG = "AnimationImageManager";

    private static final String SP_NAME = "ANIMATION_PRELOAD_DATA";
    private static final String KEY_WIDTH = "key_width";
    private static final String KEY_HEIGHT = "key_height";
    private static final String KEY_HAS_NOTCH_IN_SCREEN = "KEY_HAS_NOTCH_IN_SCREEN";

    private static volatile PreloadAnimationImageManager mInstance;

    private AbsApplication mApplication;
    private BaseImageManager mBaseImageManager;
    private SharePrefHelper mSpHelper;

    /**
     * Limit on delayed retries while the preload handler is missing; the counter below is per
     * instance, not per URL, and nothing shown resets it.
     */
    private static final int MAX_INIT_PRELOAD_HANDLER_RETRY_COUNT = 3;
    private int mInitImmersivePreloadHandlerRetryCount = 0;

    private PreloadAnimationImageManager() {
        mApplication = AbsApplication.getInst();
        mBaseImageManager = BaseImageManager.getInstance(mApplication);
        mSpHelper = SharePrefHelper.getInstance(mApplication, SP_NAME);
    }

    public static PreloadAnimationImageManager getInstance() {
        if (mInstance == null) {
            synchronized (PreloadAnimationImageManager.class) {
                if (mInstance == null) {
                    mInstance = new PreloadAnimationImageManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 判断进场动画标识图片是否已下载到本地
     */
    public boolean isImageDownloaded(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // BaseImageManager is keyed by the MD5 hex of the URL, matching the key preDownloadImage
        // writes under.
        String key = DigestUtils.md5Hex(url);
        return mBaseImageManager.isImageDownloaded(key);
    }

    /**
     * 返回进场动画标识的本地文件路径
     */
    public String getLogoLocalPath(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        if (isImageDownloaded(url)) {
            String key = DigestUtils.md5Hex(url);
            return mBaseImageManager.getImagePath(key);
        }

        return null;
    }

    /**
     * Size keys are the raw URL followed by a suffix such as "key_width"; 0 means no size was
     * stored, since one is saved only after a successful download with positive bounds.
     */
    public int getLogoWidth(String url) {
        return mSpHelper.getPref(url + KEY_WIDTH, 0);
    }

    public int getLogoHeight(String url) {
        return mSpHelper.getPref(url + KEY_HEIGHT, 0);
    }

    /**
     * false until saveHasNotchInScreen stores a value.
     */
    public boolean hasNotchInScreen() {
        return mSpHelper.getPref(KEY_HAS_NOTCH_IN_SCREEN, false);
    }

    public void saveHasNotchInScreen(boolean hasNotch) {
        mSpHelper.setPref(KEY_HAS_NOTCH_IN_SCREEN, hasNotch);
    }

    public void download(TransitionCanvasInfo canvasInfo) {
        if (canvasInfo == null) {
            return;
        }

        String url = canvasInfo.animationLogoUrl;
        if (TextUtils.isEmpty(url)) {
            return;
        }

        download(url);
    }

    /**
     * Queues a download of url unless it is already on disk. If the preload handler is still null
     * after preparePreloadHandler, the call re-posts itself on the main handler after 500 ms and
     * the counter rises in each delayed run. Starting from 0, attempts happen at 500, 1000 and
     * 1500 ms, and once the count reaches 3 with no handler the call returns without queuing.
     */
    public void download(final String url) {
        if (isImageDownloaded(url)) {
            return;
        }

        preparePreloadHandler();

        if (mPreloadHandler == null) {
            if (mInitImmersivePreloadHandlerRetryCount >= MAX_INIT_PRELOAD_HANDLER_RETRY_COUNT) {
                return;
            }
            getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mInitImmersivePreloadHandlerRetryCount++;
                    download(url);
                }
            }, 500);
            return;
        }

        // The MD5 tag makes the executor drop a second request for the same URL while the first is
        // still queued.
        String urlKey = DigestUtils.md5Hex(url);
        mPreloadExecutor.offerTask(PreloadImageTask.PRIORITY, new PreloadImageTask(url), urlKey);
    }

    /**
     * Runs on the preload thread: downloads the logo and, only on success, measures it.
     */
    public class PreloadImageTask implements Runnable {

        public static final int PRIORITY = 3000;

        private final String mUrl;

        private PreloadImageTask(String url) {
            mUrl = url;
        }

        @Override
        public void run() {
            try {
                boolean isSuccess = preDownloadImage(mUrl);
                if (isSuccess) {
                    String urlKey = DigestUtils.md5Hex(mUrl);
                    String imageLocalPath = mBaseImageManager.getImagePath(urlKey);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Bounds-only decode reads the image header to fill outWidth and outHeight
                    // without allocating pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(imageLocalPath, options);
                    int imageWidth = options.outWidth;
                    int imageHeight = options.outHeight;
                    // A failed decode leaves non-positive sizes, which are not stored, so the
                    // getters keep returning 0.
                    if (imageWidth > 0 && imageHeight > 0) {
                        mSpHelper.setPref(mUrl + KEY_WIDTH, imageWidth);
                        mSpHelper.setPref(mUrl + KEY_HEIGHT, imageHeight);
                    }
                }
                Logger.d(TAG, "PreLoadRunnable, mUrl: " + mUrl + " isSuccess: " + isSuccess);
            } catch (Throwable t) {
                TLog.e(TAG, "PreLoadRunnable: throwable " + t.getMessage());
            }
        }
    }

    /**
     * Same download-and-retry scheme as PreloadAdResourceManager's image download, but with the
     * URL as the only source and no URL list; exceptions in the retry are swallowed and give
     * false.
     */
    private boolean preDownloadImage(String mUrl) {
        if (TextUtils.isEmpty(mUrl)) {
            return false;
        }

        String urlKey = DigestUtils.md5Hex(mUrl);
        String imageDir = mBaseImageManager.getImageDir(urlKey);
        String internalImageDir = mBaseImageManager.getInternalImageDir(urlKey);
        String name = mBaseImageManager.getImageName(urlKey);

        if (mBaseImageManager.isImageDownloaded(urlKey)) {
            return true;
        }

        boolean result = false;
        boolean success = false;
        boolean firstAttemptFinished = true;
        try {
            success = AdDependManager.inst().downloadImage(
                    null,
                    -1,
                    mUrl,
                    null,
                    imageDir,
                    internalImageDir,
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
                        mUrl,
                        null,
                        imageDir,
                        internalImageDir,
                        name,
                        null, null);
            }
            result = success;
        } catch (Throwable throwable) {
        }

        return result;
    }
}
