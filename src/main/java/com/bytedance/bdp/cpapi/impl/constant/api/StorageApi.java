/*
 * Names the storage APIs for set, get, info, remove and clear, each as a plain string and a Sync
 * string.
 */
package com.bytedance.bdp.cpapi.impl.constant.api;

public class StorageApi {
    /**
     * Each operation has a plain name and one ending in Sync, and the two are separate strings, as
     * with setStorage and setStorageSync.
     */
    public static final String API_SET_STORAGE = "setStorage";
    public static final String API_SET_STORAGE_SYNC = "setStorageSync";
    public static final String API_GET_STORAGE = "getStorage";
    public static final String API_GET_STORAGE_SYNC = "getStorageSync";
    public static final String API_GET_STORAGE_INFO = "getStorageInfo";
    public static final String API_GET_STORAGE_INFO_SYNC = "getStorageInfoSync";
    public static final String API_REMOVE_STORAGE = "removeStorage";
    public static final String API_REMOVE_STORAGE_SYNC = "removeStorageSync";
    public static final String API_CLEAR_STORAGE = "clearStorage";
    public static final String API_CLEAR_STORAGE_SYNC = "clearStorageSync";
}
