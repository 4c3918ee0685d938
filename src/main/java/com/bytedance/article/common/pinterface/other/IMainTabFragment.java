/*
 * Declares what a host needs from each main-tab fragment: loading and pull-to-refresh state,
 * refresh handling keyed by a trigger type, list saving, theme checks, and notices when it becomes
 * or stops being the primary page.
 */
package com.bytedance.article.common.pinterface.other;

import android.view.MotionEvent;

public interface IMainTabFragment {
    int TRIGGER_TYPE_CLICK_OTHER = 0;          //其他
    int TRIGGER_TYPE_CLICK_TITLE = 1;          //点击顶部导航栏
    int TRIGGER_TYPE_CLICK_REFRESH_BUTTON = 2;//点击刷新浮层按钮
    int TRIGGER_TYPE_CLICK_REFRESH_GUIDE_BUTTON = 3; //点击刷新引导按钮
    int TRIGGR_TYPE_ONBACK_REFRESH= 4;
    int TRIGGR_TYPE_ONBACK_REFRESH_PENDING= 5;
    int TRIGGR_TYPE_ONBACK_REFRESH_BOTTOM= 10;//跳转刷新，用于刷新引导状态判断统计
    int TRIGGR_TYPE_HOME_REFRESH_BOTTOM= 11; //home页跳转刷新，用于刷新引导状态判断统计

    int SUPPORT_REFRESH_BUTTON_HIDE  = 0; // 不支持气泡 隐藏气泡
    int SUPPORT_REFRESH_BUTTON_SHOW = 1; // 支持气泡 显示气泡
    void setScreenStatus(boolean screenStatus);

    void checkDayNightTheme();

    void onTransparentTouch(MotionEvent event);

    boolean isLoading();

    boolean isPullingToRefresh();

    void saveList();

    /**
     * triggerType is a bare int. The constants above name the known values, and the signature
     * accepts any other int too.
     */
    void handleRefreshClick(int triggerType);

    String getCategory();

    boolean getUserVisibleHint();

    void afterFeedShowOnResumed();
    void onSetAsPrimaryPage(int triggerType);
    void onUnsetAsPrimaryPage(int triggerType);
}
