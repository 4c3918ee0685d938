/*
 * Groups open-platform API names in nested classes for favorites, shortcuts, permission, external
 * apps, navigation, mini program management and settings.
 */
package com.bytedance.bdp.cpapi.impl.constant.api;

public class OpenApi {
    /**
     * Most nested classes here are inner (non-static), which Java allows because their fields are
     * compile-time constants. OpenApi.Favorite.ADD_TO_FAVORITES is read without any instance, but
     * creating a Favorite object would need an OpenApi instance.
     */
    public class Favorite {
        /**
         * Several constants in this class lack the API_ prefix that the others carry, while their
         * values are plain method-style names.
         */
        public static final String GET_FAVORITES_LIST = "getFavoritesList";
        public static final String API_IS_IN_USER_FAVORITES_SYNC = "isInUserFavoritesSync";
        public static final String API_ON_FAVORITE_STATE_CHANGE = "onFavoriteStateChange";
        public static final String REMOVE_FROM_FAVORITES = "removeFromFavorites";
        public static final String ADD_TO_FAVORITES = "addToFavorites";
        public static final String SHOW_FAVORITE_GUIDE = "showFavoriteGuide";
        public static final String ADD_TO_USER_FAVORITES = "addToUserFavorites";
        public static final String SORT_FAVORITES = "sortFavorites";
    }

    public class Shortcut {
        public static final String API_CHECK_SHORTCUT = "checkShortcut";
        public static final String API_ADD_SHORTCUT = "addShortcut";
    }

    public class Permission {
        public static final String API_AUTHORIZE = "authorize";
    }

    public class ExternalApp {
        public static final String API_LAUNCH_APP = "launchApp";
    }

    public class AppNavigate {
        public static final String API_NAVIGATE_BACK_MINI_PROGRAM = "navigateBackMiniProgram";
    }

    public static class MiniProgramManage {
        public static final String API_EXIT_MINI_PROGRAM = "exitMiniProgram";
    }

    public class Preference {
        public static final String API_OPEN_SETTING = "openSetting";
        public static final String API_GET_SETTING = "getSetting";
    }
}
