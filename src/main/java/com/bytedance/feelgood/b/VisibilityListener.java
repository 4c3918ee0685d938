/*
 * Receives a boolean visibility state whenever a caller reports a change.
 */
package com.bytedance.feelgood.b;

public interface VisibilityListener {
    void onVisibilityChanged(boolean visible);
}
