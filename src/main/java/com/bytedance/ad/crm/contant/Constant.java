/*
 * String keys for hiding the navigation bar and passing a page URL.
 */
package com.bytedance.ad.crm.contant;

public class Constant {
    public static final String HIDE_NAV_BAR = "hideNavBar";

    public static final String PAGE_URL = "url";
}
