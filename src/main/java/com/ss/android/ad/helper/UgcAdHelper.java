/*
 * Keeps the current UGC ad's id, log extra and group id in one shared instance. It sends a feed-ad
 * share event under whatever tag was last put in mAdTag.
 */
package com.ss.android.ad.helper;

import android.content.Context;
import android.text.TextUtils;

import com.ss.android.common.ad.MobAdClickCombiner;

public class UgcAdHelper {
    private static UgcAdHelper sInstance = new UgcAdHelper();

    public long mAdId;
    public String mLogExtra;
    public long mGroupId;

    private UgcAdHelper() {}

    public static UgcAdHelper inst()
    {
        return sInstance;
    }

    public void setAdInfo(long adId, String logExtra, long groupId) {
        this.mAdId = adId;
        this.mLogExtra = logExtra;
        this.mGroupId = groupId;
    }

    public String mAdTag;

    public void sendFeedAdShareEvent(Context context) {
        // Sends only when the stored id is positive and a tag is set. The tag is then cleared, so
        // repeated calls log one share until mAdTag is set again.
        if (inst().mAdId > 0 && !TextUtils.isEmpty(mAdTag)) {
            MobAdClickCombiner.onAdEvent(context, mAdTag, "share", inst().mAdId, inst().mLogExtra, 2);
            mAdTag  = null;
        }
    }
}
