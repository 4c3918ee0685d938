// Stand-in for the mini-app SDK's file helper: deletes a file or a folder with all it holds, copies
// a file, reads a text file.
package com.bytedance.bdp.bdpbase.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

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

    public static void copyFile(File from, File to, boolean keepExisting) throws IOException {
        if (keepExisting && to.exists()) {
            return;
        }
        File parent = to.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    public static String readString(String path, String charset) throws IOException {
        return new String(Files.readAllBytes(Paths.get(path)), Charset.forName(charset));
    }
}
