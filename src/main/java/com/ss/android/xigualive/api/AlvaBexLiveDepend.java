/*
 * Declares a service contract, fetched as an IService, for the live module. It covers staged setup
 * calls, several ways to open a live room or one's own room, and handling of links. It also covers
 * a payment-response check, access to live settings, a TikTok-style live controller, and plugin
 * checks that take a Runnable. The navigation and check methods report a boolean, and the
 * implementation decides what it means.
 */
package com.ss.android.xigualive.api;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.bytedance.news.common.service.manager.IService;
import com.ss.android.xigualive.api.data.XiguaLiveData;
import com.ss.android.xigualive.api.feed.ITikTokLiveController;
import com.ss.android.xigualive.api.settings.ILiveSettingsService;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

public interface AlvaBexLiveDepend extends IService {
    String PLUGIN_PACKAGE = "com.bytedance.android.livesdkplugin";

    void init();
    void feedInit();
    void delayInit();

    void registerXiguaLiveComponentCreator();

    /**
     * Four overloads accept one data item, a list, a numeric id with a status, or a room string,
     * and each needs an Activity.
     */
    boolean gotoXiGuaLive(Activity activity, XiguaLiveData liveData, Bundle bundle);

    boolean gotoXiGuaLive(Activity activity, List<XiguaLiveData> liveDatas, Bundle bundle);

    boolean gotoXiGuaLive(Activity ctx, long id, int inStatus, Bundle bundle);

    boolean gotoXiGuaLive(Activity ctx, String liveRoom, Bundle bundle);

    boolean gotoMyXiGuaLive(Activity ctx);

    boolean gotoMyXiGuaLive(Activity mContext, IGoToXiGuaLiveCallBack iGoToLiveCallBack, Boolean fromMessage);

    void gotoTestLive(Context context);

    boolean isXiguaNeedWXPay();

    boolean isXiguaNeedWXPayCallback(BaseResp resp);

    void initSettingsListener();

    boolean handleScheme(Context ctx, Uri uri);

    boolean canHandleScheme(Uri uri);

    void initLiveSettingsManager();

    @Nullable
    ILiveSettingsService getLiveSettingsService();

    ITikTokLiveController createTikTokLiveController(Context context);

    void onCertificateResult(int result);

    /**
     * 获取直播模块日志埋点版本号
     */
    String getLiveLogVersion();

    void checkPluginInstalled(Runnable runnable);

    void checkPluginInstalledSimpleLoading(Runnable runnable);

    boolean checkLivePageBeforeEnterRoom(boolean isLive, long groupId);

    boolean checkLivePageBeforeEnterRoom(boolean isLive, String logPb);
}
