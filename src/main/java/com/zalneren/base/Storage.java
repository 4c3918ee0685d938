/*
 * Static entry point of the storage layer: the init methods store the application context and a
 * main-process flag in StorgeContext, and registerStorageAdapter keeps one adapter that supplies
 * the concrete implementations. Each getter passes the adapter, then the object it returns, to
 * ChecksUtils.checkNotNull with a message naming the missing step, and returns that object. An
 * adapter must be registered before any getter is called; initialisation and registration are
 * separate calls.
 */
package com.zalneren.base;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalneren.base.db.IDatabase;
import com.zalneren.base.file.IFileDownloadManager;
import com.zalneren.base.sp.INamedSPStorage;
import com.zalneren.base.sp.ISPStorage;
import com.zalneren.base.util.ChecksUtils;
import com.zalneren.base.util.ProcessUtils;

public class Storage {
    /**
     * Single process-wide adapter; a later register call replaces it, but StorgeContext caches the
     * transformer and logger it first obtains, so a replacement does not change those once
     * resolved.
     */
    private static StorageAdapter sStorgeAdapter;

    public static void registerStorageAdapter(StorageAdapter storgeAdapter) {
        sStorgeAdapter = storgeAdapter;
    }

    // 获取 storage 注册的 adapter
    public static StorageAdapter getStorageAdapter() {
        return sStorgeAdapter;
    }

    /**
     * init Storage， 会根据当前进程信息来分别初始化主进程 和 子进程
     * @param context
     */
    public static void initStorage(Context context) {
        // A null context leaves both the stored context and the process flag unchanged.
        if (context != null) {
            // Keeping the application context rather than the given one avoids holding an Activity
            // or Service for the life of the process.
            StorgeContext.context = context.getApplicationContext();
            // The flag is computed from the given context by ProcessUtils, whereas the two
            // variants below force it to true or false.
            StorgeContext.setMainProcess(ProcessUtils.isMainProcess(context));
        }
    }

    /**
     * init Storage 在主进程
     * @param context
     */
    public static void initStorageInMainProcess(Context context) {
        if (context != null) {
            StorgeContext.context = context.getApplicationContext();
            StorgeContext.setMainProcess(true);
        }
    }

    /**
     * init Storage 在子进程
     * @param context
     */
    public static void initStorageInChildProcess(Context context) {
        if (context != null) {
            StorgeContext.context = context.getApplicationContext();
            StorgeContext.setMainProcess(false);
        }
    }

    /**
     * 获取 全局的 sharepreference
     */
    public static ISPStorage getSPStorage() {
        // The adapter is checked before its result, so the message tells whether registration or
        // the adapter's override is what is missing.
        ChecksUtils.checkNotNull(sStorgeAdapter, "you shuld register storageAdatper first");
        ISPStorage spStorage = sStorgeAdapter.getSPStorage();
        ChecksUtils.checkNotNull(spStorage, "you should override getSPStorage method in storageAdapter");
        return spStorage;
    }

    /**
     * 按名字获取 sharepreference
     *
     * @param name sp name
     */
    public static INamedSPStorage getSPStorage(String name) {
        ChecksUtils.checkNotNull(sStorgeAdapter, "you shuld register storageAdatper first");
        // The name goes to the adapter unchanged; whether the same name yields the same instance
        // is up to the adapter.
        INamedSPStorage spStorage = sStorgeAdapter.getSPStorage(name);
        ChecksUtils.checkNotNull(spStorage, "you should override getSPStorage method in storageAdapter");
        return spStorage;
    }

    /**
     * 获取 敏感信息用的 sharepreference
     */
    public static ISPStorage getSensitiveSPStorage() {
        ChecksUtils.checkNotNull(sStorgeAdapter, "you shuld register storageAdatper first");
        ISPStorage spStorage = sStorgeAdapter.getSensitiveSPStorage();
        ChecksUtils.checkNotNull(spStorage, "you should override getSensitiveSPStorage method in storageAdapter");
        return spStorage;
    }
    /**
     * 按名字获取 敏感信息用的 sharepreference
     * @param name sp name
     */
    public static INamedSPStorage getSensitiveSPStorage(String name) {
        ChecksUtils.checkNotNull(sStorgeAdapter, "you shuld register storageAdatper first");
        INamedSPStorage spStorage = sStorgeAdapter.getSensitiveSPStorage(name);
        ChecksUtils.checkNotNull(spStorage, "you should override getSensitiveSPStorage method in storageAdapter");
        return spStorage;
    }

    /**
     * 获取文件下载器
     */
    public static IFileDownloadManager getFileDownLoadManager() {
        ChecksUtils.checkNotNull(sStorgeAdapter, "you shuld register storageAdatper first");
        IFileDownloadManager manager = sStorgeAdapter.getFileDownloadManager();
        ChecksUtils.checkNotNull(manager, "you should override getFileDownloadManager method in storageAdapter");
        return manager;
    }

    /**
     * 获取数据库操作类
     *
     * @param databaseSQLiteOpenHelper 数据库的 SQLiteOpenHelper
     */
    public static IDatabase getDatabase(SQLiteOpenHelper databaseSQLiteOpenHelper) {
        ChecksUtils.checkNotNull(sStorgeAdapter, "you shuld register storageAdatper first");
        // The helper is handed to the adapter as given; this layer neither opens nor caches the
        // database itself.
        IDatabase database = sStorgeAdapter.getDatabase(databaseSQLiteOpenHelper);
        ChecksUtils.checkNotNull(database, "you should override getDatabase method in storageAdapter");
        return database;
    }

}
