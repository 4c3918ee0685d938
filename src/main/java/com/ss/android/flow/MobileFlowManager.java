/*
 * Exposes a process-wide MobileFlowService through a lazily created singleton that forwards every
 * call to a delegate. The delegate is fetched from ServiceManager when the instance is built and
 * can be replaced later with setService. Each method checks the delegate for null and, when it is
 * absent, does nothing or returns a fixed default: false, 0 or null, except isShowPopup, which
 * returns true. No state is kept here beyond the delegate reference.
 */
package com.ss.android.flow;

import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.mobile.flow.manager.api.MobileFlowService;

import org.json.JSONObject;

/**
 * Implements MobileFlowService itself, so the singleton can be handed to any code that expects the
 * service while the real work stays in the delegate.
 */
@Deprecated
public class MobileFlowManager implements MobileFlowService {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object;
     * a thread that reads a non-null value never sees it half built.
     */
    private static volatile MobileFlowManager instance;
    /**
     * Resolved once, by this field initializer when the singleton is constructed, so a service
     * registered after the first getInstance call is not picked up unless setService is called;
     * every method checks it for null before use.
     */
    private MobileFlowService mMobileFlowManager = ServiceManager.getService(MobileFlowService.class);

    public static MobileFlowManager getInstance() {
        // The first check avoids taking the lock once the instance exists; the second, inside the
        // lock, stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (MobileFlowManager.class) {
                if (instance == null) {
                    instance = new MobileFlowManager();
                }
            }
        }
        return instance;
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private MobileFlowManager() {

    }

    /**
     * Replaces the delegate for all later calls; passing null turns every method into its no-op or
     * default branch.
     */
    public void setService(MobileFlowService mobileFlowService) {
        mMobileFlowManager = mobileFlowService;
    }

    @Override
    public boolean isEnable() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.isEnable();
        }
        // With no delegate the feature reports as not enabled.
        return false;
    }

    @Override
    public boolean isOrderFlow() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.isOrderFlow();
        }
        return false;
    }

    @Override
    public boolean isSupportFlow() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.isSupportFlow();
        }
        return false;
    }

    @Override
    public void initData(boolean onlyShowToast) {
        // Forwarded unchanged; without a delegate the call is silently dropped, as with every void
        // method here.
        if (mMobileFlowManager != null) {
            mMobileFlowManager.initData(onlyShowToast);
        }
    }

    @Override
    public int getFlowThreshold() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.getFlowThreshold();
        }
        // Returns 0 without a delegate; callers cannot tell this apart from a delegate that
        // reports a threshold of 0.
        return 0;
    }

    @Override
    public void notifyMobileFlowOrder(boolean isOrdered, long userId) {
        if (mMobileFlowManager != null) {
            mMobileFlowManager.notifyMobileFlowOrder(isOrdered, userId);
        }
    }

    @Override
    public void updateMobileFlow() {
        if (mMobileFlowManager != null) {
            mMobileFlowManager.updateMobileFlow();
        }
    }

    @Override
    public String getWapOrderPage() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.getWapOrderPage();
        }
        // Null without a delegate, as for every String and JSONObject getter here, so callers must
        // null-check the result.
        return null;
    }

    @Override
    public long getRemainFlow() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.getRemainFlow();
        }
        // Same 0 default as getFlowThreshold, so a missing delegate reads as zero remaining.
        return 0;
    }

    @Override
    public boolean isRemainFlowLess() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.isRemainFlowLess();
        }
        return false;
    }

    @Override
    public void setShowThresholdTips(boolean show) {
        if (mMobileFlowManager != null) {
            mMobileFlowManager.setShowThresholdTips(show);
        }
    }

    @Override
    public void setShowFlowUseAllTips(boolean show) {
        if (mMobileFlowManager != null) {
            mMobileFlowManager.setShowFlowUseAllTips(show);
        }
    }

    @Override
    public boolean isShowFlowUseAllTips() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.isShowFlowUseAllTips();
        }
        return false;
    }

    @Override
    public boolean isShowThresholdTips() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.isShowThresholdTips();
        }
        return false;
    }

    @Override
    public String getFlowReminderMsg() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.getFlowReminderMsg();
        }
        return null;
    }

    @Override
    public String getFlowReminderMsgColor() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.getFlowReminderMsgColor();
        }
        return null;
    }

    @Override
    public String getOrderFlowButtonTips() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.getOrderFlowButtonTips();
        }
        return null;
    }

    @Override
    public JSONObject getOrderFlowButtonStyle() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.getOrderFlowButtonStyle();
        }
        return null;
    }

    @Override
    public String getContinuePlayButtonTips() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.getContinuePlayButtonTips();
        }
        return null;
    }

    @Override
    public JSONObject getContinuePlayButtonStyle() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.getContinuePlayButtonStyle();
        }
        return null;
    }

    @Override
    public boolean isShowPopup() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.isShowPopup();
        }
        // The only boolean getter that defaults to true: with no delegate, callers are told to
        // show the popup.
        return true;
    }

    @Override
    public void setShowPopup(boolean showPopup) {
        if (mMobileFlowManager != null) {
            mMobileFlowManager.setShowPopup(showPopup);
        }
    }

    @Override
    public boolean isAlreadyShowPopup() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.isAlreadyShowPopup();
        }
        return false;
    }

    @Override
    public boolean isAlreadyShowToast() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.isAlreadyShowToast();
        }
        return false;
    }

    @Override
    public void setAlreadyShowPopup(boolean showPopup) {
        if (mMobileFlowManager != null) {
            mMobileFlowManager.setAlreadyShowPopup(showPopup);
        }
    }

    @Override
    public void setAlreadyShowToast(boolean showPopup) {
        if (mMobileFlowManager != null) {
            mMobileFlowManager.setAlreadyShowToast(showPopup);
        }
    }

    @Override
    public boolean shouldNotPopupInDuration() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.shouldNotPopupInDuration();
        }
        // Defaults to false, so with no delegate nothing suppresses a popup on timing grounds.
        return false;
    }

    @Override
    public boolean shouldShowToastToFreeUser() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.shouldShowToastToFreeUser();
        }
        return false;
    }

    @Override
    public String getFreeUserToastTip() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.getFreeUserToastTip();
        }
        return null;
    }

    @Override
    public void notifyShowToastToFreeUser() {
        if (mMobileFlowManager != null) {
            mMobileFlowManager.notifyShowToastToFreeUser();
        }
    }

    @Override
    public boolean isShowOrderTips() {
        if (mMobileFlowManager != null) {
            return mMobileFlowManager.isShowOrderTips();
        }
        return false;
    }
}
