// Stand-in for the mini-app SDK's file helper: deletes a file or a folder with all it holds.
package com.bytedance.bdp.bdpbase.util;

import java.io.File;

public final class IOUtils {
    private IOUtils() {
    }

    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
