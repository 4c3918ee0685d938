/*
 * Holds a numeric error code for the top-view ad play controller.
 */
package com.ss.android.newmedia.splash.topviewad;

public class TopviewAdConstant {
    public static final int TOPVIEW_AD_PLAYCONTROLLER_NPE_ERROR = 1;
}
