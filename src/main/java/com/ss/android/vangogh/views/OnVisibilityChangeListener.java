/*
 * Callback told whether a view has become visible or hidden to the user.
 */
package com.ss.android.vangogh.views;

public interface OnVisibilityChangeListener {
    void onVisibilityChanged(boolean isVisibleToUser);
}
