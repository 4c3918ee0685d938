// Stand-in for the preload cache's storage-manager module: the cache and its folder, as the storage
// manager sees them.
package com.bytedance.news.preload.cache;

import com.bytedance.services.storagemanager.api.ITTStorageModule;

class TTPreloadStorageModule implements ITTStorageModule {
    private final Cache mCache;
    private final String mPath;

    TTPreloadStorageModule(Cache cache, String path) {
        mCache = cache;
        mPath = path;
    }
}
