// Stand-in for the preload cache's disk cache: each entry is three files named by the key's digest
// (headers, user agent, body); past its size the least recently written entries go first.
package com.bytedance.news.preload.cache;

import com.bytedance.news.preload.cache.api.Key;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;

import okio.BufferedSource;
import okio.Okio;

class DiskLruCacheWrapper implements Cache {
    private static final String META = ".meta";
    private static final String USER_AGENT = ".ua";
    private static final String BODY = ".body";
    private final File mDirectory;
    private final long mMaxSize;
    private final KeyGenerator mKeyGenerator = new KeyGenerator();

    private DiskLruCacheWrapper(File directory, long maxSize) {
        mDirectory = directory;
        mMaxSize = maxSize;
        mDirectory.mkdirs();
    }

    static Cache create(File directory, long maxSize) {
        return new DiskLruCacheWrapper(directory, maxSize);
    }

    private File file(Key key, String suffix) {
        return new File(mDirectory, mKeyGenerator.getSafeKey(key) + suffix);
    }

    @Override
    public synchronized void put(Key key, SourceData source) {
        try {
            if (source.writeMeta(Okio.sink(file(key, META)))
                    && source.writeUserAgent(Okio.sink(file(key, USER_AGENT)))
                    && source.writeBody(Okio.sink(file(key, BODY)))) {
                trimToSize();
                return;
            }
        } catch (IOException e) {
            Util.logd("DiskLruCacheWrapper", "put failed: " + e);
        }
        delete(key);
    }

    @Override
    public synchronized SourceData get(Key key) {
        File body = file(key, BODY);
        if (!body.exists()) {
            return null;
        }
        try {
            return new SourceData(read(file(key, META)), Okio.source(body), key, read(file(key, USER_AGENT)));
        } catch (IOException e) {
            return null;
        }
    }

    private static String read(File file) throws IOException {
        try (BufferedSource source = Okio.buffer(Okio.source(file))) {
            return source.readUtf8();
        }
    }

    @Override
    public synchronized void delete(Key key) {
        file(key, META).delete();
        file(key, USER_AGENT).delete();
        file(key, BODY).delete();
    }

    @Override
    public synchronized void clear() {
        File[] files = mDirectory.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    @Override
    public synchronized long size() {
        long size = 0;
        File[] files = mDirectory.listFiles();
        if (files != null) {
            for (File f : files) {
                size += f.length();
            }
        }
        return size;
    }

    private void trimToSize() {
        File[] bodies = mDirectory.listFiles((dir, name) -> name.endsWith(BODY));
        if (bodies == null) {
            return;
        }
        Arrays.sort(bodies, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < bodies.length && size() > mMaxSize; i++) {
            String name = bodies[i].getName();
            String base = name.substring(0, name.length() - BODY.length());
            new File(mDirectory, base + META).delete();
            new File(mDirectory, base + USER_AGENT).delete();
            bodies[i].delete();
        }
    }
}
