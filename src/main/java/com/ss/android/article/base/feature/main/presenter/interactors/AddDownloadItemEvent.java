/*
 * Posts a bus event carrying the window position of an anchor view's left edge at its vertical
 * middle, but only while a process-wide switch is on.
 */
package com.ss.android.article.base.feature.main.presenter.interactors;

import android.view.View;

import com.ss.android.messagebus.BusProvider;

public class AddDownloadItemEvent {
    /**
     * Off until setIsEnable(true) is called; while it is off, postEvent does nothing.
     */
    private static boolean sIsEnable = false;

    float mStartX;
    float mStartY;

    private AddDownloadItemEvent(float startX, float startY) {
        mStartX = startX;
        mStartY = startY;
    }

    public static void postEvent(View anchorView) {
        if (sIsEnable && anchorView != null) {
            int[] locations = new int[2];
            anchorView.getLocationInWindow(locations);
            // Moves y from the view's top to its vertical center; a view at window y 300 with
            // height 80 yields 340.
            locations[1] += anchorView.getHeight() / 2;
            BusProvider.post(new AddDownloadItemEvent(locations[0], locations[1]));
        }
    }

    public static void setIsEnable(boolean bool) {
        sIsEnable = bool;
    }

    public static boolean getIsEnable() {
        return sIsEnable;
    }
}
