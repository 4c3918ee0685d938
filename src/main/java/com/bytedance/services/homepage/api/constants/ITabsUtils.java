/*
 * Repeats a subset of ITabConstants' tab keys with identical values and adds "wenda" and
 * "tab_topic". TAB_SHORTVIDEO and TAB_HUOSHAN are the same string.
 */
package com.bytedance.services.homepage.api.constants;

public interface ITabsUtils {
    /**
     * 底部Tab - 首页
     */
    String TAB_STREAM = "tab_stream";

    //问答
    String TAB_WENDA = "wenda";
    String TAB_TOPIC = "tab_topic";

    /**
     * 视频
     */
    String TAB_VIDEO = "tab_video";

    /**
     * 短视频，同火山视频
     */
    String TAB_SHORTVIDEO = "hotsoon_video";
    //短视频的key
    String TAB_HUOSHAN = "hotsoon_video";

    String TAB_MEDIAMAKER = "tab_mediamaker";

    String TAB_STUB = "stub";

    String TAB_MINE = "tab_mine";

}
