/*
 * Reads the calling thread's name and either logs it at debug level under a fixed tag or returns
 * it.
 */
package com.zalneren.base.util;

import com.zalneren.base.Logger;

/**
 * Logs current thread info
 */

public class ThreadDumpUtils {

    private static final String TAG = "Storage_thread_util";

    public static void printCurrentThread() {
        String name = Thread.currentThread().getName();
        Logger.d(TAG, name);
    }

    public static String currentThreadName() {
        return Thread.currentThread().getName();
    }
}
