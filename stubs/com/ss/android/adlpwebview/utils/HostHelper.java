// Stand-in for the landing-page SDK's whitelist of its maker's own hosts, which this build doesn't
// name: no host is on it, so a page gets the public functions and those its host's fetched JS-SDK
// config allows.
package com.ss.android.adlpwebview.utils;

public class HostHelper {
    public static boolean isWhiteListHost(String url) {
        return false;
    }
}
