/*
 * Keeps one static flag for whether something shows at the top right corner, and posts an empty
 * event on the message bus after each send method sets it, so receivers read the new value through
 * the static getters.
 */
package com.ss.android.module;

import com.ss.android.messagebus.BusProvider;

public class MediaMakerTabUpdateEvent {

    public static boolean sShowAtTopRightCorner;

    public static boolean isShowing() {
        return sShowAtTopRightCorner;
    }

    public static boolean showAtTopRightCorner() {
        return sShowAtTopRightCorner;
    }
    public static void sendTopRightCornerShowEvent() {
        sShowAtTopRightCorner = true;
        BusProvider.post(new MediaMakerTabUpdateEvent());
    }
    public static void sendTopRightCornerHideEvent() {
        sShowAtTopRightCorner = false;
        BusProvider.post(new MediaMakerTabUpdateEvent());
    }

    public static boolean hideFromTopRightCorner() {
        return !sShowAtTopRightCorner;
    }

}
