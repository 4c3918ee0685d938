package com.bytedance.ad.widget.immersionbar;

/**
 * Which system bars ImmersionBar hides.
 */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
