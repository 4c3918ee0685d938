/*
 * Holds the ad module's tunable switches and parameters as public mutable fields, each starting at
 * a built-in default. Helper methods turn int flags into booleans, mostly true only for exactly 1,
 * or read values out of nested JSON objects. Apart from these reads it has no logic, so callers
 * may use the fields directly or go through the helpers.
 */
package com.ss.android.ad.settings;

import android.text.TextUtils;

import com.ss.android.ad.vangogh.VanGoghAdSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSettingsConfig {

    //详情页视频预加载开关
    public int enableDetailPreload = 1;

    public long videoAdClickJumpApp = 0;

    //1: 视频广告从视频详情页跳转第三方应用 0:视频广告从feed详情页跳转三方
    public int videoDetailUseFeedUrl = 1;

    //上报adid列表
    public String adOpenAppWhiteListJsonArray;

    //是否上报openapp事件
    public int shouldTrackAdOpenApp;

    public int isEnableEndPatchDislike = 1;

    // 是否开启新的视频广告开屏逻辑
    public int isEnableFirstShowLogic = 1;

    public int isEnableLoadLocalWithFile = 0;

    public int isEnableLoadLocalAsync = 0;

    // 视频引擎开关
    public int isEnableVideoEngine = 0;

    // 是否开启实时闪屏请求
    public int enableSplashRealTime = 0;

    // 实时闪屏关闭活跃时段的设置
    public long splashRealTimeDisableActiveTime = 0;

    // 闪屏实时请求的开发者控制
    public int splashSdkMonitorSwitch = 0;

    // 是否支持开屏onPreDraw超时
    public int isSupportSplashOnPreDrawTimeOut = 0;

    // 开屏点睛广告图片是否居中
    public int isSplashImageShowCenter = 0;

    // 开屏点睛广告视频是否居中
    public int isSplashVideoShowCenter = 0;

    // 开屏cdn请求延迟时间
    public long cdnRequestDelayTimeInMillis = 0;

    // 开屏预加载是否获取不到缓存的时候fallback
    public int splashPreloadFallback = 1;

    public int enableSplashAdSchemaShow;

    // 新的VanGogh配置
    public VanGoghAdSettings vangoghSettings;

    //预加载指定点睛广告数据
    public JSONObject mAdPreloadJson;

    /**
     * Comma-separated text; getAdShowCaseAvatarList splits it into entries.
     */
    public String mAdShowCaseAvatarList;


    //第三方监播 sdk 配置
    public JSONObject mmaImpression;

    public String splashTTNetCDNURL;
    public String splashCdnURL;
    public JSONArray splashUdpHostList;

    public int enableAdFeedMonitor;

    public int enableCollectInvalidateAdEvent;

    public int collectPhoneStorageTime;

    public int disableLongVideoJumpToDetailExtra;

    public int preloadInteractiveVideo;

    public int useNativeWidgetInInteractiveVideo;

    // 是否获取缓存大小
    public int enableGetCacheSize;

    public int enableMmaC2sMonitor = 0;

    public int adLogEnable = 0;

    // pull refresh 广告保存到本地使用新逻辑
    public int pullRefreshNewSaveSwitch = 0;

    //小米商店 push 跳转 Deeplink
    public int xiaoMiJump = 0;

    public int isEnableAppStartPreloadEasterEgg;
    public long easterEggMaxCacheSizeInKb;
    public int gpForbidCollectInstallList;
    public int forbidCollAppsUpload;

    //最小支持的Android 系统版本，低于此版本，不支持能力。
    public int adPageAndroidLevel = 27;

    public int isEnableUseNewSplashView;

    // 前贴开关
    public int frontPatchEnable = 0;

    //前贴时长阈值
    public int frontPatchDurationThresholdInSecs = 30;

    //前贴请求时长阈值
    public int frontPatchRequestTimeThresholdInMills = 300;

    public int picGroupMixAdType;//聚合图中出广告后的样式

    // TextureView 复用开关，0 表示复用
    public int mReuseTextureViewEnable = 0;

    // 延迟初始化 TopViewAd 相关对象
    public int mTopViewAdDelayInitEnable = 0;

    //是否拦截广告form提交成功的弹窗
    public int interceptFormDialogAlert = 0;

    // 将 Detail 页数据组织放在 PreLoad 阶段
    public int preSelectAdData = 0;

    //  信息流下发通知，是否隐藏这种消息
    public int hideFeedNotifyTipView = 0;

    // 信息流广告视频自动播放新策略
    public int enableNewStrategyFeedAdVideoAutoPlay = 0;

    // 视频广告类型细分
    public int enableUpdateVideoAdCategory = 0;

    public int midTabRefreshIntervalSec = 0;

    public int enableDelaySyncPosition;

    // 顶部广告点击后的延迟跳转时间 单位(毫秒)
    public long topviewAdClickDelayTime;

    // 视频广告展示微终端图标
    public boolean videoAdShowMicroAppIcon = false;

    // 下拉刷新广告延迟展示时间(毫秒)
    public long pullRefreshAdTaskDelayTime = 0;

    // 下拉刷新广告新代码/老代码
    public boolean pullRefreshAdUseNewJsonParse = false;

    // 详情页视频广告关注开关
    public boolean enableDetailAdShortVideoAdMicroApp = false;

    public boolean preloadDetailAdSortVideoAdMicroApp = false;

    // 开启视频广告在上下滑时Surface释放
    public boolean enableVideoSurfaceRelease = false;

    public boolean useAdLpBrowser = false;

    public int mEnableMagicOperation;

    // 视频流广告所在的列表内item的高度百分比
    public int verticalAdPercent;

    public String mMagicOperationToken;


    // 处理 TopView 广告异常
    public boolean enableHandleTopViewAdError = false;

    // byte ad tracker 相关配置
    public int isEnableByteAdTracker;

    public JSONObject mByteAdTrackerConfig;


    // 新加载逻辑
    public int enableVideoNewPreloadLogic = 0;

    /**
     * Default is 31457280, that is 30 × 1024 × 1024; getVideoPreloadSize returns it unchanged.
     */
    public long videoPreloadSize = 30 * 1024 * 1024;

    /**
     * Only the exact value 1 enables the jump; 0 (the default) or any other int, such as 2, reads
     * as false.
     */
    public boolean isXiaoMiDeeplinkJump() {
        return xiaoMiJump == 1;
    }

    //返回是否开启MMA监播sdk; config 信息区分 MMA & 第三方
    public boolean isMMASdkEnable() {
        // With no config object, or with no mma_sdk_enable entry (optInt then yields 0), the SDK
        // counts as disabled.
        if (mmaImpression != null) {
            return mmaImpression.optInt("mma_sdk_enable") == 1;
        }
        return false;
    }

    public String getMMASdkConfig() {
        // Returns an empty string both when the object is null and when the key is absent, since
        // optString defaults to an empty string.
        if (mmaImpression != null) {
            return mmaImpression.optString("mma_sdk_config");
        }
        return "";
    }

    public boolean isEnableDeeplinkEvent() {
        // Reads the field declared just below; a Java method may use a field declared after it.
        return openDeeplinkEvent == 1;
    }

    public int openDeeplinkEvent;

    /**
     * Examples: null or empty text gives a new empty ArrayList. "a,b" gives [a, b], and "a,,b"
     * keeps the empty middle entry. "," splits to an empty array because trailing empty strings
     * are dropped, so it also gives an empty list. A non-empty result comes from Arrays.asList, a
     * fixed-size list, so elements cannot be added or removed.
     */
    public List<String> getAdShowCaseAvatarList() {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(mAdShowCaseAvatarList)) {
            return result;
        }
        String[] arrays = mAdShowCaseAvatarList.split(",");
        if (arrays == null || arrays.length <= 0) {
            return result;
        }
        return Arrays.asList(arrays);
    }

    public boolean isUseSSRenderReuseTextureView() {
        // Inverted flag: 0, the default, means reuse, so this returns true unless the field is set
        // to a non-zero value.
        return mReuseTextureViewEnable == 0;
    }

    public boolean isInterceptFormDialogAlert() {
        return interceptFormDialogAlert == 1;
    }

    public boolean isUseNewPullRefreshAdSave() {
        return pullRefreshNewSaveSwitch == 1;
    }

    // 是否使用fresco
    public int isSplashUseFresco = 0;

    /**
     * The field and this method share a name; Java keeps field and method names in separate
     * namespaces.
     */
    public boolean isSplashUseFresco() {
        return (isSplashUseFresco == 1);
    }

    public boolean isEnableByteAdTracker() {
        return isEnableByteAdTracker == 1;
    }

    public JSONObject getByteAdTrackerConfig() {
        // Returns the stored object itself, which is null until it is set.
        return mByteAdTrackerConfig;
    }

    public boolean isEnableNewVideoPreloadLogic() {
        return enableVideoNewPreloadLogic == 1;
    }

    // 视频缓存大小
    public long getVideoPreloadSize() {
        return videoPreloadSize;
    }

    /**
     * These three Surface switches start at 0 and have no helper method; callers read the fields
     * directly.
     */
    public int enableVideoAdDetailDestroySurface = 0;

    public int enableVideoAdDetailFixSwitch = 0;

    // Detail 页播放窗 onDetach 时清理 Surface
    public int enableVideoAdDetailDestroySurfaceWhenDetach = 0;

}
