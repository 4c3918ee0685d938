/*
 * Holds the string keys under which article fields are stored, as constants, so code that reads or
 * writes article records uses one spelling. Because the interface extends ItemCols, any type that
 * uses it also sees the keys inherited from there.
 */
package com.ss.android.article.base.feature.app.db;

import com.ss.android.db.ItemCols;

public interface ArticleCols extends ItemCols {
    /**
     * The stored key carries an "art_" prefix and so differs from the constant name. Always refer
     * to the constant rather than spelling the key by hand.
     */
    public static final String AD_ID = "art_ad_id";
    /**
     * The source link is stored under the plain key "url", not under a name matching the constant.
     */
    public static final String SRC_URL = "url";
    public static final String TITLE = "title";
    public static final String ABSTRACT = "abstract";
    public static final String TIP = "tip";
    public static final String HOT = "hot";
    public static final String IMAGE_LIST = "image_list";

    public static final String COMMENT_JSON = "comment_json";
    public static final String LARGE_IMAGE_JSON = "large_image_json";
    public static final String MIDDLE_IMAGE_JSON = "middle_image_json";
    /**
     * The auto id maps to "_id", not to a name derived from the constant.
     */
    public static final String AUTO_ID = "_id";
    public static final String ARTICLE_URL = "article_url";
    public static final String ARTICLE_TYPE = "article_type";
    public static final String ARTICLE_SUB_TYPE = "article_sub_type";
    public static final String PUBLISH_TIME = "publish_time";
    public static final String DISPLAY_URL = "display_url";
    public static final String SOURCE = "source";
    public static final String TITLE_RICH_SPAN = "title_rich_span";
    public static final String KEYWORDS = "keywords";
    /**
     * NATANT_LEVEL is used as it stands; its stored key is the lower-case "natant_level".
     */
    public static final String NATANT_LEVEL= "natant_level";
    public static final String DISPLAY_TITLE = "display_title";
    public static final String ITEM_VERSION = "item_version";
    public static final String ARTICLE_ALT_URL = "article_alt_url";
    public static final String OPEN_URL = "open_url";
    public static final String HAS_VIDEO = "has_video";
    public static final String HAS_AUDIO = "has_audio";
    public static final String SHARE_INFO = "share_info";
    public static final String BAN_COMMENT = "ban_comment";
    public static final String PRELOAD_WEB = "preload_web";
    public static final String EXT_JSON = "ext_json";
    public static final String TC_HEAD_TEXT = "tc_head_text";
    public static final String SUBJECT_GROUP_ID = "subject_group_id";
    public static final String FROM_STREAM = "from_stream";
    public static final String WEB_TYPE_LOADTIME = "web_type_loadtime";
    public static final String WEB_TC_LOADTIME = "web_tc_loadtime";
    public static final String HAS_IMAGE = "has_image";
    public static final String FEED_TITLE = "feed_title";
    /**
     * The last few keys (behot time, stick flag, group type, city, group source and flags) are
     * declared after the article fields and are reached only through these constants.
     */
    public static final String MAX_BEHOT_TIME = "max_behot_time";
    public static final String IS_STICK = "is_stick";
    public static final String GROUP_TYPE = "group_type";
    public static final String CITY = "city";
    public static final String GROUP_SOURCE = "group_source";
    public static final String GROUP_FLAGS = "group_flags";
}
