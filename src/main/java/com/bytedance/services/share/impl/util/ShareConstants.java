/*
 * Holds fixed values for the share feature: icon URLs, text and thumbnail limits, platform keys,
 * share-panel item ids and two endpoint URLs. The two endpoint strings are built once, at class
 * initialization, through the api and i helpers reached via AbsConstants.
 */
package com.bytedance.services.share.impl.util;

import com.ss.android.newmedia.AbsConstants;

public class ShareConstants extends AbsConstants {

    public static final String DEFAULT_ICON_URL = "http://p3.images.example/thumb/96a001eaaa24388a0d6";
    public static final String TOUTIAO_ICON_URL = "http://p0.images.example/medium/6399/2275149767";
    /**
     * Both text limits are 140. Utils.TITLE_MAX_LENGTH holds the same value separately, so
     * changing one does not change the other.
     */
    public static final int TITLE_MAX_LENGTH = 140;
    public static final int DESCRIPTION_MAX_LENGTH = 140;
    public static final int THUMB_MAX_WIDTH = 114;
    public static final int IMAGE_QUALITY = 85;
    public static final String MOBILE_QQ = "mobile_qq";
    public static final String QZONE = "qzone";
    public static final String WEIXIN = "weixin";
    public static final String WEIXIN_MOMENTS = "weixin_moments";
    public static final String CATEGORY_ALL = "__all__";

    //分享面板不同item
    public static final int ITEM_PGC = 12;
    public static final int ITEM_NIGHT_MODE = 14;
    public static final int ITEM_FOLLOW_PGC = 39;
    public static final int ITEM_HELP_SPREAD = 40;

    // 分享面板中最多显示的图标个数 - 固定写死
    public static final int MAX_VISIBLE_NUM = 4;

    public static final String ELLIPSIS_DOTS = "...";

    public static final String PGC_SHARE_URL = api("/2/pgc/share_media_account/");
    public static final String TT_DISCUSS_SHARE = i("/ttdiscuss/v1/share/");
}
