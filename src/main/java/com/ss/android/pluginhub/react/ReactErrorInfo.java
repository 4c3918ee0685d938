/*
 * Holds one result code for opening a React Native screen, plus the codes it may take. 1000 marks
 * success, the 2000s are failures before opening, 3000 is unknown, and the 4000s cover logo and
 * open-style outcomes.
 */
package com.ss.android.pluginhub.react;

public class ReactErrorInfo {
    public static final int REASON_PLUGIN_UNINSTALL = 2000; //RN插件没有安装
    public static final int REASON_NULL_REACTINFO = 2001; //参数里没有ReactInfo
    public static final int REASON_CRASH_TIME_EXCEED = 2002; //bundle 更新crash次数超出了最大值
    public static final int REASON_LOW_ANDROID_VERSION = 2003; //手机版本过低
    public static final int REASON_SETTINGS_UNENABLE = 2004; //沉浸式开关未打开
    public static final int REASON_BUNDLE_NOT_EXIST = 2005; //bundle不存在
    public static final int REASON_NULL_PRELOAD_DATA = 2006; //预加载数据为空
    public static final int REASON_INVALID_CPT_DATA = 2007; //无效的cpt bundle
    public static final int REASON_INVALID_CPC_DATA = 2008; //无效的cpc bundle
    public static final int REASON_UNKNOWN = 3000; //未知错误原因

    public static final int REASON_LOGO_NOT_DOWNLOAD = 4001; //logo图未下载完成
    public static final int IMMERSIVE_OPEN_SUCCESSFULLY = 1000; //成功进入沉浸式模式
    public static final int REASON_OPEN_STYLE_SUCCESSFULLY = 4000;
    public static final int REASON_OPEN_STYLE_ANIMATION = 4002;

    /**
     * Defaults to 0, which matches none of the constants, so 0 means no code was set.
     */
    public int mErrorCode;

    /**
     * Lets callers pass an optional holder; a null holder makes this a no-op instead of throwing.
     */
    public static void setErrorCode(ReactErrorInfo reactErrorInfo, int reason) {
        if (reactErrorInfo != null) {
            reactErrorInfo.mErrorCode = reason;
        }
    }
}
