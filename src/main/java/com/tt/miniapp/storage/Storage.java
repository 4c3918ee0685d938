/*
 * Caches one ExternalStorage per dir string in a static map. Each one is created on first request
 * and shared by every later caller that passes the same dir.
 */
package com.tt.miniapp.storage;

import com.tt.miniapp.storage.kv.AbsKVStorage;
import com.tt.miniapp.storage.kv.ExternalStorage;

import java.util.HashMap;

public class Storage {


    private static final HashMap<String, AbsKVStorage> STORAGE_MAP = new HashMap<>();

    public static AbsKVStorage getStorage(String dir) {
        // Locking on the map makes the lookup and the insert one step, so concurrent first calls
        // for the same dir build only one instance.
        synchronized (STORAGE_MAP) {
            AbsKVStorage storage = STORAGE_MAP.get(dir);
            if (storage == null) {
                storage = new ExternalStorage(dir);
                STORAGE_MAP.put(dir, storage);
            }
            return storage;
        }
    }

    public static void preload() {
    }
}
