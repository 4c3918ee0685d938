/*
 * Holds the shared constants for feed cells: lookup key strings, layout-style codes, cell type
 * codes, display bit flags, video style codes and one mutable list of type codes. Layout styles,
 * types and video styles are whole-value codes matched by equality. The FLAG_ values are single
 * bits that are ORed into one int and tested with AND, and DEFAULT_INFO_FLAG is one such
 * combination. The only state is the static type list, which starts from a fixed set and grows
 * through addOtherPersistentType, so every reader sees additions made by any caller.
 */
package com.bytedance.article.common.model.feed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Every member is static, and every field except the list is a compile-time constant, so other
 * classes copy these values in when they are compiled; after changing a value, rebuild those
 * classes as well as this one.
 */
public class CellConstants {

    /**
     * Lookup key strings. Code that writes a cell field and code that reads it should both use
     * these constants, so that both sides match the exact string.
     */
    public static final String CELL_LAYOUT_STYLE = "cell_layout_style";
    public static final String READ_TIME_STAMP = "read_time_stamp";
    public static final String CELL_FALG = "cell_flag";
    public static final String INFO_DESC = "info_desc";
    public static final String KEY_GALLARY_STYLE = "gallary_style";

    //gallary style==0 正常显示模式，标题在底部，style==1 标题在顶部
    public final static int GALLARY_STYLE_NORMAL = 0;
    public final static int GALLARY_STYLE_TITLE_TOP = 1;

    /**
     * Layout-style codes carry no bit meaning, so compare them with == and never with masks. Most
     * names end in their own value, so CELL_LAYOUT_STYLE_25 is 25.
     */
    public static final int CELL_LAYOUT_STYLE_1 = 1;
    public static final int CELL_LAYOUT_STYLE_2 = 2;
    public static final int CELL_LAYOUT_STYLE_3 = 3;

    public static final int CELL_LAYOUT_STYLE_4 = 4;
    public static final int CELL_LAYOUT_STYLE_7 = 7;
    public static final int CELL_LAYOUT_STYLE_9 = 9;
    public static final int CELL_LAYOUT_STYLE_90 = 90;

    public static final int CELL_LAYOUT_STYLE_CIRCLE = 48;
    public static final int CELL_LAYOUT_STYLLE_502 = 502;

    public static final int CELL_LAYOUT_STYLE_25 = 25;
    public static final int CELL_LAYOUT_STYLE_26 = 26;
    public static final int CELL_LAYOUT_STYLE_27 = 27;
    public static final int CELL_LAYOUT_STYLE_28 = 28;
    public static final int CELL_LAYOUT_STYLE_29 = 29;
    public static final int CELL_LAYOUT_STYLE_30 = 30;
    public static final int CELL_LAYOUT_STYLE_31 = 31;

    public static final int CELL_LAYOUT_STYLE_24 = 24;

    public static final int CELL_LAYOUT_STYLE_201 = 201;
    public static final int CELL_LAYOUT_STYLE_202 = 202;

    public static final int CELL_LAYOUT_STYLE_203 = 203;

    /**
     * 当前知识页的榜单列表页的特殊cell
     */
    public static final int CELL_LAYOUT_STYLE_EDU_GRADE_HEADER = 452;
    public static final int CELL_LAYOUT_STYLE_EDU_GRADE_SELECTOR = 453;

    public static final int CELL_LAYOUT_STYLE_100 = 100;
    public static final int CELL_LAYOUT_STYLE_101 = 101;
    /**
     * 游戏活动中心H5 header
     */
    public static final int CELL_LAYOUT_STYLE_GAME_H5_HEADER = 601;

    public static final int CELL_LAYOUT_STYLE_301 = 301;
    public static final int CELL_LAYOUT_STYLE_302 = 302;

    public static final int CELL_LAYOUT_STYLE_503 = 503;

    public static final int CELL_LAYOUT_STYLE_11 = 11;

    public static final int CELL_LAYOUT_STYLE_LISTEN_BOOK = 40;

    //pgc新产品：底部不出现历史关注等等
    public static final int CELL_LAYOUT_STYLE_21 = 21;

    //底部出现分享按钮
    public static final int CELL_LAYOUT_STYLE_TAG = 47;
    public static final int CELL_LAYOUT_STYLE_SIMPLE_BAR = 49;
    public static final int CELL_LAYOUT_STYLE_SIMPLE_GRID = 50;

    //达人推荐卡片（只有n各头像，和一个推荐文字）
    public static final int CELL_LAYOUT_STYLE_TOP_RECOM = 51;
    //新样式的转发box
    public static final int CELL_LAYOUT_STYLE_NEW_REPOST_BOX = 35;
    //新样式的转发灰度
    public static final int CELL_LAYOUT_STYLE_NEW_REPOST_GRAY = 34;

    //新样式的转发：用户名和分享文在两行显示
    public static final int CELL_LAYOUT_STYLE_NEW_REPOST_V2 = 36;

    /**
     * Holds the same 1500 as TYPE_NEWS_BABY_HEADER. One is a layout-style code and the other a
     * type code, so an equal value does not make one stand for the other.
     */
    public static final int CELL_LAYOUT_STYLE_NEWS_BABY_HEADER = 1500;

    //local stick（本地置顶）的layout
    public static final int CELL_LAYOUT_STYLE_NEW_LOCAL_STICK_CELL = 501;

    /**
     * Cell type codes. Unlike layout styles, they include negative values (-1, -2, -3, -10, -11,
     * -100 to -104, -200) and large ones such as 9999 and 1105, so a check on a type must not
     * assume a small or non-negative range.
     */
    public static final int TYPE_UNKNOWN = 9999;
    public static final int TYPE_PLACE_HOLDER = -10;
    public static final int TYPE_LAST_READ_NOTIFY_VIEW = -1;
    /**
     * Not every type is in sOtherPersistentTypeArray. This one, TYPE_PGC, TYPE_NOVEL_MULTIPLE and
     * TYPE_MY_FAVORITES_OUTSIDE are absent, so contains() on that list is false for them.
     */
    public static final int TYPE_ARTICLE = 0;
    @Deprecated
    public static final int TYPE_ESSAY = 3;
    public static final int TYPE_PGC = 13;
    public static final int TYPE_CARD = 17;

    public static final int TYPE_RN_PANEL = 53;


    /**
     * Although deprecated, this type and TYPE_VOLCANO_OPERATION are still entries in
     * sOtherPersistentTypeArray, so removing either constant also means editing that list.
     */
    @Deprecated
    public static final int TYPE_U11_CELL = 41;

    public static final int TYPE_PANEL = 25;//频道在placeholder数据中对应的类型
    public static final int TYPE_APPAD = 10;//广告
    public static final int TYPE_LIVE = 33;//头条直播
    public static final int TYPE_VOLCANO_LIVE = 35;
    public static final int TYPE_AUDIO_ARTICLE = 63;
    public static final int TYPE_FANTASY = 71;
    public static final int TYPE_IMPORTANT_NEWS_TOP = 76;
    public static final int TYPE_SERIAL_CONCERNED_HORIZONTAL = 77;

    @Deprecated
    public static final int TYPE_HUOSHAN_VIDEO_TAB = 47;
    public static final int TYPE_HUOSHAN_VIDEO_CARD = 48;

    public static final int TYPE_UGCVIDEO = 49;
    public static final int TYPE_NEW_RECOMMEND_USER = 50;
    public static final int TYPE_STRONG_RECOMMEND_USER = 51;
    public static final int TYPE_APP_DOWNLOAD = 55;
    public static final int TYPE_CONCERN_PK = 110;
    public static final int TYPE_XIGUA_BIG_IMAGE_LIVE = 304;
    public static final int TYPE_XIGUALIVE_CARD_HORIZONTAL = 305;
    public static final int TYPE_XIGUALIVE_RECOMMEND_USER = 306;
    public static final int TYPE_EDU_GRADE = 450;

    public static final int TYPE_NOVEL = 37;//小说或者电影 type
    public static final int TYPE_NOVEL_MULTIPLE = 42;//猜你喜欢 type 包含5个 小说或者电影
    public static final int TYPE_NOVEL_RECOMMEND = 1105; //小说搜索页，推荐Query 类型

    public static final int TYPE_SHORT_VIDEO = 333;
    public static final int TYPE_SHORT_VIDEO_RECOMMEND_USER = 61;  //大道短节目推荐Type
    public static final int TYPE_REDPACK_RECOMMENT_USER = 62;  // 开屏红包推荐关注
    public static final int TYPE_SIX_GRID_RECOMMEND_USER = 64;
    public static final int TYPE_TIKTOK_TAB_ACTIVITY = 85;
    public static final int TYPE_RECOMMEND_MICROGAME = 91;
    public static final int TYPE_GUIDE_ENTER_FOLLOW = 92;
    public static final int TYPE_MACRO_APP_ENTER = 93;
    public static final int TYPE_ICONS_WIDGET = 86;//头条热点 icon widget 类型

    //定位城市类型
    public static final int TYPE_LOCAL_ICON_WIDGET = 111;

    public static final int TYPE_LEARNING_LIVE = 120;

    public static final int TYPE_SELECT_INTEREST = 39;

    //版块榜相关
    public static final int TYPE_HOT_BOARD_ENTRANCE = 105;
    public static final int TYPE_HOT_BOARD_ITEM = 106;
    public static final int TYPE_HOT_BOARD_DYNAMIC = 114;//版块榜精选姐组件
    //头条号相关
    public static final int TYPE_UGC_CARD = 102;//头条号关注卡片
    public static final int TYPE_ADD_CHANNEL = 44;//新频道加号
    public static final int TYPE_HOT_TOPIC_GROUP = 73;
    public static final int TYPE_TOPIC_DOCKER = 65;
    public static final int TYPE_UGC_HOT_BOARD_CARD = 117;//版块榜分组cell

    /**
     * 本地地址流 槽点Icon
     */
    public static final int TYPE_UGC_PUBLISH_PANEL_ITEM = 151;

    public static final int TYPE_MY_FAVORITES_OUTSIDE = 113;

    public static final int TYPE_CONCERN_BANNER = 109;//关注页banner
    public static final int TYPE_UGC_TIME_LINE_CARD = 103;//关注页无封面视频
    public static final int TYPE_UGC_STORY_V3 = 72; //UGC story
    public static final int TYPE_UGC_STORY = 70; //UGC story
    public static final int TYPE_UGC_STORY_V3_MIX = 79; //UGC storyV3 流式

    public static final int TYPE_HOT_SEARCH = 78;//热搜
    public static final int TYPE_HOT_LIST_AGGR = 81;

    public static final int TYPE_TIKTOK_STORY = 66; //tiktok & fantasy
    public static final int TYPE_TIKTOK_PARTY = 67; //tiktok party
    public static final int TYPE_TIKTOK_PARTY_BANNER = 68; //tiktok party banner

    public static final int TYPE_SHORT_VIDEO_AD = 69; //short video ad
    public static final int TYPE_WENDA = 36; //问答卡片
    /**
     * Types 201 to 203 equal CELL_LAYOUT_STYLE_201 to 203 in value only; they belong to the type
     * group, not the layout-style group.
     */
    public static final int TYPE_WENDA_WIDGET = 201; //问答widget
    public static final int TYPE_WENDA_ANSWER = 202; //问答答案
    public static final int TYPE_WENDA_QUESTION = 203; //问答问题
    public static final int TYPE_WENDA_RECOMMEND_USER = 204; //问答推荐用户
    public static final int TYPE_WENDA_INVITE = 43; //问答回答邀请
    public static final int TYPE_WENDA_INVITE_ANSWER = 205; //问答回答问题
    public static final int TYPE_WENDA_LIST_CELL = -200;

    public static final int TYPE_UGC_HOT_BOARD_CARD_HEADER = -104;//热点榜分组标头
    public static final int TYPE_UGC_MAY_FOLLOW_HEADER = -103;//关注页推荐分组标头
    public static final int TYPE_VIDEO_PGC_USERS = -2;//大V个人页
    public static final int TYPE_FOLLOWED_USER_RECOMMENDATION_DIVIDER = -3;//关注页推荐分割cell
    public static final int TYPE_UGC_CARD_HEADER = -100;//关注页分组标头
    public static final int TYPE_UGC_CARD_FOLDED_FOOTER = -101;//关注页分组卡片收起 cell
    public static final int TYPE_UGC_CARD_FOLDED_USERINFO = -102;//关注页分组卡片用户展示
    @Deprecated
    public static final int TYPE_UGC_VIDEO_PIC_GUIDE = 59;//图文页关注按钮

    public static final int TYPE_FINANCE = 34; //头条财经
    public static final int TYPE_POST = 32;//原生帖子
    public static final int TYPE_NEWS_BABY_HEADER = 1500; // 育儿频道header

    public static final int TYPE_FLEXIBLE = 38;//版块
    public static final int TYPE_FEED_LEAD = 75;//频道顶部头条引导召回
    /**
     * Types 502 and 501 also appear as CELL_LAYOUT_STYLLE_502 and
     * CELL_LAYOUT_STYLE_NEW_LOCAL_STICK_CELL, so a bare 501 or 502 only has meaning together with
     * the field it was read from.
     */
    public static final int TYPE_COMBINED_AD_CARD = 502;//组合广告
    public static final int TYPE_HOTSPOT_BIG_IMAGE = 501; //大图+热点卡片

    public static final int TYPE_COMMENT_REPOST = 56;//转发
    public static final int TYPE_TOP_BANNER = 500;//屏蔽banner
    public static final int TYPE_DISLIKE = 600;//不感兴趣
    public static final int TYPE_LAST_READ_NOTIFY_VIEW_FROM_SERVER = 1000;
    @Deprecated
    public static final int TYPE_VOLCANO_OPERATION = 46;//火山小视频运营场景
    public static final int TYPE_FORUM_ENTRANCE = 108;
    public static final int TYPE_REFRESH_HISTORY_ENTRY = -11;//多轮 Feed 浏览历史入口标记
    public static final int TYPE_NEWS_LOCAL_DATE_CELL = 121;//新一代本地频道满屏日期cell
    public static final int TYPE_NEW_LOCAL_HEADER = 119;//新一代本地频道满屏header

    public static final int STICK_STYLE_KEEP_ARTICLE = 1;
    public static final int STICK_STYLE_KEEP_ARTICLE_NEW=2;

    /**
     * Each flag is one bit: combine flags with | and test one with (flags & FLAG) != 0.
     * Declaration order does not follow bit order (bit 5 comes before bit 4, bit 24 before bit
     * 23), and no constant here uses bit 21. Read the shifts, not the positions, before picking a
     * bit for a new flag.
     */
    public static final int FLAG_SHOW_COMMENT_COUNT = 1 << 0;
    public static final int FLAG_SHOW_TIME = 1 << 1;
    public static final int FLAG_SHOW_RECOMMEND_REASON = 1 << 2;
    public static final int FLAG_SHOW_SOURCE = 1 << 3;
    public static final int FLAG_SHOW_SOURCE_PGC_HEAD = 1 << 5;
    public static final int FLAG_RIGHT_IN_CARD_VIDEO_STYLE = 1 << 4;
    public static final int FLAG_VIDEO_PLAY_IN_DETAIL = 1 << 6;
    public static final int FLAG_SOURCE_UP = 1 << 7;
    public static final int FLAG_SHOW_DIGG = 1 << 8;
    public static final int FLAG_VIDEO_AUTO_PLAY_IN_FEED = 1 << 9;
    public static final int FLAG_SHOW_ABSTRACT = 1 << 10;
    public static final int FLAG_SOURCE_OUT = 1 << 11;
    public static final int FLAG_SHOW_TOP_INFO = 1 << 12;
    public static final int FLAG_SHOW_INFO_MOREACTION = 1 << 13;
    public static final int FLAG_SHOW_VOLCANO_WATCHING = 1 << 14;
    public static final int FLAG_SHOW_INFO_VOLCANO_PGC = 1 << 15;
    public static final int FLAG_SHOW_INFO_TITLE = 1 << 16;
    public static final int FLAG_SHOW_CARD_STYLE = 1 << 17;
    public static final int FLAG_SHOW_RELATION = 1 << 18;
    public static final int FLAG_SHOW_U11_TOP_RECOMMEND_REASON = 1 << 19;
    public static final int FLAG_SHOW_U11_TOP_TIME = 1 << 20;
    public static final int FLAG_SHOW_U11_TOP_FOLLOW_BTN = 1 << 22;
    public static final int FLAG_SHOW_PUBLISH_TIME = 1 << 24;
    public static final int FLAG_VIDEO_COUNT_DISPLAY = 1 << 23;

    //number from server list those can preload
    public static final int PRELOAD_FROM_THIRD_PARTY_ALWAYS = 4;
    /**
     * Preload values 4 and 5 are whole codes compared by value, not bits to combine.
     */
    public static final int PRELOAD_FORM_THIRD_PARTY_WIFI = 5;

    /**
     * SUB_TYPE_ARTICLE is 0x101, and 0x101 & 0x100 = 0x100, so it passes a test against this mask
     * while keeping 0x01 in its low byte.
     */
    public static final int SUB_TYPE_ARTICLE_MASK = 0x100;

    public static final int SUB_TYPE_ARTICLE = 0x101;

    /**
     * Works out to 1 | 2 | 8 | 256 = 267, which turns on comment count, time, source and digg and
     * leaves every other flag, such as recommend reason (4), off.
     */
    public static final int DEFAULT_INFO_FLAG = FLAG_SHOW_COMMENT_COUNT | FLAG_SHOW_TIME | FLAG_SHOW_SOURCE | FLAG_SHOW_DIGG;
    //video style definitions
    /**
     * 定义title和video宽100%(无间隙)的视频卡片样式
     * 小图plus
     */
    public final static int VIDEO_STYLE_SMALL_IMAGE = 0;
    /**
     * 定义title和video宽100%(无间隙)的视频卡片样式
     * 标题页面大图样式
     */
    public final static int VIDEO_STYLE_LARGE_IMAGE_NO_LIST_PLAY_TITLE_ABOVE = 1;
    /**
     * 定义title和video宽100%(无间隙)的视频卡片样式
     * 列表大图样式
     */
    public final static int VIDEO_STYLE_LARGE_IMAGE_LIST_PLAY_TITLE_ABOVE = 2;
    /**
     * 定义title和video宽100%(无间隙)的视频卡片样式
     * 列表大图样式
     */
    public final static int VIDEO_STYLE_LARGE_IMAGE_LIST_PLAY_TITLE_IN = 3;
    /**
     * 定义title和video宽100%(无间隙)的视频卡片样式
     * 列表大图样式
     */
    public final static int VIDEO_STYLE_LARGE_IMAGE_LIST_PLAY_TITLE_IN_NO_DIGG = 4;
    /**
     * 定义title和video宽100%(无间隙)的视频卡片样式
     * 列表大图样式
     * 至少6个视频，或者小于6个也算
     */
    public final static int VIDEO_STYLE_LARGE_IMAGE_LIST_PLAY_SIX = 6;

    /**
     * Declared after 6 although its value is 5. Video styles are matched by value, so the order of
     * these lines has no effect.
     */
    public final static int VIDEO_STYLE_LARGE_IMAGE_LIST_PLAY_MORE_COMMENTS = 5;
    /**
     * 标题内详情页
     * <p/>
     * 所占宽度比例=title:abstract:models:user
     */
    public final static int VIDEO_STYLE_AUTHOR_WITH_DIGG = 7;

    /**
     * 标题内详情页,没有推荐理由,没有广告
     */
    public final static int VIDEO_STYLE_AUTHOR_WITHOUT_DIGG = 8;

    /**
     * 适用于有横竖切换的视频页面样式
     */
    public final static int VIDEO_STYLE_SWITCH_INFOS = 9;
    /**
     * 标题内详情页
     * <p/>
     * 所占宽度比例=title:abstract:models:user
     */
    public final static int VIDEO_STYLE_AUTHOR_FOLLOW_WITHOUT_DIGG = 12;

    /**
     * Arrays.asList is wrapped in a new ArrayList because the fixed-size list it returns throws on
     * add, and addOtherPersistentType needs to append. The list holds boxed Integers, so
     * remove(int) removes by index; remove a type with remove(Integer.valueOf(type)).
     */
    public static ArrayList<Integer> sOtherPersistentTypeArray = new ArrayList<Integer>(Arrays.asList(
            TYPE_APPAD,
            TYPE_CARD,
            TYPE_PANEL,
            TYPE_LIVE,
            TYPE_VOLCANO_LIVE,
            TYPE_WENDA,
            TYPE_NOVEL,
            TYPE_FLEXIBLE,
            TYPE_SELECT_INTEREST,
            TYPE_U11_CELL,
            TYPE_WENDA_INVITE,
            TYPE_ADD_CHANNEL,
            TYPE_VOLCANO_OPERATION,
            TYPE_HUOSHAN_VIDEO_CARD,
            TYPE_UGCVIDEO,
            TYPE_NEW_RECOMMEND_USER,
            TYPE_STRONG_RECOMMEND_USER,
            TYPE_RN_PANEL,
            TYPE_COMMENT_REPOST,
            TYPE_SHORT_VIDEO_RECOMMEND_USER,
            TYPE_REDPACK_RECOMMENT_USER,
            TYPE_SIX_GRID_RECOMMEND_USER,
            TYPE_TOPIC_DOCKER,
            TYPE_TIKTOK_STORY,
            TYPE_SHORT_VIDEO_AD,
            TYPE_UGC_STORY,
            TYPE_UGC_STORY_V3,
            TYPE_HOT_TOPIC_GROUP,
            TYPE_FEED_LEAD,
            TYPE_SERIAL_CONCERNED_HORIZONTAL,
            TYPE_HOT_SEARCH,
            TYPE_UGC_STORY_V3_MIX,
            TYPE_HOT_LIST_AGGR,
            TYPE_TIKTOK_TAB_ACTIVITY,
            TYPE_ICONS_WIDGET,
            TYPE_RECOMMEND_MICROGAME,
            TYPE_GUIDE_ENTER_FOLLOW,
            TYPE_MACRO_APP_ENTER,
            TYPE_UGC_CARD,
            TYPE_HOT_BOARD_ENTRANCE,
            TYPE_HOT_BOARD_ITEM,
            TYPE_FORUM_ENTRANCE,
            TYPE_LOCAL_ICON_WIDGET,
            TYPE_HOT_BOARD_DYNAMIC,
            TYPE_UGC_HOT_BOARD_CARD,
            TYPE_LEARNING_LIVE,
            TYPE_WENDA_WIDGET,
            TYPE_WENDA_ANSWER,
            TYPE_WENDA_QUESTION,
            TYPE_WENDA_RECOMMEND_USER,
            TYPE_WENDA_INVITE_ANSWER,
            TYPE_XIGUA_BIG_IMAGE_LIVE,
            TYPE_XIGUALIVE_CARD_HORIZONTAL,
            TYPE_XIGUALIVE_RECOMMEND_USER,
            TYPE_EDU_GRADE,
            TYPE_FOLLOWED_USER_RECOMMENDATION_DIVIDER,
            TYPE_TOP_BANNER,
            TYPE_HOTSPOT_BIG_IMAGE,
            TYPE_COMBINED_AD_CARD,
            TYPE_DISLIKE,
            TYPE_NEWS_BABY_HEADER,
            TYPE_LAST_READ_NOTIFY_VIEW_FROM_SERVER,
            TYPE_NEW_LOCAL_HEADER
    ));

    /**
     * Appends with no duplicate check, so adding a type that is already present creates a second
     * entry; contains() still reports it, but a single remove(Integer) leaves one copy behind.
     * ArrayList does no locking, so callers on several threads must coordinate with each other.
     */
    public static void addOtherPersistentType(int type) {
        sOtherPersistentTypeArray.add(type);
    }

}
