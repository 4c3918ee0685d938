/*
 * Holds two sets of app id, app key and app secret as public static, non-final strings that any
 * code can read or reassign.
 */
package com.bytedance.push;

public class PushKeys {
    public static String appId1 = "YOUR_APP_ID_1";
    public static String appKey1 = "YOUR_APP_KEY_1";

    public static String appId2 = "YOUR_APP_ID_2";
    public static String appKey2 = "YOUR_APP_KEY_2";

    public static String appSecret1 = "YOUR_APP_SECRET_1";
    public static String appSecret2 = "YOUR_APP_SECRET_2";

}
