/*
 * Groups UI API names by area in nested classes for keyboard, tab bar, screen resize, pull-down
 * refresh, title bar and group-join controls. Every value is a string literal that Java inlines
 * into the classes reading it, so a changed value needs those classes recompiled.
 */
package com.bytedance.bdp.cpapi.impl.constant.api;

public class UiApi {
    public static class Keyboard {
        /**
         * The Keyboard fields use the final static modifier order, which means the same as static
         * final.
         */
        public final static String API_SHOW_KEYBOARD = "showKeyboard";
        public final static String API_HIDE_KEYBOARD = "hideKeyboard";
        public final static String API_UPDATE_KEYBOARD = "updateKeyboard";
        public final static String API_SET_KEYBOARD_VALUE = "setKeyboardValue";
        public final static String API_ON_KEYBOARD_VALUE_CHANGE = "onKeyboardValueChange";
        public final static String API_ON_KEYBOARD_SHOW = "onKeyboardShow";
    }

    public static class TabBar {
        /**
         * Tab bar names come in show and hide pairs for the bar and the red dot, and in set and
         * remove for the badge.
         */
        public static final String API_SET_TAB_BAR_STYLE = "setTabBarStyle";
        public static final String API_SET_TAB_BAR_ITEM = "setTabBarItem";
        public static final String API_SET_TAB_BAR_BADGE = "setTabBarBadge";
        public static final String API_REMOVE_TAB_BAR_BADGE = "removeTabBarBadge";
        public static final String API_SHOW_TAB_BAR_RED_DOT = "showTabBarRedDot";
        public static final String API_HIDE_TAB_BAR_RED_DOT = "hideTabBarRedDot";
        public static final String API_SHOW_TAB_BAR = "showTabBar";
        public static final String API_HIDE_TAB_BAR = "hideTabBar";
        /**
         * The constant says TABBAR but its value is onTabItemTap without Bar, while the double-tap
         * value keeps onTabbar in lower case.
         */
        public static final String API_ON_TABBAR_ITEM_TAP = "onTabItemTap";
        public static final String API_ON_TABBAR_DOUBLE_TAP = "onTabbarDoubleTap";
    }

    public static class Screen {
        public static final String API_ON_PAGE_RESIZE = "onPageResize";
        public static final String API_ON_WINDOW_RESIZE = "onWindowResize";
    }

    public static class PullDownRefresh {
        public static final String API_START_PULL_DOWN_REFRESH = "startPullDownRefresh";
        public static final String API_STOP_PULL_DOWN_REFRESH = "stopPullDownRefresh";
        public static final String API_ON_PULL_DOWN_REFRESH = "onPullDownRefresh";
    }

    public static class TitleBar {
        public static final String API_SET_MENU_BUTTON_VISIBILITY = "setMenuButtonVisibility";
        public static final String API_SHOW_NAVIGATION_BAR_LOADING = "showNavigationBarLoading";
        public static final String API_HIDE_NAVIGATION_BAR_LOADING = "hideNavigationBarLoading";
        public static final String API_SET_NAVIGATION_BAR_COLOR = "setNavigationBarColor";
        public static final String API_SET_NAVIGATION_BAR_TITLE = "setNavigationBarTitle";
        /**
         * The constant name ends in CLIENT_CLIENT while its value ends in ClientRect, matching the
         * custom-button value below, so look it up by value.
         */
        public static final String API_GET_MENU_BUTTON_BOUNDING_CLIENT_CLIENT = "getMenuButtonBoundingClientRect";
        public static final String API_GET_CUSTOM_BUTTON_BOUNDING_CLIENT_RECT = "getCustomButtonBoundingClientRect";
        public static final String API_HIDE_HOME_BUTTON = "hideHomeButton";
        public static final String API_SHOW_MORE_PANEL = "showMorePanel";
    }

    /**
     * Im is an inner (non-static) class, unlike its siblings, yet its constants are still read as
     * UiApi.Im.API_ON_JOIN_GROUP without any instance.
     */
    public class Im {
        public static final String API_SET_JOIN_GROUP_BUTTON_VISIBILITY = "setJoinGroupButtonVisibility";
        public static final String API_ON_JOIN_GROUP = "onJoinGroup";
    }
}
