/*
 * Lazily creates one shared instance with double-checked locking; the class holds no other state.
 */
package com.ss.android.vangogh.callback;

public class JsCallbackManager {
    private static volatile JsCallbackManager sInstance = null;

    private JsCallbackManager() {
    }


    public static JsCallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (JsCallbackManager.class) {
                // The second null check inside the lock keeps two racing threads from each
                // creating an instance.
                if (sInstance == null) {
                    sInstance = new JsCallbackManager();
                }
            }
        }
        return sInstance;
    }


}
