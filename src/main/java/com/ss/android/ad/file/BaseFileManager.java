/*
 * Manages a keyed file cache in two places, an external-storage tree and the app's internal cache
 * directory, storing each key as key + ".dat" inside a subdirectory named by the key's first two
 * characters. The constructor derives every path, creates the directories it can, then calls
 * tryClearCache. That method schedules at most one background sweep per process, and none if the
 * last one began less than 24 hours ago. The sweep empties the temporary directory and deletes
 * files older than the expiry from each hashed subdirectory, keeping any names that an overriding
 * getReserves returns.
 */
package com.ss.android.ad.file;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.ToolUtils;

import java.io.File;
import java.util.Set;

public class BaseFileManager {
    private static final String TAG = "BaseFileManager";

    protected final Context mContext;
    protected final String mCacheDir;
    protected String mInternalCacheDir;
    protected final String mFileDir;
    protected String mInternalFileDir;
    protected final String mPackageName;
    protected final String mTmpDir;

    /**
     * Days a file may stay unmodified before the sweep deletes it; mInternalExpireDays is set from
     * it and so always matches it in this class.
     */
    protected final int mExpireDays;
    protected final int mInternalExpireDays;
    protected static final int EXPIRE_DAYS = 5;
    private static final String SP_FILE_MANAGER = "SP_FILE_MANAGER";
    private static final String KEY_LAST_CLEAR_CACHE_TIME = "KEY_LAST_CLEAR_CACHE_TIME";
    private static final int DELAY_CLEAR_CACHE_IN_SECOND = 30;
    /**
     * Static and never reset here, so only the first instance that passes the 24-hour check
     * schedules a sweep; later instances return at once.
     */
    protected volatile static boolean mStarted = false;

    public BaseFileManager(Context context) {
        this(context, EXPIRE_DAYS);
    }

    public BaseFileManager(Context context, int expireDays) {
        // A non-positive expiry falls back to EXPIRE_DAYS, so both 0 and -3 give 5 days.
        if (expireDays > 0)
            mExpireDays = expireDays;
        else
            mExpireDays = EXPIRE_DAYS;
        mInternalExpireDays = mExpireDays;

        mContext = context.getApplicationContext();
        mPackageName = context.getPackageName();

        // Ends with a slash so the subdirectory names below can be appended directly.
        mCacheDir = Environment.getExternalStorageDirectory().getPath()
                + "/Android/data/" + mPackageName + "/cache/";
        Logger.d(TAG, "mCacheDir = " + mCacheDir);

        // If ToolUtils throws, the internal directory stays null, which makes getInternalFileDir
        // and getInternalFilePath return null and keeps the internal tree out of every clear.
        String cacheDir = null;
        try {
            cacheDir = ToolUtils.getCacheDirPath(context);
        } catch (Exception e) {
            //ignore
        }
        mInternalCacheDir = cacheDir;
        Logger.d(TAG, "mInternalCacheDir = " + mInternalCacheDir);
        if (!StringUtils.isEmpty(mInternalCacheDir)) {
            mInternalFileDir = mInternalCacheDir + "/hashedfiles/";
        } else {
            mInternalFileDir = null;
        }
        mFileDir = mCacheDir + "hashedfiles/";
        mTmpDir = mCacheDir + "tmpfiles/";

        // External directories are created only when storage is mounted read-write; otherwise the
        // paths are still set but may not exist.
        if (isSdcardWritable()) {
            File mCacheDirFile = new File(mCacheDir);
            if (!mCacheDirFile.exists()) {
                mCacheDirFile.mkdirs();
            }
            File mFileDirFile = new File(mFileDir);
            if (!mFileDirFile.exists()) {
                mFileDirFile.mkdirs();
            }

            File mTmpDirFile = new File(mTmpDir);
            if (!mTmpDirFile.exists()) {
                mTmpDirFile.mkdirs();
            }
        }

        // create base dir
        try {
            // This early return also skips tryClearCache, so no sweep is scheduled when the
            // internal directory is unknown.
            if (StringUtils.isEmpty(mInternalFileDir)) {
                return;
            }
            File mCacheDirFile = new File(mInternalFileDir);
            if (!mCacheDirFile.exists()) {
                mCacheDirFile.mkdirs();
            }
        } catch (Exception e) {
            //ignore
        }
        tryClearCache();
    }

    /**
     * Counts a read-only mount as available, unlike isSdcardWritable, which needs a read-write
     * mount.
     */
    public boolean isSdcardAvailable() {
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status)
                || Environment.MEDIA_MOUNTED_READ_ONLY.equals(status);
    }

    /**
     * Any exception while reading the storage state is treated as not writable.
     */
    public boolean isSdcardWritable() {
        boolean st = false;
        try {
            String status = Environment.getExternalStorageState();
            if (Environment.MEDIA_MOUNTED.equals(status)) {
                st = true;
            }
        } catch (Exception e) {
            if (Logger.debug())
                e.printStackTrace();
            st = false;
        }

        return st;
    }

    /**
     * Looks only in the external tree; for key "ab12" it checks ".../hashedfiles/ab/" + separator
     * + "ab12.dat", a doubled separator that File collapses.
     */
    public boolean isFileDownloaded(String key) {
        String path = getFilePath(key);
        StringBuilder sb = new StringBuilder(path)
                .append(File.separator).append(getFileName(key));
        File f = new File(sb.toString());
        if (f.exists()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Buckets keys by their first two characters when both are letters or digits, e.g. "a9xyz"
     * gives "a9", while "-abc", "a" and null all give "__".
     */
    private String getHashedDir(String key) {
        if (key == null || key.length() < 2) {
            return "__";
        }
        String dir = key.substring(0, 2);
        char c0 = key.charAt(0);
        char c1 = key.charAt(1);
        if (Character.isLetterOrDigit(c0) && Character.isLetterOrDigit(c1)) {
            return dir;
        } else {
            return "__";
        }
    }

    /**
     * Unlike getFilePath, the result has no trailing slash.
     */
    public String getFileDir(String key) {
        StringBuilder sb = new StringBuilder(mFileDir)
                .append(getHashedDir(key));
        return sb.toString();
    }

    /**
     * A null key yields "null.dat" through string concatenation.
     */
    public String getFileName(String key) {
        return key + ".dat";
    }

    public String getFilePath(String key) {
        return new StringBuilder(mFileDir)
                .append(getHashedDir(key)).append("/").toString();
    }

    /**
     * Null when the internal cache directory could not be resolved.
     */
    public String getInternalFileDir(String key) {
        if (!StringUtils.isEmpty(mInternalFileDir)) {
            return mInternalFileDir + getHashedDir(key);
        }
        return null;
    }

    public String getInternalFilePath(String key) {
        if (StringUtils.isEmpty(mInternalFileDir)) {
            return null;
        }
        StringBuilder sb = new StringBuilder(mInternalFileDir)
                .append(getHashedDir(key)).append("/");

        return sb.toString();
    }

    /**
     * Deletes everything except reserved names regardless of age, the internal tree first, then
     * the external tree only if writable; every exception is swallowed.
     */
    public void clearAllCache() {
        try {
            Set<String> reserves = getReserves();
            if (!StringUtils.isEmpty(mInternalFileDir)) {
                ToolUtils.clearDir(mInternalFileDir, reserves);
            }
            // no sdcard
            if (!isSdcardWritable())
                return;
            ToolUtils.clearDir(mFileDir, reserves);
        } catch (Exception e) {

        }
    }

    /**
     * Visits one level of subdirectories only; files lying directly in base are never checked.
     */
    private void processSubDirs(int expireDays, File base, Set<String> reserves) {
        if (!base.exists() || !base.isDirectory()) {
            return;
        }

        File[] children = base.listFiles();
        if (children == null || children.length == 0) {
            return;
        }

        for (File child : children) {
            if (child.isDirectory()) {
                checkDir(expireDays, child, reserves);
            }
        }
    }

    public void tryClearCache() {
        if (mStarted) {
            return;
        }
        // Uses the application context from ServiceManager, not mContext, so the timestamp is
        // shared by all instances.
        long lastClearCacheTime = ServiceManager.getService(AppCommonContext.class).getContext().getApplicationContext().getSharedPreferences(
                SP_FILE_MANAGER, Context.MODE_PRIVATE).getLong(KEY_LAST_CLEAR_CACHE_TIME, 0);
        long currentTime = System.currentTimeMillis();
        // 一天只清理一次缓存
        if (currentTime - lastClearCacheTime < 24 * 3600 * 1000L) {
            return;
        }
        // The flag and timestamp are saved before the delayed work runs, so a sweep that fails or
        // never runs still counts for the day.
        mStarted = true;
        ServiceManager.getService(AppCommonContext.class).getContext().getApplicationContext().getSharedPreferences(
                SP_FILE_MANAGER, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_CLEAR_CACHE_TIME, currentTime).apply();
        Logger.i(TAG, "File cache will be shrank in several seconds later.");
        // 延时30秒再清理缓存
        new Handler(ServiceManager.getService(AppCommonContext.class).getContext().getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                new ThreadPlus("ClearCache-File") {
                    @Override
                    public void run() {
                        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                        Logger.i(TAG, "start clearing file cache");
                        long startClearCacheTime = System.currentTimeMillis();
                        try {
                            Thread.sleep(10000L);
                            //这里延时10秒是有意编程的。
                            startClearCacheTime = System.currentTimeMillis();
                            clearCache(mExpireDays, mInternalExpireDays);
                        } catch (Exception e) {
                            Logger.w(TAG, "clear file cache exception " + e);
                        }
                        Logger.i(TAG, "finish clearing file cache, time: " + (System.currentTimeMillis() - startClearCacheTime) + " ms");
                    }
                }.start();
            }
        }, DELAY_CLEAR_CACHE_IN_SECOND * 1000L);
    }

    /**
     * The temporary directory is emptied with no reserves or age check; then the external and
     * internal hashed trees are swept, each with its own expiry.
     */
    protected void clearCache(int expireDays, int internalExpireDays) {
        try {
            ToolUtils.clearDir(mTmpDir); // 清除临时文件夹
        } catch (Exception e) {
            Logger.w(TAG, "clear tmp files exception: " + e);
        }
        Set<String> reserves = getReserves();
        // clear sdcard cache
        File base = new File(mFileDir);
        // processSubDirs returns at once if the base is missing, so an unmounted external tree is
        // simply skipped.
        processSubDirs(expireDays, base, reserves);

        // clear internal cache
        if (!StringUtils.isEmpty(mInternalFileDir)) {
            base = new File(mInternalFileDir);
            processSubDirs(internalExpireDays, base, reserves);
        }
    }

    /**
     * Deletes only regular files whose last-modified time is older than the expiry; nested
     * directories are left alone.
     */
    private void checkDir(int expireDays, File cacheDir, Set<String> reserves) {
        if (!cacheDir.exists() || !cacheDir.isDirectory()) {
            return;
        }
        File[] children = cacheDir.listFiles();
        if (children == null || children.length == 0) {
            return;
        }
        long now = System.currentTimeMillis();
        // For 5 days: 5 * 24 * 3600 = 432,000, times 1000 gives 432,000,000 ms.
        long clearTimeMs = expireDays * 24 * 3600 * 1000l;
        String name = null;
        for (File child : children) {
            if (!child.isFile()) {
                continue;
            }
            name = child.getName();
            // A null reserve set protects nothing; names are matched with their ".dat" suffix, as
            // getName returns them.
            if (null != reserves && reserves.contains(name)) {
                continue;
            }
            try {
                if ((now - child.lastModified()) > clearTimeMs) {
                    // A failed delete is ignored, so the file is simply retried on the next sweep.
                    child.delete();
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Hook for subclasses to name files that clearing must keep; null here means none are kept.
     */
    protected Set<String> getReserves() {
        return null;
    }
}
