/*
 * Turns a native callback into a one-shot result. resolve or reject sends once, destroys the
 * Callable and clears it, so any later call only logs and returns.
 */
package com.bytedance.unisus.unimodule;

public class Callback<T> {
    private static final String TAG = "Callback";

    private Callable mCallable;

    public Callback(long ptr) {
        mCallable = new Callable(ptr);
    }

    public synchronized void resolve(T value) {
        if (mCallable == null) {
            logError(TAG, "callback already called!");
            return;
        }
        mCallable.invoke(null, value);
        mCallable.destroy();
        mCallable = null;
    }

    public synchronized void reject(JSCallException exception) {
        if (mCallable == null) {
            logError(TAG, "callback already called!");
            return;
        }
        // A rejection sends the exception with a null result.
        mCallable.invoke(exception, null);
        mCallable.destroy();
        mCallable = null;
    }

    // Error logging hook; logging is disabled, so this does nothing.
    public static int logError(String tag, String message) {
        return 0;
    }
}
