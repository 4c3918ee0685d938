/*
 * Bundles the outcome of an ad app-item fetch for listeners. The outcome is an item with an
 * optional empty flag or fetch count, or else an error message. Each static factory fills only the
 * fields its arguments name. The rest keep their defaults of null, 0 or false, so readers must
 * tell the cases apart by which fields are set.
 */
package com.bytedance.article.common.model.feed;

import com.ss.android.ad.model.AdsAppItem;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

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
     * Resolves the string resource through the app-context service, which must already be
     * registered.
     */
    public static NotifyContent from(int errorStringId) {
        NotifyContent notifyContent = new NotifyContent();
        // An id with no matching string resource makes getString throw Resources.NotFoundException
        // instead of returning a NotifyContent.
        notifyContent.mErrorString = ServiceManager.getService(AppCommonContext.class).getContext().getString(errorStringId);
        return notifyContent;
    }

    public static NotifyContent from(String errorString) {
        NotifyContent notifyContent = new NotifyContent();
        notifyContent.mErrorString = errorString;
        return notifyContent;
    }
}
