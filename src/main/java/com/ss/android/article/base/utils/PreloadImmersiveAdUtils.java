/*
 * Starts background preloading for a canvas-style feed ad when the device is on Wi-Fi or 4G. It
 * downloads the transition images, loads web data for the ad's site and for each action button's
 * site, and on Wi-Fi it can also preload the article's video. Ads that are not canvas ads, or any
 * other network type, trigger nothing.
 */
package com.ss.android.article.base.utils;

import android.support.annotation.NonNull;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.ad.common.ImmersiveButtonInfo;
import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.preload.PreloadAnimationImageManager;
import com.ss.android.ad.preload.PreloadImmersiveAdManager;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.video.api.preload.VideoPreLoadUtils;

/**
 * 广告数据预加载相关的工具类
 */
public class PreloadImmersiveAdUtils {

    /**
     * 尝试预加载广告
     *
     * @param cellRef   广告  CellRef
     * @param preloadVideo 是否预下载视频
     */
    public static void tryPreloadImmersiveAd(@NonNull final CellRef cellRef, boolean preloadVideo) {

        FeedAd feedAd = null;
        if (cellRef != null) {
            // The FeedAd is taken from the cell's stash, and a cell without one returns below
            // before any work.
            feedAd = (FeedAd)cellRef.stashPop(FeedAd.class);
        }
        long id = 0;
        if (feedAd != null) {
            id = feedAd.getId();
        }
        if (feedAd == null) {
            return;
        }

        // Only canvas ads are preloaded. The network type is read from the application context,
        // not from the cell.
        if (feedAd.isCanvas()) {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(AbsApplication.getInst());
            if (networkType == NetworkUtils.NetworkType.WIFI || networkType == NetworkUtils.NetworkType.MOBILE_4G) {
                String siteId = feedAd.getSiteId();
                //预加载图片信息
                PreloadAnimationImageManager.getInstance().download(feedAd.getTransitionCanvasInfo());
                // The ad's own site is loaded with the cell's mPreloadWeb flag and the source
                // "feed". Each button site then uses its own preload flag.
                PreloadImmersiveAdManager.getInstance().loadData(id, siteId, "feed", cellRef.mPreloadWeb);
                if (feedAd.isActionButtonCanvas() && feedAd.getImmersiveButtonInfo() != null) {
                    for (ImmersiveButtonInfo buttonInfo : feedAd.getImmersiveButtonInfo()) {
                        PreloadImmersiveAdManager.getInstance().loadData(id, buttonInfo.getSiteId(), "feed", buttonInfo.getPreloadWeb());
                    }
                }

                // Video preload needs all of these: the caller's preloadVideo flag, Wi-Fi (4G
                // alone is not enough), and an article with a non-empty video id.
                if (preloadVideo && networkType == NetworkUtils.NetworkType.WIFI &&
                        cellRef.article != null &&
                        !StringUtils.isEmpty(cellRef.article.getVideoId())) {
                    VideoPreLoadUtils.preLoadVideo(cellRef.article.getVideoId(), 0, null, null, null);
                }
            }
        }
    }

}
