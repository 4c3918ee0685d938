/*
 * Process-wide static state shared by the storage layer: the application context, the main-process
 * flag, and a lazily resolved SP transformer and logger. Both are first requested from the
 * registered adapter and cached once non-null; the transformer falls back to Base64 encoding when
 * the adapter is absent or supplies none.
 */
package com.zalneren.base;

import android.content.Context;
import android.util.Base64;

import com.zalneren.base.sp.Transformer;

public class StorgeContext {

    public static final String TAG = "Storage_";
    public static Context context;
    private static boolean isMainProcess;
    private static Transformer sSPTransformer;
    private static ILogger sLogger;

    public static Transformer getSPTransformer() {
        if (sSPTransformer != null) {
            return sSPTransformer;
        }
        if (Storage.getStorageAdapter() != null) {
            sSPTransformer = Storage.getStorageAdapter().getSPTransformer();
        }
        // Caching this fallback means an adapter registered afterwards no longer changes the
        // transformer.
        if (sSPTransformer == null) {
            // fallback when the adapter supplies none: plain Base64 encoding
            sSPTransformer = new Transformer() {
                @Override
                public String encrpyString(String sp) {
                    // getBytes and new String use the platform default charset, and Base64.DEFAULT
                    // inserts line breaks, which decode accepts.
                    return Base64.encodeToString(sp.getBytes(), Base64.DEFAULT);
                }

                @Override
                public String decrpyString(String data) {
                    return new String(Base64.decode(data.getBytes(), Base64.DEFAULT));
                }
            };
        }
        return sSPTransformer;

    }


    public static boolean isMainProcess() {
        return isMainProcess;
    }

    public static void setMainProcess(boolean isMainProcess) {
        StorgeContext.isMainProcess = isMainProcess;
    }

    public static ILogger getLogger() {
        // Only a non-null logger is cached, so the adapter is asked again on each call until it
        // returns one.
        if (sLogger != null) {
            return sLogger;
        }
        if (Storage.getStorageAdapter() != null) {
            sLogger = Storage.getStorageAdapter().getLogger();
        }
        return sLogger;

    }
}
