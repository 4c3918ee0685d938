// Stand-in for the mobile-flow SDK's service interface (the carrier data-plan service a host may
// register): whether free flow is enabled or ordered, the remaining flow and its reminders and
// popups. No carrier service runs here, so nothing implements it besides MobileFlowManager.
package com.bytedance.services.mobile.flow.manager.api;

import org.json.JSONObject;

public interface MobileFlowService {
    boolean isEnable();
    boolean isOrderFlow();
    boolean isSupportFlow();
    void initData(boolean onlyShowToast);
    int getFlowThreshold();
    void notifyMobileFlowOrder(boolean isOrdered, long userId);
    void updateMobileFlow();
    String getWapOrderPage();
    long getRemainFlow();
    boolean isRemainFlowLess();
    void setShowThresholdTips(boolean show);
    void setShowFlowUseAllTips(boolean show);
    boolean isShowFlowUseAllTips();
    boolean isShowThresholdTips();
    String getFlowReminderMsg();
    String getFlowReminderMsgColor();
    String getOrderFlowButtonTips();
    JSONObject getOrderFlowButtonStyle();
    String getContinuePlayButtonTips();
    JSONObject getContinuePlayButtonStyle();
    boolean isShowPopup();
    void setShowPopup(boolean showPopup);
    boolean isAlreadyShowPopup();
    boolean isAlreadyShowToast();
    void setAlreadyShowPopup(boolean showPopup);
    void setAlreadyShowToast(boolean showPopup);
    boolean shouldNotPopupInDuration();
    boolean shouldShowToastToFreeUser();
    String getFreeUserToastTip();
    void notifyShowToastToFreeUser();
    boolean isShowOrderTips();
}
