/*
 * A getter and setter contract for detail-page settings. It covers WebView and JS flags, font and
 * tag styles, article expiry, bookkeeping for the login and permission dialogs, and a hook that
 * registers a settings listener.
 */
package com.bytedance.services.detail.api;

import java.util.List;

public interface IDetailSettingsService {
    boolean getForceNoHwAcceleration();

    boolean isDetailUseInsideJs();

    boolean isDetailUseTemplateCache();

    boolean isDetailShowDebugInfo();

    boolean isDetailUseDataCache();

    boolean isEnableArticleDetailTagFontSize();

    int getTitleBarShowMiniFans();

    boolean isTitleBarShowFans();

    int getWebViewTraceEnable();

    int getClickShowLargeImageBtn();

    int getGalleryDetailTagFontSize();

    /**
     * Expiry is in seconds, so convert it before comparing it with millisecond timestamps such as
     * System.currentTimeMillis().
     */
    int getArticleExpireSeconds();

    String getH5Settings();

    long getPermissionDlgShowLastTime();

    int getArticleDetailTagStyle();

    /**
     * Takes an int threshold and returns a boolean.
     */
    boolean canShowLoginPermissionDlg(int threshold);

    void setPermissionDlgShowLastTime(long time);

    void setIsLoginDlgOK(boolean show);

    /**
     * Takes a count to add, while the neighbouring methods set values outright.
     */
    void addLoginDlgShowCount(int count);

    void setLoginDlgShowLastTime(long time);

    String getWriteCommentHint();

    boolean isLoginCommentFirst();

    void setClickShowLargeImageBtn(int btnThreshold);

    void setIsLoginCommentFirst(boolean unknownValue);

    void registerSettingsListener();

    boolean getFlowDataShow();

    void setFlowDataShow(boolean flowDataShow);

    /**
     * These four setters match isDetailUseInsideJs, isDetailUseTemplateCache,
     * isDetailShowDebugInfo and isDetailUseDataCache.
     */
    void setDetailUseInsideJs(boolean useInsideJs);

    void setDetailUseTemplateCache(boolean useTemplateCache);

    void setDetailShowDebugInfo(boolean showDebugInfo);

    void setDetailUseDataCache(boolean useDataCache);

    List<String> getArticleContentHostList();

    void updateDetailWebviewPreload(int i);
}
