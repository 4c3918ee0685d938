// Stand-in for the storage manager's service: modules register with it.
package com.bytedance.services.storagemanager.api;

public interface ITTStorageManagerService {
    void registerModule(ITTStorageModule module);
}
