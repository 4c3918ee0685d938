// Stand-in for the video SDK's settings service: the player and feed-video settings that
// VideoSettingsUtils reads and writes through the video detail module.
package com.ss.android.video.api.settings;

public interface IVideoSettingsService {

    boolean isTtplayerUseSeparateProcess();
    void setTtplayerUseSeparateProcess(boolean useSeparateProcess);
    void setUseVideoCache(boolean enable);
    boolean isUseVideoCache();
    void setUseTextureView(boolean use);
    boolean isUseTextureView();
    boolean isReuseTexture();
    boolean isLongVideoUsePlayerDnsCache();
    int getVideoAutoPlayMode();
    boolean isVideoAutoPlayFlag();
    boolean isVideoPlayContinueFlag();
    boolean isSplitScreenEnable();
    int getVideoTipGuideShow();
    void saveVideoTipGuideShow(int showCount);
    void setShowVideoToast(boolean isShow);
    boolean isShowVideoToast();
    void setUseAdVideoPreloadToast(boolean useAdPreloadToast);
    boolean isUseAdPreloadToast();
    int getVideoNoWifiNoticePref();
    void setVideoNoWifiNoticePref(int count);
    boolean isShowVideoNewUI();
    void setShowVideoNewUI(boolean show);
    void setVideoPlayerType(int type);
    int getCurrentPlayerType();
    boolean isForceSysPlayer();
    void setForceSysPlayer(boolean forceSysPlayer);
    void setAllowPlay(boolean allowPlay);
    boolean getAllowPlay();
    void setLastClickMainVideoTabTime(boolean time);
    void saveExitVideoDetail();
    boolean isPlayerSDKEnableTTPlayer();
    boolean isH265Enabled();
    boolean isDecodeAsyncEnabled();
    boolean isImmerseDetailEnable();
    boolean isFeedGoImmerseDetailEnable();
    boolean isFullscreenImmerseEnable();
    boolean isFeedEnablePlayInCell();
    boolean isFeedAdEnablePlayInCell();
    boolean isVideoDetailInfoVidReplaceOptimizeEnable();
    void saveAutoPlayNext(boolean enable);
    boolean isAutoPlayNext();
    boolean isHorizontalFullscreenImmerseEnable();
    void setHorizontalFullscreenImmerseEnable(boolean enable);
}
