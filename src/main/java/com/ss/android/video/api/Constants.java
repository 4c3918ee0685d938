/*
 * Holds string constants for the video module: a request path, bundle and request keys, and
 * category names for immersive feeds. The private constructor keeps the class from being
 * instantiated.
 */
package com.ss.android.video.api;

/**
 * 视频部分常量汇总
 */

public final class Constants {

    private Constants() {
    }

    public static final String PATH_ARTICLE_FULL_NEW = "/video/app/article/full/new/v1/";
    public static final String ROOT_GID = "root_gid";
    public static final String VIDEO_SERIES_ID = "pseries_id";

    public static final String CATEGORY_HOR_IMMERSE_DEFAULT = "tt_subv_landscape";//横屏沉浸式短视频

    public static final String CATEGORY_IMMERSE_FROM_FEED = "tt_subv_inner_feed";
    public static final String CATEGORY_IMMERSE_FROM_VIDEO = "tt_subv_inner_video";
    public static final String BUNDLE_IMMERSE_CATEGORY_NAME = "immerse_category_name";
    public static final String BUNDLE_HOR_IMMERSE_CATEGORY_NAME = "hor_immerse_category_name";

    public static final String BUNDLE_LAUNCHER_CELLREF = "launcher_cellref";
    public static final String BUNDLE_LAUNCHER_CELLREF_GID = "launcher_cellref_gid";
}
