/*
 * Checks whether a file holds a HEIF image, and saves a cached HEIF image to the download
 * directory as a JPEG. saveHeifToSdcard validates the cache file and decodes it to a Bitmap with
 * the HEIF decoder. It then hands the Bitmap to saveBitmapToSdcard, either directly or, on API 23
 * and above, from a background thread once write-storage permission is granted. Both save methods
 * return 1 when there is nothing to save, 0 on success, and -1 on failure or when the save is
 * deferred.
 */
package com.ss.android.article.base.image.mutiformat;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.WorkerThread;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.fresco.heif.HeifBitmapFactoryImpl;
import com.facebook.common.internal.Closeables;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.util.ToolUtils;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class HeifFormatManager {

    /**
     * Lazily created singleton, volatile so that the double-checked locking in getInstance
     * publishes a fully constructed instance.
     */
    private static volatile HeifFormatManager sInstance = null;

    private static final String TAG = "HeifFormatManager";

    public static HeifFormatManager getInstance() {
        if (sInstance == null) {
            synchronized (HeifFormatManager.class) {
                if (sInstance == null) {
                    sInstance = new HeifFormatManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the file header through ImageFormatChecker. A null, missing or empty file returns
     * false without opening a stream, and any read error is logged and also yields false.
     */
    public static boolean isHeifFormat(File file) {
        if (file == null || !file.exists() || file.length() == 0)
            return false;

        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            ImageFormat f = ImageFormatChecker.getImageFormat_WrapIOException(is);
            return f != null && DefaultImageFormats.isHeifFormat(f);
        } catch (Exception e) {
            TLog.e(TAG, "invalid awebp file", e);
            return false;
        } finally {
            // The stream is closed on every path, and a failure while closing is swallowed so it
            // cannot replace the result already being returned.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns 1 when the cache file is absent or empty (after an optional toast and a monitor log)
     * or cannot be opened, and -1 on any exception while decoding or saving; otherwise the result
     * depends on the API level below. needShowToast only governs the not-cached toast, while
     * willShowToastWhenSuccess is passed down for the success toast.
     */
    public int saveHeifToSdcard(final Context context, final String contentKey,
                                final String logId, File cacheFile, boolean needShowToast,
                                final boolean willShowToastWhenSuccess) {
        if (cacheFile == null || !cacheFile.exists() || cacheFile.length() <= 0) {
            if (needShowToast) {
                UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage,
                        R.string.toast_download_not_cached);
            }
            BaseImageManager.getInstance(context)
                    .sendMonitorLog(contentKey, logId, cacheFile, needShowToast, false, 1);
            return 1;
        }

        FileInputStream cacheStream = null;
        try {
            cacheStream = new FileInputStream(cacheFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (cacheStream == null) {
            return 1;
        }
        try {
            HeifBitmapFactoryImpl heifBitmapFactory = new HeifBitmapFactoryImpl();
            // The Bitmap is decoded here, before any permission check, so the later background
            // save needs only the Bitmap and not the stream, which the finally block closes.
            final Bitmap bitmap = heifBitmapFactory.decodeStream(cacheStream, null, null);

            // On API 23 and above, storage writes need a runtime permission, which is requested
            // only when the context is an Activity. The method returns -1 straight away, because
            // any save happens later inside onGranted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context instanceof Activity) {
                    PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context,
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionsResultAction() {
                                @Override
                                public void onGranted() {
                                    // Writability is checked again at grant time. The JPEG encode
                                    // and file write then run on a separate savePic thread, and
                                    // the return code of saveBitmapToSdcard is dropped there.
                                    if (BaseImageManager.isSdcardWritable()) {
                                        new ThreadPlus(new Runnable() {
                                            @Override
                                            public void run() {
                                                saveBitmapToSdcard(context, contentKey, bitmap, willShowToastWhenSuccess);
                                            }
                                        }, "savePic", true).start();
                                    } else {
                                        UIUtils.displayToastWithIcon(context,
                                                R.drawable.close_popup_textpage,
                                                R.string.toast_download_sdcard_unavail);
                                    }
                                }

                                // A denied permission ends the request with no toast and no save.
                                @Override
                                public void onDenied(String permission) {
                                }

                            });
                }
                return -1;
            } else {
                // Below API 23 the permission is granted at install time, so the save runs
                // synchronously on the calling thread and its code is returned.
                return saveBitmapToSdcard(context, contentKey, bitmap, willShowToastWhenSuccess);
            }
        } catch (Exception e) {
            TLog.e(TAG, "saveHeifToSdcard exception", e);
            return -1;
        } finally {
            Closeables.closeQuietly(cacheStream);
        }
    }

    /**
     * Writes the Bitmap as contentKey + ".jpg" in the manager's download directory at JPEG quality
     * 100, then adds it to the system media library. Returns 1 for a null Bitmap, 0 when the file
     * was written or a non-empty file of that name already exists, and -1 when writing fails.
     */
    @WorkerThread
    private int saveBitmapToSdcard(final Context context, final String contentKey, Bitmap bitmap, boolean willShowToastWhenSuccess) {
        if (bitmap == null) {
            return 1;
        }

        int result = -1;
        String saveFileName = contentKey + ".jpg";
        BaseImageManager imageManager = BaseImageManager.getInstance(context);
        String saveFilePath = imageManager.getDownloadDir();
        // Avoid a doubled "/" between the directory and the file name
        if (saveFilePath.endsWith("/")) {
            saveFilePath = saveFilePath + saveFileName;
        } else {
            saveFilePath = saveFilePath + "/" + saveFileName;
        }
        File saveFile = new File(saveFilePath);
        // An existing non-empty file with the same key counts as already saved and is not
        // overwritten.
        if (saveFile.exists() && saveFile.isFile() && saveFile.length() > 0) {
            result = 0;
            if (willShowToastWhenSuccess) {
                UIUtils.displayToastWithIcon(context, R.drawable.doneicon_popup_textpage,
                        R.string.toast_download_successful);
            }
        } else {
            FileOutputStream saveStream = null;
            boolean saved = false;
            try {
                saveStream = new FileOutputStream(saveFile);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, saveStream);
                saveStream.flush();
                // The Bitmap is recycled only after a successful compress and flush, so the caller
                // must not use it afterwards.
                bitmap.recycle();
                saved = true;
            } catch (Exception e) {
                TLog.e(TAG, "saveHeifDataToSdcard exception: ", e);
                UIUtils.displayToastWithIcon(context, R.drawable.close_popup_textpage,
                        R.string.toast_download_failed);
            } finally {
                // The saved flag decides between the success path (close, add to the media
                // library, optional toast) and the failure path. The stream is closed quietly on
                // both paths.
                if (saved) {
                    try {
                        Closeables.close(saveStream, true);
                    } catch (Exception ignored) {
                    }
                    result = 0;
                    //add images to system sdcard album
                    ToolUtils.addImageMedia(context, saveFilePath);
                    if (willShowToastWhenSuccess) {
                        UIUtils.displayToastWithIcon(context, R.drawable.doneicon_popup_textpage,
                                R.string.toast_download_successful);
                    }
                } else {
                    try {
                        Closeables.close(saveStream, true);
                    } catch (Exception ignored) {
                    }
                    result = -1;
                }
            }
        }
        return result;
    }
}
