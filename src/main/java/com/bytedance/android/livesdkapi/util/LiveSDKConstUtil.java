/*
 * Holds the live SDK version as a fixed integer and returns it as a decimal string.
 */
package com.bytedance.android.livesdkapi.util;

public class LiveSDKConstUtil {
    /**
     * 直播SDK版本
     */
    private static final int SDK_VERSION = 1380;

    /**
     * 返回直播SDK版本号
     * @return 版本号
     */
    public static String getSdkVersion() {
        return String.valueOf(SDK_VERSION);
    }
}
