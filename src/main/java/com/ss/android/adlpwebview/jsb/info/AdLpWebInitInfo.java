/*
 * Pairs the app info and the landing-page ad info that an AdLpWebView is set up with;
 * JsbFrontendFuncAdInfo reads adLpInfo from it.
 */
package com.ss.android.adlpwebview.jsb.info;

import android.support.annotation.NonNull;

public class AdLpWebInitInfo {

    public final AdAppInfo adAppInfo;
    public final AdLpInfo adLpInfo;

    public AdLpWebInitInfo(@NonNull AdAppInfo adAppInfo, @NonNull AdLpInfo adLpInfo) {
        this.adAppInfo = adAppInfo;
        this.adLpInfo = adLpInfo;
    }

}
