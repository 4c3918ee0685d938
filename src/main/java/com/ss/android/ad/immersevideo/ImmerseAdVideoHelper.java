/*
 * Shared static state and helpers for ads in the immersive video list: visibility flags, favor and
 * digg maps keyed by ad id, and deeplink handling that goes through the DeeplinkInterceptHepler
 * singleton. deepLinkResume, on an intercepted pending jump, logs a cancel and routes to the video
 * detail page. deepLinkStop clears the pause flag and drops a matching pending id without logging.
 * videoAdOpenApp tries the ad's app-launch URLs in order.
 */
package com.ss.android.ad.immersevideo;

import android.content.Context;

import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.ad.helper.DeeplinkInterceptHepler;
import com.ss.android.ad.model.event.AdEventModelFactory;
import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.ad.util.AdsAppItemUtils;
import com.ss.android.common.ad.MobAdClickCombiner;

import java.util.concurrent.ConcurrentHashMap;

public class ImmerseAdVideoHelper {

    public static volatile boolean isSelected;
    public static volatile boolean isShowingInImmerseVideo;
    public static volatile boolean isFullScreenImmerseAdShowing;

    public static volatile boolean isFullScreenImmerseAdFirstPlay;

    public static ConcurrentHashMap<Long, Boolean> favorMap = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<Long, Boolean> diggMap = new ConcurrentHashMap<>();

    public static volatile boolean gotoDetailPage = false;
    public static volatile long curAdId = -1;

    public static void deepLinkResume(Context context, CellRef cellRef) {
        if (cellRef == null) {
            return;
        }
        FeedAd ad = cellRef.stashPop(FeedAd.class);
        if (ad == null) {
            return;
        }
        // Only list-play web ads with a positive id that are neither canvas nor showcase qualify.
        // The group id is turned into a string for the route.
        if (cellRef.isListPlay() &&
                ad.getId() > 0 && ad.isTypeOf("web") && !ad.isCanvas() && !ad.isShowcase()) {
            if (DeeplinkInterceptHepler.inst().isDeeplinkIntercept(ad.getId())) {
                MobAdClickCombiner.onAdEvent(context, "embeded_ad", "click_open_app_cancel", ad.getId(), 0L, ad.getLogExtra(), 1);
                DeeplinkInterceptHepler.inst().jumpToVideoDetail(context, ad.getId(), "" + cellRef.article.getGroupId(), ad.getLogExtra());
            }
        }
    }

    public static void deepLinkStop(Context context, CellRef cellRef) {
        if (cellRef == null) {
            return;
        }
        FeedAd ad = cellRef.stashPop(FeedAd.class);
        if (ad == null) {
            return;
        }
        // The pause flag is cleared before the check, whatever the outcome. Passing false to
        // resetFeed clears the pending id without logging any event.
        DeeplinkInterceptHepler.inst().onStop();
        if (DeeplinkInterceptHepler.inst().isDeeplinkIntercept(ad.getId())) {
            DeeplinkInterceptHepler.inst().resetFeed(context, ad, false);
        }
    }

    public static boolean isVideoAd(CellRef cellRef) {
        boolean result = false;
        if (cellRef != null) {
            FeedAd ad = cellRef.stashPop(FeedAd.class);
            // True only when the cell carries a FeedAd with a positive id; a null cell or a
            // missing ad gives false.
            if (ad != null && ad.getId() > 0) {
                result = true;
            }
        }
        return result;
    }

    public static boolean videoAdOpenApp(final Context context, final FeedAd ad, final String logTag
            , String refer, AdsAppItemUtils.AdsOpenAppListener listener) {
        // One event model and one click configure are built up front and shared by every launch
        // attempt below.
        BaseAdEventModel adEventModel = AdEventModelFactory.createClickEventModel(ad);
        adEventModel.setRefer(refer);
        AdsAppItemUtils.AppItemClickConfigure configure = new AdsAppItemUtils.AppItemClickConfigure.Builder()
                .setAdEventModel(adEventModel)
                .setTag(logTag)
                .setInterceptFlag(ad.getInterceptFlag())
                .setLandingPageStyle(ad.getAdLandingPageStyle())
                .setSiteId(ad.getSiteId())
                .setAdCategory(ad.getAdCategory())
                .setIsDisableDownloadDialog(ad.isDisableDownloadDialog())
                .build();
        if (ad.getOpenUrlList() != null) {
            // Each entry in the list is tried in order, and the first successful launch returns
            // true at once.
            for (String openUrl : ad.getOpenUrlList()) {
                if (AdsAppItemUtils.tryOpenApp(context, ad, adEventModel
                        , logTag, ad.getWebTitle(), configure, openUrl, true, listener)) {
                    return true;
                }
            }
        }
        // The single openUrl is a fallback, rewritten with the log extra by replaceUrl first. With
        // no list success and an empty openUrl, the result is false.
        if (!StringUtils.isEmpty(ad.getOpenUrl())) {
            String openUrl = AdsAppItemUtils.replaceUrl(ad.getLogExtra(), ad.getOpenUrl());
            return AdsAppItemUtils.tryOpenApp(context, ad, adEventModel
                    , logTag, ad.getWebTitle(), configure, openUrl, true, listener);
        }
        return false;
    }
}
