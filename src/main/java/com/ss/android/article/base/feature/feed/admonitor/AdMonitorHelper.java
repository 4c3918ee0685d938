/*
 * Routes a feed ad to a monitoring checker picked by its cell type. It records on the ad's cache
 * data whether that cell type is monitored. It then hands the ad, the real-time flag and the
 * checker to the feed ad data monitor.
 */
package com.ss.android.article.base.feature.feed.admonitor;

import com.bytedance.article.common.model.ad.feed.FeedAd;

public class AdMonitorHelper {
    /**
     * Cell types 0, 10 and 33 map to their checker singletons and set the flag true. Any other
     * type clears the flag and yields a null checker.
     */
    private static AdDataMonitor.IFeedMonitorChecker getMonitorChecker(int cellType, FeedAd ad) {
        switch (cellType) {
            case 0:
                AdMonitorHelper.setMonitorFlag(true, ad);
                return ArticleCellChecker.INSTANCE;
            case 10:
                AdMonitorHelper.setMonitorFlag(true, ad);
                return AppAdChecker.INSTANCE;
            case 33:
                AdMonitorHelper.setMonitorFlag(true, ad);
                return LiveCellChecker.INSTANCE;
            default:
                AdMonitorHelper.setMonitorFlag(false, ad);
                return null;
        }
    }

    private static void setMonitorFlag(boolean isMonitor, FeedAd ad) {
        // Without an ad or its cache data there is nowhere to store the flag, so it is skipped.
        if (ad != null && ad.getFeedAdCacheData() != null) {
            ad.getFeedAdCacheData().setIFeedMonitorCell(isMonitor);
        }
    }

    public static void triggerMonitor(int cellType, FeedAd ad, boolean isRealTime) {
        AdDataMonitor.IFeedMonitorChecker checker = getMonitorChecker(cellType, ad);

        AdDataMonitor.Companion.monitorFeedAdData(ad, isRealTime, checker);
    }
}
