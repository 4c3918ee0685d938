/*
 * Lets a caller customise a Window handed to onWindowSetup.
 */
package com.bytedance.feelgood.b;

import android.view.Window;

public interface WindowSetupCallback {
    void onWindowSetup(Window window);
}
