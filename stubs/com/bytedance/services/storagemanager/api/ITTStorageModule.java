// Stand-in for the storage manager's module type: a part of the app whose disk use the storage manager tracks.
package com.bytedance.services.storagemanager.api;

public interface ITTStorageModule {
}
