/*
 * Shared constants naming plugin packages and the activity class names inside them, plus plugin
 * flag values; PluginUtils inherits them, so callers can pass these strings to its package-name
 * methods. The two flag values occupy distinct single bits, so both fit in one int and each can be
 * tested with bitwise AND.
 */
package com.bytedance.services.plugin.api;

public interface IPluginUtilsConst {

    //火山小视频
    String HUOSHAN_PACKAGENAMNE = "com.ss.android.ugc.live";

    //抖音
    String AWEME_PACKAGENAMNE = "com.ss.android.ugc.aweme";
    //抖音播放器插件
    String AWEME_PLUGIN_PACKAGENAMNE = "com.ss.android.ugc.awemeplugin";

    /**
     * 小视频详情页插件
     */
    String HUOSHAN_VIDEO_DETAIL_PACKAGE_NAMNE = "com.ss.android.ugc.detail";

    //火山小视频页面
    String HUOSHAN_VIDEO = "com.ss.android.ugc.detail.detail.ui.DetailActivity";

    //抖音页面
    String AWEME_VIDEO = "com.ss.android.ugc.awemeplugin.detail.ui.DetailActivity";

    //火山预约开播
    String HUOSHAN_PLAY = "com.ss.android.ugc.live.core.ui.chatroom.ui.LivePlayActivity";

    // 火山充值
    String HUOSHAN_CHARGE = "com.ss.android.ugc.live.core.ui.wallet.ChargeDealActvity";

    //意见反馈页面
    String LIVECHAT_PACKAGENAME = "com.ss.android.livechat";

    //锁屏页面
    String LOCKSCREEN_PACKAGENAME = "com.ss.android.lockscreen";

    //夜间模式页面
    String PACKAGE_NIGHT = "com.ss.android.night";

    /**
     * 插件标志
     */
    //火山小视频 flag
    int PLUGIN_FLAG_HUOSHAN = 0x0001;

    //意见反馈 flag
    int PLUGIN_FLAG_LIVECHAT = 0x0002;

    int MASK = 0;
}
