/*
 * Keeps one disk LRU cache per cache name and stores or reads byte entries in it by key. The
 * process-wide instance holds the application context and a concurrent map from cache name to
 * opened cache. getCache opens a cache on first use under the app's cache directory and keeps it
 * in the map. Writes skip keys that already have an entry, and each new entry is committed and
 * flushed. closeCache and clearCache drop the map entry, so the next call for that name opens the
 * cache again.
 */
package com.ss.android.ad.utils.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class LruHelper {
    /**
     * Volatile so that the double-checked lock in getIns never hands out a half-built instance to
     * another thread.
     */
    private static volatile LruHelper mIns;
    private Context mContext;
    /**
     * Holds opened caches by name; getCache fills it and closeCache or clearCache remove from it.
     */
    private Map<String, DiskLruCache> mCaches;
    private LruHelper(Context context) {
        mContext = context;
        mCaches = new ConcurrentHashMap<>();
    }

    /**
     * Only the first call's context is used, reduced to the application context so that no
     * Activity is held; the context given in later calls is ignored.
     */
    public static LruHelper getIns(Context context) {
        if (mIns == null) {
            synchronized (LruHelper.class) {
                if (mIns == null) {
                    mIns = new LruHelper(context.getApplicationContext());
                }
            }
        }
        return mIns;
    }

    /**
     * Copies the stream into value index 0 of the entry. Nothing happens for an empty name, an
     * empty key or a null stream. The stream is read to its end but not closed here.
     */
    public void writeToCache(String cacheName, String uniqueCode, InputStream is) throws IOException {
        if (!TextUtils.isEmpty(cacheName) && !TextUtils.isEmpty(uniqueCode) && is != null) {
            DiskLruCache cache = getCache(cacheName);
            DiskLruCache.Snapshot snapShot = null;
            OutputStream os = null;
            if (cache == null) {
                return;
            }
            try {
                // A non-null snapshot means the key already exists, so the old entry is kept and
                // nothing is written.
                snapShot = cache.get(uniqueCode);
                if (snapShot == null) {
                    DiskLruCache.Editor editor = cache.edit(uniqueCode);
                    // Index 0 is the only value slot, because open creates every cache with one
                    // value per entry.
                    os = editor.newOutputStream(0);
                    int bt;
                    while((bt = is.read()) != -1) {
                        os.write(bt);
                    }
                    // The commit makes the entry readable, and the flush writes the cache's
                    // bookkeeping to disk.
                    editor.commit();
                    cache.flush();
                }
            } catch (IOException e) {
                // Rethrown so the caller sees the failure, while the finally block still closes
                // the output and the snapshot.
                throw e;
            } finally {
                if (os != null) {
                    os.close();
                }
                if (snapShot != null) {
                    snapShot.close();
                }
            }
        }
    }

    /**
     * Same flow as the stream overload, but the whole array is written in one call; a null array
     * does nothing.
     */
    public void writeToCache(String cacheName, String uniqueCode, byte[] imgBytes) throws IOException {
        if (!TextUtils.isEmpty(cacheName) && !TextUtils.isEmpty(uniqueCode) && imgBytes != null) {
            DiskLruCache cache = getCache(cacheName);
            DiskLruCache.Snapshot snapShot = null;
            OutputStream os = null;
            if (cache == null) {
                return;
            }
            try {
                snapShot = cache.get(uniqueCode);
                if (snapShot == null) {
                    DiskLruCache.Editor editor = cache.edit(uniqueCode);
                    os = editor.newOutputStream(0);
                    os.write(imgBytes);
                    editor.commit();
                    cache.flush();
                }
            } catch (IOException e) {
                throw e;
            } finally {
                if (os != null) {
                    os.close();
                }
                if (snapShot != null) {
                    snapShot.close();
                }
            }
        }
    }

    /**
     * Returns true only when the named cache opens and has a snapshot for the key. Empty
     * arguments, a cache that fails to open, or an IOException all give false.
     */
    public boolean containsKey(String cacheName, String uniqueCode) {
        if (!TextUtils.isEmpty(cacheName) && !TextUtils.isEmpty(uniqueCode)) {
            DiskLruCache cache = getCache(cacheName);
            DiskLruCache.Snapshot snapshot = null;
            if (cache == null) {
                return false;
            }
            boolean result = false;
            try {
                snapshot = cache.get(uniqueCode);
                result = snapshot != null;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (snapshot != null) {
                    snapshot.close();
                }
            }
            return result;
        }
        return false;
    }

    /**
     * Returns the stream of value 0 from a live snapshot, or null when the arguments are empty,
     * the cache cannot open or the key is absent. The snapshot is not closed here, so the caller
     * should close the returned stream.
     */
    public InputStream readCache(String cacheName, String uniqueCode) throws IOException {
        if (!TextUtils.isEmpty(cacheName) && !TextUtils.isEmpty(uniqueCode)) {
            DiskLruCache cache = getCache(cacheName);
            if (cache == null) {
                return null;
            } else {
                DiskLruCache.Snapshot snapShot = cache.get(uniqueCode);
                if (snapShot != null) {
                    return snapShot.getInputStream(0);
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Passes the key and the source flag to the cache's own path lookup. Returns null for empty
     * arguments or a cache that cannot open.
     */
    public String getCacheFilePath(String cacheName, String uniqueCode, boolean source) {
        if (!TextUtils.isEmpty(cacheName) && !TextUtils.isEmpty(uniqueCode)) {
            DiskLruCache cache = getCache(cacheName);
            if (cache == null) {
                return null;
            } else {
                return cache.getCacheFilePath(uniqueCode, source);
            }
        } else {
            return null;
        }
    }

    /**
     * Only acts on a cache already in the map. If close throws, the error is logged and the cache
     * stays mapped.
     */
    public void closeCache(String cacheName) {
        if (TextUtils.isEmpty(cacheName)) {
            return;
        }
        DiskLruCache cache = mCaches.get(cacheName);
        if (cache != null) {
            try {
                cache.close();
                mCaches.remove(cacheName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Like closeCache, but it deletes the cache. The map entry is removed only when the delete
     * succeeds.
     */
    public void clearCache(String cacheName) {
        if (TextUtils.isEmpty(cacheName)) {
            return;
        }
        DiskLruCache cache = mCaches.get(cacheName);
        if (cache != null) {
            try {
                cache.delete();
                mCaches.remove(cacheName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Open failures are not stored, so every later call for that name tries to open the cache
     * again.
     */
    private DiskLruCache getCache(String cacheName) {
        DiskLruCache cache = mCaches.get(cacheName);
        if (cache == null) {
            cache = open(mContext, cacheName);
            if (cache == null) {
                return null;
            }
            mCaches.put(cacheName, cache);
        }
        return cache;
    }

    /**
     * The cache directory is created if it is missing, and the cache is opened with the app
     * version code, one value per entry and a 16 MiB limit (16 × 1024 × 1024 = 16,777,216 bytes).
     */
    private DiskLruCache open(Context context, String cacheName) {
        try {
            File cacheDir = getDiskCacheDir(context, cacheName);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            return DiskLruCache.open(cacheDir, getAppVersion(context), 1, 16 * 1024 * 1024 );
        } catch (IOException e) {
            return null;
        }
    }

    private int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Falls back to version 1 when the package lookup fails.
        return 1;
    }

    /**
     * Uses the external cache dir when external storage is mounted or not removable and the dir is
     * not null. Otherwise it uses the internal cache dir. For example, removable storage that is
     * unmounted leads to the internal dir.
     */
    private File getDiskCacheDir(Context context, String cacheName) {
        String cachePath;
        File cacheDir = context.getExternalCacheDir();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            if (cacheDir != null) {
                cachePath = cacheDir.getPath();
            } else {
                cachePath = context.getCacheDir().getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // Each cache name gets its own subdirectory, so different names never share journal or
        // entry files.
        return new File(cachePath + File.separator + cacheName);
    }
}
