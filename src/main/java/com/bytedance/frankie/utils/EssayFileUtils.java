/*
 * Manages the patch directory under the application's cache directory. It builds and creates that
 * directory, and deletes files whose path or name carries the "_robust" marker, either all of them
 * or only those tagged with a given version code. The version-specific cleanup runs on a
 * background ApiThread and sweeps both the given patch directory and the top level of the cache
 * directory.
 */
package com.bytedance.frankie.utils;

import android.content.Context;

import com.bytedance.frameworks.baselib.network.dispatcher.ApiThread;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frankie.Frankie;

import java.io.File;

public class EssayFileUtils {


    public static final String PATCH_DIR = "patch_dir";


    /**
     * 获取 patch 保存的路径
     *
     * @param context context
     * @return path
     */
    public static String getPatchDir(Context context) {
        return getPatchDir(context, PATCH_DIR);
    }

    /**
     * 获取 patch 保存的路径
     *
     * @param context context
     * @param dir     dir
     * @return path
     */
    public static String getPatchDir(Context context, String dir) {
        // getCachePath ends with "/", so a cache dir of /x/cache yields /x/cache/patch_dir/ with
        // the trailing separator in place for appending file names.
        String patchLocalDir = getCachePath(context) + dir + File.separator;
        boolean isOK = EssayFileUtils.createDirs(patchLocalDir);
        // An empty string signals that the directory could not be created, and callers must check
        // for it before building file paths.
        return isOK ? patchLocalDir : "";
    }

    /**
     * 创建文件夹（包括父目录）
     *
     * @param dir dir
     * @return ok
     */
    public static boolean createDirs(String dir) {
        File f = new File(dir);
        // An existing directory counts as success; mkdirs returns false when the path exists as a
        // file or creation fails.
        if (f.exists() && f.isDirectory()) {
            return true;
        }
        return f.mkdirs();
    }

    /**
     * 删除 patch 文件
     */
    public static void deletePatchFile(String dir) {
        if (dir == null || dir.trim().length() == 0) {


            return;
        }

        File file = new File(dir);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        File[] childFiles = file.listFiles();
        for (File child : childFiles) {
            // The test is on the absolute path, so a "_robust" in the directory name also matches;
            // subdirectories are never removed.
            if (child.isFile() && child.getAbsolutePath().contains("_robust")) {
                child.delete();
            }
        }
    }

    public static void clearInvalidatePatch(final String patchDir, final String versionCode) {
        // The two sweeps run one after the other on this new thread, not on the caller's.
        new ApiThread("FrankieClearThread", IRequest.Priority.NORMAL) {

            @Override
            public void run() {
                deleteInvalidatePatchFile(patchDir, versionCode);
                // The second sweep covers files sitting directly in the application cache
                // directory, not only the patch directory.
                deleteInvalidatePatchFile(Frankie.getInstance().getApplication().getCacheDir().getAbsolutePath(), versionCode);
            }
        }.start();
    }

    /**
     * 删除patch文件
     */
    private static void deleteInvalidatePatchFile(String dir, String versionCode) {
        if (dir == null || dir.trim().length() == 0) {


            return;
        }

        File file = new File(dir);
        if (!file.exists()) {
            return;
        }
        if (!file.isDirectory()) {
            return;
        }
        File[] childFiles = file.listFiles();
        // This matches "<versionCode>_robust" in the file name only where it is not preceded by a
        // digit, e.g. versionCode "2" removes "2_robust" files but not "12_robust" ones.
        String postfix = versionCode + "_robust";
        for (File child : childFiles) {
            if (child.isFile() && matchesVersion(child.getName(), postfix)) {
                child.delete();
            }
        }
    }

    private static boolean matchesVersion(String name, String postfix) {
        int i = name.indexOf(postfix);
        while (i >= 0) {
            // Every occurrence is tried, so with postfix "2_robust" the name "x12_robust_2_robust"
            // is rejected at index 2 (preceded by '1') but accepted at index 11 (preceded by '_').
            if (i == 0 || !Character.isDigit(name.charAt(i - 1))) {
                return true;
            }
            // Searching from i + 1 moves the index strictly forward, so the loop ends once indexOf
            // returns -1.
            i = name.indexOf(postfix, i + 1);
        }
        return false;
    }

    public static String getCachePath(Context context) {
        File cacheDir = context.getCacheDir();

        // Returns null when the context has no cache directory.
        if (cacheDir == null) {
            return null;
        }
        return cacheDir.getAbsolutePath() + "/";
    }
}
