package com.bytedance.article.common.model.feed;

import com.ss.android.ad.model.AdsAppItem;
import com.ss.android.common.app.AbsApplication;

/**
 * Each factory sets only its own fields. The rest stay at 0, false or null, so readers must check
 * which one is filled.
 */
public class NotifyContent {

    public AdsAppItem mAdsAppItem;

    public int mFetchNumber;

    public boolean mIsEmpty;

    public String mErrorString;

    public static NotifyContent from(AdsAppItem item) {
        NotifyContent notifyContent = new NotifyContent();
        notifyContent.mAdsAppItem = item;
        return notifyContent;
    }

    public static NotifyContent from(AdsAppItem item, boolean isEmpty) {
        NotifyContent notifyContent = new NotifyContent();
        notifyContent.mAdsAppItem = item;
        notifyContent.mIsEmpty = isEmpty;
        return notifyContent;
    }

    public static NotifyContent from(AdsAppItem item, int fetchNumber) {
        NotifyContent notifyContent = new NotifyContent();
        notifyContent.mAdsAppItem = item;
        notifyContent.mFetchNumber = fetchNumber;
        return notifyContent;
    }

    /**
     * Resolves the string resource through the application instance, which must already be
     * initialised.
     */
    public static NotifyContent from(int errorStringId) {
        NotifyContent notifyContent = new NotifyContent();
        notifyContent.mErrorString = AbsApplication.getInst().getString(errorStringId);
        return notifyContent;
    }

    public static NotifyContent from(String errorString) {
        NotifyContent notifyContent = new NotifyContent();
        notifyContent.mErrorString = errorString;
        return notifyContent;
    }
}
