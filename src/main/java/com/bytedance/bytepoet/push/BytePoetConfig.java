/*
 * Fixed push SDK settings: the SDK version supported, the assigned app id and the package name of
 * the app.
 */
package com.bytedance.bytepoet.push;

public class BytePoetConfig {

    /**
     * 当前版本支持的sdk版本号
     */
    public static int SUPPORT_SDK_VERSION = 1;

    /**
     * 分配的appId
     */
    public static int APP_ID = 2454;

    /**
     * 移动应用的包名
     */
    public static String PACKAGE_NAME = "com.bytedance.ad.crm";

}
