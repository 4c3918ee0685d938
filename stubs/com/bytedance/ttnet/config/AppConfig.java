// Stand-in for TTNet's per-app network configuration.
package com.bytedance.ttnet.config;

import android.content.Context;

public class AppConfig {
    private static volatile AppConfig sInstance;
    private volatile boolean forceUseCronet;

    public static AppConfig getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    sInstance = new AppConfig();
                }
            }
        }
        return sInstance;
    }

    public void setForceUseCronet(boolean force) { forceUseCronet = force; }
    public boolean isForceUseCronet() { return forceUseCronet; }

    // Checking response signs needs the maker's key (see RsaDecoder), so it is off.
    public static boolean getHttpVerifySign() { return false; }

    // TTNet's server-sent HTTPS fallback switches: no settings server sends them here, so off.
    public static boolean getHttpsToHttp() { return false; }
    public static boolean getHttpsRetryHttp() { return false; }
    public static boolean getHttpsShowHijack() { return false; }

    // The server switch for collecting recent page info: no settings server sends it here, so off.
    public boolean isCollectRecentPageInfoEnable() { return false; }

    // TTNet's URL filter: with no server-sent rewrite rules (getHttpsToHttp is off), a URL loads as given.
    public String filterUrlOnUIThread(String url) {
        return url;
    }
}
