/*
 * A callback with no arguments, invoked through onUpdate.
 */
package com.bytedance.debugtools.callback;

public interface UpdateCallback {
    void onUpdate();
}
