/*
 * Holds one process-wide pending deeplink jump: the ad id plus an optional web page to open
 * instead, so that when the user comes back from an app launch that MIUI stopped, the code can
 * send them to an H5 page or a video detail page. setSplashJump, setFeedJump and setConfig record
 * the id (setConfig also stores the page). isDeeplinkIntercept checks for a match, and jump or
 * jumpToVideoDetail acts on it once before reset clears everything. resetFeed clears only the id.
 * The pause flag is a plain public field that the lifecycle methods write.
 */
package com.ss.android.ad.helper;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.router.SmartRoute;
import com.bytedance.router.SmartRouter;
import com.ss.android.ad.AdDependManager;
import com.ss.android.ad.util.AdsAppItemUtils;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.ss.android.common.util.DeviceUtils;
import com.ss.android.common.util.HttpUtils;

public class DeeplinkInterceptHepler {
    private static DeeplinkInterceptHepler mHelper = new DeeplinkInterceptHepler();
    private long mAdId;
    private String mWebUrl;
    private String mTitle;
    private int mOrientation;
    private boolean mUseSwipe;
    private Bundle mExtra;
    private AdsAppItemUtils.AppItemClickConfigure mEventConfig;
    public boolean isOnPauseStatus;

    private DeeplinkInterceptHepler(){}

    public static DeeplinkInterceptHepler inst(){
        return mHelper;
    }

    /**
     * True only on MIUI when isXiaoMiDeeplinkJump is on and adId equals the stored id. A cleared
     * id of 0 never matches, so after any reset nothing is intercepted.
     */
    public boolean isDeeplinkIntercept(final long adId) {
        if (DeviceUtils.isMiui() && AdDependManager.inst().isXiaoMiDeeplinkJump()) {
            if (mAdId == adId && mAdId != 0) {
                return true;
            }
        }
        return false;
    }

    public void setSplashJump(long mAdId) {
        this.mAdId = mAdId;
    }

    public void setFeedJump(long mAdId) {
        this.mAdId = mAdId;
    }

    public void resetFeed(Context ctx, @NonNull FeedAd ad, boolean openApp) {
        resetFeed(ctx, ad.getId(), ad.getLogExtra(), openApp);
    }

    /**
     * Zeroes only mAdId and leaves the stored URL, title and config as they were. When openApp is
     * true, two events are logged against the passed adId: open_url_h5, then
     * click_open_app_cancel.
     */
    public void resetFeed(Context ctx, @NonNull long adId, String mLogExtra, boolean openApp) {
        mAdId = 0;
        if (openApp) {
            MobAdClickCombiner.onAdEvent(ctx, "embeded_ad", "open_url_h5", adId, 0L, mLogExtra, 2);
            MobAdClickCombiner.onAdEvent(ctx, "embeded_ad", "click_open_app_cancel", adId, 0L, mLogExtra, 2);
        }
    }

    public void setConfig(long adId, String url, String title,
                          int orientation, boolean useSwipe, Bundle extra, AdsAppItemUtils.AppItemClickConfigure eventConfig){
        // An empty url returns early and leaves all earlier state, mAdId included, untouched.
        if(TextUtils.isEmpty(url)){
            return;
        }
        this.mAdId = adId;
        this.mWebUrl = url;
        this.mTitle = title;
        this.mOrientation = orientation;
        this.mUseSwipe = useSwipe;
        this.mExtra = extra;
        this.mEventConfig = eventConfig;
    }

    public void reset() {
        mWebUrl = null;
        mTitle = null;
        mOrientation = 0;
        mUseSwipe = false;
        mExtra = null;
        mEventConfig = null;
        mAdId = 0;
    }

    public void jump(@NonNull Context ctx, long adId) {
        // Both checks must pass: the ad must be the one recorded, and the stored URL must count as
        // http. Otherwise the call does nothing and keeps the state.
        if (mAdId == adId && HttpUtils.isHttpUrl(mWebUrl)) {
            if (mEventConfig != null) {
                String logExtra = mEventConfig.getAdEventModel().getLogExtra();
                MobAdClickCombiner.onAdEvent(ctx, "embeded_ad", "open_url_h5", mAdId, logExtra, 1);
            }
            AdsAppItemUtils.handleWebItemAd(ctx, null, mWebUrl, mTitle, mOrientation, mUseSwipe, mExtra, mEventConfig);
            // Clearing after the open makes a second jump for the same id a no-op, because mAdId
            // becomes 0.
            reset();
        }
    }

    public void jumpToVideoDetail(@NonNull Context context, long adId, String groupId, String downloadAppExtra) {
        // If the id does not match the stored one, the route is never built. So a call after reset
        // or resetFeed, with mAdId at 0, does nothing for any positive id.
        if (StringUtils.isEmpty(groupId) || mAdId != adId) {
            return;
        }
        final SmartRoute route = SmartRouter
                .buildRoute(context, "//detail/video");
        route.withParam("view_single_id", true);
        route.withParam("group_id", groupId);
        route.withParam("view_single_id", true);
        route.withParam("ad_id", adId);
        route.withParam("bundle_download_app_extra", downloadAppExtra);
        route.withParam("detail_source", "click_detail");
        route.open();
        reset();
    }

    public void onResume() {
        // isOnPauseStatus is true only between onPause and the next onResume or onStop.
        isOnPauseStatus = false;
    }

    public void onPause() {
        isOnPauseStatus = true;
    }

    public void onStop() {
        isOnPauseStatus = false;
    }
}
