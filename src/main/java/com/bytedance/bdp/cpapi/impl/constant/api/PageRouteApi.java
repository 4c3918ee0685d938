/*
 * Names the five page-routing APIs; the value of API_RELAUNCH is reLaunch with a capital L, unlike
 * its constant name.
 */
package com.bytedance.bdp.cpapi.impl.constant.api;

public class PageRouteApi {
    public static final String API_NAVIGATE_TO = "navigateTo";
    public static final String API_REDIRECT_TO = "redirectTo";
    public static final String API_NAVIGATE_BACK = "navigateBack";
    public static final String API_SWITCH_TAB = "switchTab";
    public static final String API_RELAUNCH = "reLaunch";
}
