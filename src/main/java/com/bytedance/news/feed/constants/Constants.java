/*
 * Declares two public static string constants for other code to reference by name.
 */
package com.bytedance.news.feed.constants;

public class Constants {
    public static final String EXTRA_URI = "extra_uri";
    public static final String BUNDLE_MINE_TAB = "mine_tab";

}
