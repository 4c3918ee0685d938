/*
 * Holds the SDK's version name and log tag as constants.
 */
package com.ss.android.adlpwebview;

public class AdLpSdkConfig {
    public static final String SDK_VERSION_NAME = "1.0.10.35";
    public static final String SDK_TAG = "AdLpSdk";
}
