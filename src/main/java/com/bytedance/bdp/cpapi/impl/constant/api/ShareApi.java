/*
 * Names the share-menu show and hide APIs and the onShareAppMessage name as string constants.
 */
package com.bytedance.bdp.cpapi.impl.constant.api;

public class ShareApi {
    public static final String API_SHOW_SHARE_MENU = "showShareMenu";
    public static final String API_HIDE_SHARE_MENU = "hideShareMenu";
    public static final String API_ON_SHARE_APP_MESSAGE = "onShareAppMessage";
}
