/*
 * String keys for the bottom tabs, plus two non-tab action keys. Several constants share a value:
 * TAB_HUOSHAN and TAB_SHORTVIDEO are both "hotsoon_video", so a string comparison cannot tell them
 * apart.
 */
package com.bytedance.services.homepage.api.constants;

/**
 * 底部Tab 公共常量.
 */

public interface ITabConstants {
    /**
     * 我的
     */
    String TAB_MINE = "tab_mine";
    /**
     * 电影
     */
    String TAB_CINEMA = "tab_cinemanew";
    /**
     * 视频
     */
    String TAB_VIDEO = "tab_video";
    /**
     * 视频排行榜(tab_video扩展)
     */
    String TAB_HOTBOARD = "tab_hot_board";
    /**
     * 火山视频
     */
    String TAB_HUOSHAN = "hotsoon_video";
    /**
     * "tab_huoshan" is a different value from TAB_HUOSHAN, despite the similar name.
     */
    String TAB_HUOSHANVIDEO = "tab_huoshan";
    /**
     * @deprecated 已不再使用
     */
    @Deprecated
    String TAB_ADD_FRIEND = "tab_add_friend";
    /**
     * 底部Tab - 首页
     */
    String TAB_STREAM = "tab_stream";
    /**
     * 红包
     */
    String TAB_REDPACKAGE = "tab_redpackage";
    /**
     * 红包大按钮
     */
    String TAB_REDPACKAGE_BIG = "tab_redpackage_big";
    String TAB_HOT_LIST = "tab_hot_list";
    String TAB_STUB = "stub";
    /**
     * 未登录
     */
    String TAB_UNLOGIN = "tab_unlogin";
    /**
     * 新活动
     */
    String TAB_ACTIVITY = "tab_activity";
    /**
     * 大活动
     */
    String TAB_ACTIVITY_BIG = "tab_activity_big";
    /**
     * 视频2底tab
     */
    String TAB_F2 = "f2_middle_tab";
    String TAB_PUBLISH = "tab_publish";
    String TAB_MEDIAMAKER = "tab_mediamaker";
    /**
     * 短视频，同火山视频
     */
    String TAB_SHORTVIDEO = "hotsoon_video";
    /**
     * These two keys carry no "tab_" prefix, unlike the tab keys above.
     */
    String FEED_PUBLISH = "feed_publish";
    String STREAM_REFRESH = "stream_refresh";

}
