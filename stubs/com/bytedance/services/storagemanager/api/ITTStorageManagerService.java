// Stand-in for the storage manager's service: modules register with it, and it clears them all.
package com.bytedance.services.storagemanager.api;

public interface ITTStorageManagerService {
    void registerModule(ITTStorageModule module);

    /** Clears the storage of every registered module. */
    void clearTotalModule();
}
