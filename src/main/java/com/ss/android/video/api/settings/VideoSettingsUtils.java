/*
 * Static facade over services reached through modules. IVideoSettingsService and IVideoDataService
 * come from IVideoDetailDepend, and adjustDefaultClarityForOrderFlow goes to IVideoDepend. Each
 * call resolves its module again, so nothing is cached, and a module registered later is picked up
 * on the next call. When a service is missing, setters do nothing and getters return a fixed
 * fallback, usually false, 0 or null. A few getters instead fall back to true, to 1, or to a value
 * based on the device API level.
 */
package com.ss.android.video.api.settings;

import android.os.Build;
import android.support.annotation.CheckResult;
import android.support.annotation.Nullable;

import com.ss.android.module.manager.ModuleManager;
import com.ss.android.video.api.IVideoDepend;
import com.ss.android.video.api.IVideoDetailDepend;

/**
 * Tools for accessing video settings easily.
 */

public final class VideoSettingsUtils {

    private VideoSettingsUtils() {
    }

    /**
     * Returns null when IVideoDetailDepend is not registered, and every settings wrapper below
     * checks for that null before use. CheckResult makes lint flag callers that discard the
     * result.
     */
    @CheckResult
    @Nullable
    private static IVideoSettingsService getSettingsService() {
        IVideoDetailDepend videoDetailDepend = ModuleManager.getModuleOrNull(IVideoDetailDepend.class);
        if (videoDetailDepend != null) {
            return videoDetailDepend.getVideoSettingsService();
        }
        return null;
    }

    public static boolean isTtplayerUseSeparateProcess() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isTtplayerUseSeparateProcess();
    }

    public static void setTtplayerUseSeparateProcess(boolean useSeparateProcess) {
        // When the service is missing the write is dropped silently, so a following
        // isTtplayerUseSeparateProcess still returns false.
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setTtplayerUseSeparateProcess(useSeparateProcess);
        }
    }

    public static void setUseVideoCache(boolean enable) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setUseVideoCache(enable);
        }
    }

    public static boolean isUseVideoCache() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isUseVideoCache();
    }

    public static void setUseTextureView(boolean use) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setUseTextureView(use);
        }
    }

    public static boolean isUseTextureView() {
        IVideoSettingsService settingsService = getSettingsService();
        // This fallback depends on the device. With no service, API level 17 and above gives true
        // and level 16 or lower gives false; for example, on API 16 the test 16 > 16 is false.
        return settingsService != null ? settingsService.isUseTextureView() : Build.VERSION.SDK_INT > 16;
    }

    /**
     * 服用视频资源
     */
    public static boolean isReuseTexture() {
        // Falls back to false, unlike isUseTextureView just above, which can return true without a
        // service.
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isReuseTexture();
    }

    public static boolean isLongVideoUsePlayerDnsCache() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isLongVideoUsePlayerDnsCache();
    }

    public static int getVideoAutoPlayMode() {
        IVideoSettingsService settingsService = getSettingsService();
        // Falls back to 1 rather than 0 when no service is available.
        return settingsService != null ? settingsService.getVideoAutoPlayMode() : 1;
    }

    /**
     * This flag and isVideoPlayContinueFlag read false without a service while
     * getVideoAutoPlayMode reads 1, so in that case the mode and the flag can disagree.
     */
    public static boolean isVideoAutoPlayFlag() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isVideoAutoPlayFlag();
    }

    public static boolean isVideoPlayContinueFlag() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isVideoPlayContinueFlag();
    }

    public static boolean isSplitScreenEnable() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isSplitScreenEnable();
    }

    public static int getVideoTipGuideShow() {
        IVideoSettingsService settingsService = getSettingsService();
        // Reads 0 without a service. saveVideoTipGuideShow drops its write in that case, so the
        // count stays 0 until a service exists.
        return settingsService == null ? 0 : settingsService.getVideoTipGuideShow();
    }

    public static void saveVideoTipGuideShow(int showCount) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.saveVideoTipGuideShow(showCount);
        }
    }

    public static void setShowVideoToast(boolean isShow) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setShowVideoToast(isShow);
        }
    }

    public static boolean isShowVideoToast() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isShowVideoToast();
    }

    public static void setUseAdVideoPreloadToast(boolean useAdPreloadToast) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setUseAdVideoPreloadToast(useAdPreloadToast);
        }
    }

    public static boolean isUseAdPreloadToast() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isUseAdPreloadToast();
    }

    public static int getVideoNoWifiNoticePref() {
        IVideoSettingsService settingsService = getSettingsService();
        // Follows the same pattern as the tip-guide count: it is 0 when the service is absent, and
        // setVideoNoWifiNoticePref ignores the write then.
        return settingsService == null ? 0 : settingsService.getVideoNoWifiNoticePref();
    }

    public static void setVideoNoWifiNoticePref(int count) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setVideoNoWifiNoticePref(count);
        }
    }

    public static boolean isShowVideoNewUI() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isShowVideoNewUI();
    }

    public static void setShowVideoNewUI(boolean show) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setShowVideoNewUI(show);
        }
    }

    public static void setVideoPlayerType(int type) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setVideoPlayerType(type);
        }
    }

    /**
     * Pairs with setVideoPlayerType above. Without a service the write is lost and this read
     * returns 0, unlike the fallback of 1 in getVideoAutoPlayMode.
     */
    public static int getCurrentPlayerType() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null ? settingsService.getCurrentPlayerType() : 0;
    }

    public static boolean isForceSysPlayer() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isForceSysPlayer();
    }

    public static void setForceSysPlayer(boolean forceSysPlayer) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setForceSysPlayer(forceSysPlayer);
        }
    }

    public static void setAllowPlay(boolean allowPlay) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setAllowPlay(allowPlay);
        }
    }

    public static boolean getAllowPlay() {
        IVideoSettingsService settingsService = getSettingsService();
        // With no service, play is reported as not allowed, and setAllowPlay cannot change that
        // until a service is found.
        return settingsService != null && settingsService.getAllowPlay();
    }

    public static void setLastClickMainVideoTabTime(boolean time) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setLastClickMainVideoTabTime(time);
        }
    }

    /**
     * Takes no arguments, so what gets recorded is decided entirely by the settings service.
     */
    public static void saveExitVideoDetail() {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.saveExitVideoDetail();
        }
    }

    public static boolean isPlayerSDKEnableTTPlayer() {
        IVideoSettingsService settingsService = getSettingsService();
        // Uses || so the answer is true when the service is missing, and only a present service
        // can turn this option off. This is the opposite fallback to isForceSysPlayer, which reads
        // false.
        return settingsService == null || settingsService.isPlayerSDKEnableTTPlayer();
    }

    /**
     * This check and each feature check below it, through
     * isVideoDetailInfoVidReplaceOptimizeEnable, use && and fall back to false when no service is
     * found.
     */
    public static boolean isH265Enabled() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isH265Enabled();
    }

    public static boolean isDecodeAsyncEnabled() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isDecodeAsyncEnabled();
    }

    public static boolean isImmerseDetailEnable() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isImmerseDetailEnable();
    }

    public static boolean isFeedGoImmerseDetailEnable() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isFeedGoImmerseDetailEnable();
    }

    public static boolean isFullscreenImmerseEnable() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isFullscreenImmerseEnable();
    }

    public static boolean isFeedEnablePlayInCell() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isFeedEnablePlayInCell();
    }

    public static boolean isFeedAdEnablePlayInCell() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isFeedAdEnablePlayInCell();
    }

    public static boolean isVideoDetailInfoVidReplaceOptimizeEnable() {
        IVideoSettingsService settingsService = getSettingsService();
        return settingsService != null && settingsService.isVideoDetailInfoVidReplaceOptimizeEnable();
    }

    /**
     * Uses the same IVideoDetailDepend module as getSettingsService but asks it for the data
     * service. Null is returned either when the module is missing or when the module gives no data
     * service, and the wrappers below handle both cases the same way.
     */
    @CheckResult
    @Nullable
    private static IVideoDataService getDataService() {
        IVideoDetailDepend detailDepend = ModuleManager.getModuleOrNull(IVideoDetailDepend.class);
        if (detailDepend != null) {
            return detailDepend.getVideoDataService();
        }
        return null;
    }

    public static void setCurrVideoItem(@Nullable String item) {
        IVideoDataService videoDataService = getDataService();
        if (videoDataService != null) {
            videoDataService.setCurrVideoItem(item);
        }
    }

    @CheckResult
    @Nullable
    public static String getCurrVideoItem() {
        IVideoDataService videoDataService = getDataService();
        // Null means either that there is no data service or that a null item was stored through
        // setCurrVideoItem, and the two cases are not distinguished.
        return videoDataService != null ? videoDataService.getCurrVideoItem() : null;
    }

    public static void setLastVideoPlayKey(String key, String vid) {
        IVideoDataService videoDataService = getDataService();
        if (videoDataService != null) {
            videoDataService.setLastVideoPlayKey(key, vid);
        }
    }

    @CheckResult
    @Nullable
    public static String getLastVideoPlayKey(String cacheId) {
        IVideoDataService videoDataService = getDataService();
        // The cacheId argument reaches IVideoDataService as its id parameter. Null comes back when
        // no data service exists.
        return videoDataService != null ? videoDataService.getLastVideoPlayKey(cacheId) : null;
    }

    public static void removeLastVideoPlayKey(String key) {
        IVideoDataService videoDataService = getDataService();
        if (videoDataService != null) {
            videoDataService.removeLastVideoPlayKey(key);
        }
    }

    public static void adjustDefaultClarityForOrderFlow() {
        // Unlike the rest of this class, this call goes to IVideoDepend rather than
        // IVideoDetailDepend, so it runs whenever that module is registered, whether or not the
        // detail module is.
        IVideoDepend videoDepend = ModuleManager.getModuleOrNull(IVideoDepend.class);
        if (videoDepend != null) {
            videoDepend.adjustDefaultClarityForOrderFlow();
        }
    }

    public static void saveAutoPlayNext(boolean enable) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.saveAutoPlayNext(enable);
        }
    }

    public static boolean isAutoPlayNext() {
        IVideoSettingsService settingsService = getSettingsService();
        // Auto-play-next defaults to on: || returns true when there is no service. Because
        // saveAutoPlayNext(false) has no effect in that case, the feature reads as enabled until a
        // service exists.
        return settingsService == null || settingsService.isAutoPlayNext();
    }

    public static boolean isHorizontalFullscreenImmerseEnable() {
        IVideoSettingsService settingsService = getSettingsService();
        // Unlike isAutoPlayNext, this horizontal immerse flag reads false without a service, and
        // its setter below likewise drops the write.
        return settingsService != null && settingsService.isHorizontalFullscreenImmerseEnable();
    }

    public static void setHorizontalFullscreenImmerseEnable(boolean enable) {
        IVideoSettingsService settingsService = getSettingsService();
        if (settingsService != null) {
            settingsService.setHorizontalFullscreenImmerseEnable(enable);
        }
    }
}
