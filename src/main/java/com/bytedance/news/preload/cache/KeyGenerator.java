/*
 * Maps a Key to a hex SHA-256 string, keeping up to 1000 results in an LRU cache and reusing
 * MessageDigest instances from a small pool. getSafeKey checks the cache, hashes through the key's
 * updateDiskCacheKey on a miss, then stores the result.
 */
package com.bytedance.news.preload.cache;

import android.support.annotation.NonNull;
import android.support.v4.util.LruCache;
import android.support.v4.util.Pools;

import com.bytedance.news.preload.cache.api.Key;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Generate unique safe key
 */
class KeyGenerator {
    /**
     * SimplePool itself is not synchronized, so both acquire and release take mLock; up to 8 idle
     * digests are kept, a new SHA-256 digest is made when the pool is empty, and releases beyond 8
     * are dropped.
     */
    private Pools.Pool<MessageDigest> mMessageDigestPool = new Pools.SimplePool<MessageDigest>(8) {

        private final Object mLock = new Object();

        @Override
        public MessageDigest acquire() {
            synchronized (mLock) {
                MessageDigest digest = super.acquire();
                if (digest == null) {
                    try {
                        digest = MessageDigest.getInstance("SHA-256");
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                }
                return digest;
            }
        }

        @Override
        public boolean release(@NonNull MessageDigest instance) {
            synchronized (mLock) {
                return super.release(instance);
            }
        }
    };
    private final LruCache<Key, String> loadIdToSafeHash = new LruCache<>(1000);

    String getSafeKey(Key key) {
        String safeKey;
        // The lock is held only for the lookup and the store, not while hashing, so two threads
        // missing on the same key may both hash it; both get the same string, and the second put
        // just overwrites.
        synchronized (loadIdToSafeHash) {
            safeKey = loadIdToSafeHash.get(key);
        }
        if (safeKey == null) {
            safeKey = calculateHexStringDigest(key);
        }
        synchronized (loadIdToSafeHash) {
            loadIdToSafeHash.put(key, safeKey);
            return safeKey;
        }
    }

    private String calculateHexStringDigest(Key key) {
        MessageDigest messageDigest = Preconditions.checkNotNull(mMessageDigestPool.acquire());
        try {
            key.updateDiskCacheKey(messageDigest);
            // digest() resets the MessageDigest, so it is clean when the finally block returns it
            // to the pool.
            return Util.sha256BytesToHex(messageDigest.digest());
        } finally {
            mMessageDigestPool.release(messageDigest);
        }
    }
}
