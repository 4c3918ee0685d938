/*
 * Reports on external storage through StatFs on the external storage directory. Every check first
 * requires MEDIA_MOUNTED; the size methods return megabytes, or -1 when not mounted.
 */
package com.bytedance.article.common.utils;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the least free space haveFreeSpace accepts.
     */
    private static final int MIN_SDCARD_SPACE = 10 * 1024 * 1024;

    public static boolean hasSDCardMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }

    public static boolean haveFreeSpace() {
        if (hasSDCardMounted()) {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            int size = fs.getBlockSize();
            long count = fs.getAvailableBlocks();
            // Cast to long before multiplying, so block size times block count cannot overflow
            // int.
            long space = (long) size * count;
            return (space >= MIN_SDCARD_SPACE);
        }
        return false;
    }

    public static long getAvailableStorage() {
        if (hasSDCardMounted()) {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            int size = fs.getBlockSize();
            long count = fs.getAvailableBlocks();
            long space = (long) size * count;
            // Shifting right by 20 divides by 1,048,576; e.g. 3,221,225,472 free bytes gives 3072
            // MB.
            return space >> 20;
        }
        return -1;
    }

    public static long getAllStorage() {
        if (hasSDCardMounted()) {
            StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            int size = fs.getBlockSize();
            long count = fs.getBlockCount();
            long space = (long) size * count;
            return space >> 20;
        }
        return -1;
    }
}
