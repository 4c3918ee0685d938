/*
 * Picks where offline resources live: under the app's folder in external storage when that storage
 * is mounted, otherwise in the app's internal files directory.
 */
package com.bytedance.bytewebview.util;

import android.content.Context;
import android.os.Environment;

import com.bytedance.bytewebview.logger.BwLogger;

import java.io.File;

public class FileUtils {

    private static final String TAG = "ByteWebViewManager";

    /**
     * 获取离线资源目录
     *
     * @param context    context
     * @param folderName 资源文件夹
     * @return file path
     */
    public static String getOfflineDir(Context context, String folderName) {
        if (isSdcardMounted()) {
            // Example: package p and folder f give <external storage root>/Android/data/p/f.
            return Environment.getExternalStorageDirectory().getPath() + "/Android/data/"
                    + context.getPackageName() + "/" + folderName;
        }
        return new File(context.getFilesDir(), folderName).getAbsolutePath();
    }

    public static boolean isSdcardMounted() {
        try {
            // Any exception from the state query is logged and counted as not mounted.
            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        } catch (Exception e) {
            BwLogger.e(TAG, "", e);
        }

        return false;
    }
}
