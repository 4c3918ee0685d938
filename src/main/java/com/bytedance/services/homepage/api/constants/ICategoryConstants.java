/*
 * Shared string keys that name feed categories (channels), along with integer type codes, message
 * codes and millisecond timing constants. Every field of an interface is implicitly public, static
 * and final, so the unmarked fields here are constants just like the explicitly marked ones. The
 * category keys are compared as plain strings, and most follow a "news_" or "ugc_video" prefix. A
 * few are non-ASCII literals or break the pattern, so a key cannot be derived from its constant's
 * name.
 */
package com.bytedance.services.homepage.api.constants;

public interface ICategoryConstants {

    String CATE_FORUM_FLOW_SUBJECT = "forum_flow_subject";
    /**
     * The recommend category's key is the literal "__all__", not a word based on its name.
     */
    String CATE_RECOMMEND = "__all__";
    /**
     * "hotsoon" is a different key from CATE_HOTSOON_VIDEO's "hotsoon_video", so the two
     * categories never match each other.
     */
    String CATE_HUOSHAN = "hotsoon";
    String CATE_HUOSHAN_VIDEO = "got_talent";
    String CATE_POST_HISTORY = "post_history";
    String CATE_LOCAL = "news_local";
    String CATE_LOCAL_NEWS = "cate_local_news";
    String CATE_COLLECT = "news_collect";

    String CATE_NORMANDY_NEWEST = "normandy_newest";

    String CATE_SCIENCE = "science_all";
    String CATE_NEWS_HOT = "news_hot";
    String CATE_PET = "news_pet";
    String CATE_WORLD = "news_world";
    String CATE_BABY = "news_baby";
    String CATE_MILITARY = "news_military";
    String CATE_TRAVEL = "news_travel";
    String CATE_REGIMEN = "news_regimen";
    String CATE_TECH = "news_tech";
    String CATE_CAR = "news_car";
    String CATE_ENTERTAINMENT = "news_entertainment";
    String CATE_AGRICULTURE = "news_agriculture";
    String CATE_EDU = "news_edu";
    String CATE_HOME = "news_home";
    String CATE_COMIC = "news_comic";
    String CATE_HOUSE = "news_house";
    String CATE_SPORTS = "news_sports";
    String CATE_FASHION = "news_fashion";
    String CATE_FOOD = "news_food";
    String CATE_GAME = "news_game";
    String CATE_STORY = "news_story";
    String CATE_CULTURE = "news_culture";
    String CATE_HEALTH = "news_health";
    String CATE_SMALL_GAME_SMALL_VIDEO = "smallgame_smallvideo";
    String CATE_HISTORY = "news_history";
    String CATE_ASTROLOGY = "news_astrology";
    String CATE_FINANCE = "news_finance";

    /**
     * Six distinct codes, 0 through 5, with no gaps, so each value identifies exactly one of these
     * types.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_SUBSCRIBE = 1;
    public static final int TYPE_DOWNLOAD = 2;
    public static final int TYPE_TIP_NEW = 3;
    public static final int TYPE_BADGE_NEW = 4; //头条数字
    public static final int TYPE_SUB_NEW = 5; //订阅New(头条)

    /**
     * Layout style keys, all plain lowercase ASCII strings.
     */
    String BIG_TEXT = "big_text";
    String SMALL_TEXT = "small_text";
    String BIG_SMALL = "big_small";
    String SMALL_SMALL = "small_small";
    /**
     * A non-ASCII literal rather than an underscore key, so it only equals input carrying that
     * exact text.
     */
    String LOCAL_TEXT = "本地";

    /**
     * The message codes are 100, 101 and 102 and are all distinct; they are not declared in
     * numeric order.
     */
    public static final int MSG_LOAD_LOCAL = 100;
    public static final int MSG_UPDATE_RECOMMEND = 102;

    public static final int MSG_NOTIFY_REFRESH = 101;

    /**
     * 2 * 60 * 60 * 1000 = 7,200,000 ms, which is two hours. The product is computed in int and
     * then widened to long, which is well within int range.
     */
    long REFRESH_INTERVAL = 2 * 60 * 60 * 1000;
    /**
     * 30,000 ms, which is 30 seconds; RECOMMEND_RETRY_INTERVAL below is twice this at 60 seconds.
     */
    long RETRY_INTERVAL = 30 * 1000;
    long RECOMMEND_RETRY_INTERVAL = 60 * 1000;

    /**
     * 60 * 60 * 1000 = 3,600,000 ms, which is one hour.
     */
    long APP_START_INTERVAL = 60 * 60 * 1000;

    String CATE_GALLERY = "gallery";
    String CATE_PREGNANCY = "pregnancy";


    //短视频的类别
    String CATE_UGC_VIDEO_COMMONT = "ugc_video";
    String CATE_UGC_VIDEO_FUNNY = "ugc_video_funny";
    String CATE_UGC_VIDEO_MINE = "ugc_video_mine";
    String CATE_UGC_VIDEO_CITY = "ugc_video_local";
    String CATE_UGC_VIDEO_CUTE = "ugc_video_cute";
    String CATE_UGC_VIDEO_FAKE = "ugc_video_fake"; // 鬼畜类别
    String CATE_UGC_VIDEO_CASUAL = "ugc_video_casual";
    String CATE_UGC_VIDEO_DANCE = "ugc_video_dance";
    /**
     * Unlike its neighbours, this key has no "ugc_video" prefix, so prefix checks would not catch
     * it.
     */
    String CATE_UGC_VIDEO_LIVE = "smallvideo_tab_live_sub";
    String CATE_UGC_VIDEO_ACTIVITY = "ugc_video_activity";


    String CATE_ESSAY_JOKE = "essay_joke";
    String CATE_ESSAY_SAYING = "essay_saying";
    String CATE_FUNNY = "funny";
    String CATE_IMAGE_PPMM = "image_ppmm";
    String CATE_IMAGE_FUNNY = "image_funny";
    String CATE_IMAGE_WONDERFUL = "image_wonderful";
    /**
     * Like CATE_FOLLOW and LOCAL_TEXT, this value is a non-ASCII literal rather than an underscore
     * key.
     */
    String CATE_CAIPIAO = "彩票";
    String CATE_SUBV_HUOSHAN = "subv_hotsoon";
    String CATE_VIDEO = "video";
    String CATE_VIDEO_RECOMMEND = "subv_recommend";
    /**
     * The same string as TAB_HUOSHAN and TAB_SHORTVIDEO in ITabConstants, so a category key and a
     * tab key can compare equal.
     */
    String CATE_HOTSOON_VIDEO = "hotsoon_video"; // 火山视频二级tab
    String CATE_MOVIE = "movie";
    String CATE_EMOTION = "emotion";
    String CATE_RUMOR = "rumor";
    String CATE_DIGITAL = "digital";
    String CATE_CELLPHONE = "cellphone";
    String CATE_BOUTIQUE = "boutique";
    String CATE_PUBLIC_WELFARE = "public_welfare";
    String CATE_POSITIVE = "positive";
    String CATE_STOCK = "stock";
    String CATE_LIVE = "live";
    String CATE_LIVE_TALK = "live_talk";
    String CATE_QUESTION_AND_ANSWER = "question_and_answer";
    String CATE_FOLLOW = "关注";
    //头条
    String CATE_TOP_TASK = "top_task";
}
