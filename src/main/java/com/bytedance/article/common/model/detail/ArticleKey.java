/*
 * Collects shared string keys for article fields so that code reading and writing them uses one
 * spelling. Each constant is a compile-time string with no state or behavior. Several constant
 * names differ from their values, so search by the value when tracing a field in the data.
 */
package com.bytedance.article.common.model.detail;

/**
 * 常用字段key
 */
public class ArticleKey {
    public static final String KEY_WAP_HEADER = "wap_headers";
    public static final String KEY_IMAGE_COUNT = "image_count";
    public static final String KEY_VIDEO_ID = "video_id";
    public static final String KEY_VIDEO_DURATION = "video_duration";
    public static final String KEY_ARTICLE_VERSION = "article_version";
    public static final String KEY_SHOW_DISLIKE = "show_dislike";
    /**
     * The constant name and its value differ here: the key in the data is "reason".
     */
    public static final String KEY_RECOMMEND_REASON = "reason";
    public static final String KEY_MEDIA_USER_ID = "media_user_id";
    /**
     * The value is "media_name", not a name built from the constant.
     */
    public static final String KEY_PGC_NAME = "media_name";
    public static final String KEY_OPEN_PAGE_URL = "open_page_url";
    /**
     * These five keys name lists of track URLs, one per kind of play event; the last one's value
     * has an extra "mma_effective" prefix.
     */
    public static final String KEY_ACTIVE_PLAY_TRACK_URLS = "active_play_track_url_list";
    public static final String KEY_PLAY_TRACK_URLS = "play_track_url_list";
    public static final String KEY_PLAYOVER_TRACK_URLS = "playover_track_url_list";
    public static final String KEY_EFFECTIVE_PLAY_TRACK_URLS = "effective_play_track_url_list";
    public static final String KEY_MMA_PLAY_TRACK_URLS = "mma_effective_play_track_url_list";
    public static final String KEY_VIDEO_SOURCE = "video_source";
    public static final String KEY_TITLE_RICH_SPAN = "title_rich_span";
    public static final String KEY_UGC_VIDEO = "ugc_video";
    public static final String KEY_VIDEO_DETAIL_INFO ="video_detail_info";
    public static final String KEY_WX_SHARE_KEY = "wx_share_key";
    /**
     * The value is "ugc_video_cover" even though the constant name starts with U13.
     */
    public static final String KEY_U13_VIDEO_COVER = "ugc_video_cover";
    public static final String KEY_GAME_STATION_CARD = "game_station_card";
    public static final String KEY_ENTITY_STYLE = "entity_style";
    /**
     * Entity keys; the concern id at the end drops the "entity_" prefix and is stored as
     * "concern_id".
     */
    public static final String KEY_ENTITY_ID = "entity_id";
    public static final String KEY_ENTITY_SCHEME = "entity_scheme";
    public static final String KEY_ENTITY_WORD = "entity_word";
    public static final String KEY_ENTITY_FOLLOWED = "entity_followed";
    public static final String KEY_ENTITY_TEXT = "entity_text";
    public static final String KEY_ENTITY_MARK = "entity_mark";
    public static final String KEY_ENTITY_CONCERN_ID = "concern_id";
    public static final String KEY_OUTER_SCHEMA = "outer_schema";
    public static final String KEY_DIRECT_PLAY = "direct_play";
    public static final String KEY_RID = "rid";
    /**
     * Unlike the others, this value itself begins with "key_", so look it up by the full string.
     */
    public static final String KEY_ARTICLE_READ_FOR_COMMENT_BUBBLE = "key_article_read_for_bubble";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_DISALLOW_WEB_TRANSFORM = "ignore_web_transform";
    public static final String KEY_WX_SHARE_TYPE = "share_type";
    public static final String KEY_SHOW_MORE_TEXT = "show_more_text";
    public static final String KEY_SHOW_MORE_SCHEMA = "show_more_schema";
    /**
     * The score card uses "score_card", while its cell is stored under the short generic "cell".
     */
    public static final String KEY_SCORE_CARD = "score_card";
    public static final String KEY_SCORE_CELL = "cell";
    /**
     * The constant name spells GRUOP, but the value "audio_group_flags" is spelled normally, so
     * code must use the constant as named.
     */
    public static final String KEY_AUDIO_GRUOP_FLAGS = "audio_group_flags";
    public static final String KEY_AUDIO_GROUP_SOURCE = "audio_group_source";
    public static final String KEY_PREAD_PARAMS = "pread_params";
    public static final String KEY_HUO_SHAN = "huoshan";
    public static final String KEY_TINY_TOUTIAO = "tiny_toutiao_url";
    public static final String KEY_TRACK_SDK = "track_sdk";
    public static final String KEY_PRELOAD_WEB_CONTENT = "preload_web_content";
    public static final String KEY_FEED_LABEL_WORD = "feed_label_word";
    public static final String KEY_FEED_LABEL_SCHEMA = "feed_label_schema";
    public static final String KEY_COMPOSITION = "composition";
    public static final String KEY_LOCAL_VIDEO_PATH = "local_video_path";
    public static final String KEY_LOCAL_VIDEO_WIDTH = "local_video_width";
    public static final String KEY_LOCAL_VIDEO_HEIGHT = "local_video_height";
    public static final String KEY_EFFECTIVE_PLAY_TIME = "effective_play_time";

    public static final String KEY_VIDEO_AD_CLICK_TRACK_URLS = "ad_video_click_track_urls";
    public static final String KEY_COMMODITY_LIST = "commoditys";

    /**
     * Each portrait flag and aspect ratio key comes in two forms; the detail form adds "_article"
     * to the value.
     */
    public static final String KEY_PORTRAIT = "show_portrait";
    public static final String KEY_ASPECT_RATIO = "video_proportion";
    public static final String KEY_PORTRAIT_DETAIL = "show_portrait_article";
    public static final String KEY_ASPECT_RATIO_DETAIL = "video_proportion_article";
    public static final String KEY_DIGG_ICON_KEY = "digg_icon_key";

}
