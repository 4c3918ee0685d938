/*
 * Lazily created singleton that holds the current ads, grouped by refresh label, plus a daily show
 * counter for each label, read from the repository at construction. loadData triggers the shared
 * loader, which either fetches remotely or pushes stored ads back in through setPullRefreshAds.
 * getAvailableAd returns the first ad for a label whose image is already cached and which is a
 * preview, or is inside its time window and under its daily limit. increaseShowCount updates the
 * counters and persists them.
 */
package com.ss.android.ad.brand.pullrefresh;

import android.net.Uri;
import android.support.v4.util.ArrayMap;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ss.android.ad.brand.base.BaseBrandAdLoader;
import com.ss.android.ad.util.ImageUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.image.FrescoUtils;

import java.util.List;
import java.util.Map;

public class PullRefreshAdManager {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile PullRefreshAdManager sInstance;
    private Map<String, List<PullRefreshAd>> mPullRefreshAds;
    private Map<String, PullRefShowCounter> mAdsShowCounter;
    private BaseBrandAdLoader mBrandAdLoader;

    public static PullRefreshAdManager getInstance() {
        if (sInstance == null) {
            synchronized (PullRefreshAdManager.class) {
                if (sInstance == null) {
                    sInstance = new PullRefreshAdManager();
                }
            }
        }
        return sInstance;
    }

    private PullRefreshAdManager() {
        // Reading the holder field creates the loader on first use, and its constructor registers
        // it for onResume.
        mBrandAdLoader = PullRefreshBrandAdLoader.SingletonBuilder.sInstance;
        // This may be null when no counters were saved; increaseShowCount then creates a fresh
        // map.
        mAdsShowCounter = PullRefreshAdRepertory.getInstance().getShowCounterMap();
    }

    public void loadData() {
        mBrandAdLoader.tryLoadAdData();
    }

    void setPullRefreshAds(Map<String, List<PullRefreshAd>> ads) {
        mPullRefreshAds = ads;
    }

    public Map<String, List<PullRefreshAd>> getPullRefreshAds() {
        return mPullRefreshAds;
    }

    /**
     * Returns null when there is no map, no list for the label, or no qualifying ad. isStyle2
     * picks image index 1, and otherwise index 0.
     */
    public PullRefreshAd getAvailableAd(String refreshLabel, boolean isStyle2) {
        if (mPullRefreshAds == null) {
            return null;
        }
        List<PullRefreshAd> pullRefreshAdList = mPullRefreshAds.get(refreshLabel);
        if (pullRefreshAdList == null) {
            return null;
        }

        for (PullRefreshAd pullRefreshAd : pullRefreshAdList) {
            if (pullRefreshAd == null || pullRefreshAd.getImageArray() == null
                    || pullRefreshAd.getImageArray()[isStyle2 ? 1 : 0] == null) {
                continue;
            }
            Uri imageUri = Uri.parse(pullRefreshAd.getImageArray()[isStyle2 ? 1 : 0].mImage.url);
            long currentTime = System.currentTimeMillis();
            // Preview ads skip the limit and time checks. Other ads need today's count for the
            // whole label to be below the ad's limit, and the current time to lie strictly between
            // display time and expiry. For example, count 2 with limit 3 passes, and count 3
            // fails.
            if (pullRefreshAd.isPreview() || (getShownCountToday(refreshLabel) < pullRefreshAd.getShowLimit()
                    && currentTime < pullRefreshAd.getExpireTime() && currentTime > pullRefreshAd.getDisplayTime())) {
                // An ad whose image is not cached has its cache entry evicted. A download is
                // started for preDownload 31, or for 1 on Wi-Fi. The ad can then be returned by a
                // later call once the image is stored.
                if (!FrescoUtils.isImageDownloaded(imageUri)) {
                    Fresco.getImagePipeline().evictFromCache(imageUri);
                    if (pullRefreshAd.getPreDownload() == 31
                            || (pullRefreshAd.getPreDownload() == 1
                            && NetworkUtils.isWifi(ServiceManager.getService(AppCommonContext.class).getContext()))) {
                        ImageUtils.downloadFromImageInfo(pullRefreshAd.getImageArray()[isStyle2 ? 1 : 0], ServiceManager.getService(AppCommonContext.class).getContext());
                    }
                    //an ad whose image is not downloaded yet cannot be shown, try the next one.
                    continue;
                }
                return pullRefreshAd;
            }
        }
        return null;
    }

    /**
     * Calls getAvailableAd only to start image downloads; the chosen ad is discarded.
     */
    public void preloadAvailableAd(String refreshLabel, boolean isStyle2) {
        getAvailableAd(refreshLabel, isStyle2);
    }

    private int getShownCountToday(String refreshLabel) {
        if (mAdsShowCounter == null || mAdsShowCounter.get(refreshLabel) == null) {
            return 0;
        }
        return mAdsShowCounter.get(refreshLabel).getShowCountToday();
    }

    /**
     * Creates the label's counter on its first show, then writes the whole counter map to storage
     * on every call.
     */
    public void increaseShowCount(String refreshLabel) {
        if (mAdsShowCounter == null) {
            mAdsShowCounter = new ArrayMap<>();
        }
        if (!mAdsShowCounter.containsKey(refreshLabel)) {
            mAdsShowCounter.put(refreshLabel, new PullRefShowCounter());
        }
        PullRefShowCounter counter = mAdsShowCounter.get(refreshLabel);
        counter.increaseShowCount();
        saveShowCounter();
    }

    public void savePullRefreshAds() {
        PullRefreshAdRepertory.getInstance().savePullRefreshAd(mPullRefreshAds);
    }

    private void saveShowCounter() {
        PullRefreshAdRepertory.getInstance().saveShowCount(mAdsShowCounter);
    }
}
