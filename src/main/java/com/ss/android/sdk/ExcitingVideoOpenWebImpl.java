/*
 * Opens an ad's landing web page through AdsAppItemUtils.handleWebItemAd, passing a click
 * configuration built from the ad and a Bundle of download and share extras. Whether the page
 * supports swipe is set by the constructor and stays fixed for each instance.
 */
package com.ss.android.sdk;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.ad.util.AdsAppItemUtils;
import com.ss.android.excitingvideo.IOpenWebListener;
import com.ss.android.excitingvideo.model.BaseAd;
import com.ss.android.excitingvideo.model.ExcitingDownloadAdEventModel;

/**
 * IOpenWebListener应用
 *
 */
public class ExcitingVideoOpenWebImpl implements IOpenWebListener {

    public ExcitingVideoOpenWebImpl(boolean isSupportSwipe) {
        mUseSwipe = isSupportSwipe;
    }

    /**
     * Leaves mUseSwipe at its false initializer.
     */
    public ExcitingVideoOpenWebImpl() {
    }

    private boolean mUseSwipe = false;

    @Override
    public void openWebUrl(@NonNull Context context, String openUrl, String webUrl,
            @NonNull BaseAd ad) {
        // The tracking config carries the id, log extra and track URL, plus the ad's intercept
        // flag and landing-page style.
        BaseAdEventModel eventModel = new BaseAdEventModel(ad.getId(), ad.getLogExtra(),
                ad.getTrackUrl());
        AdsAppItemUtils.AppItemClickConfigure appItemClickConfigure = new AdsAppItemUtils.AppItemClickConfigure.Builder()
                .setAdEventModel(eventModel)
                .setInterceptFlag(ad.getInterceptFlag())
                .setLandingPageStyle(ad.getAdLandingPageStye())
                .build();
        // Download extras are always set, even for ads that are not downloads, with isDownload
        // recorded under "bundle_is_from_app_ad"; the package name goes under two keys.
        Bundle extra = new Bundle();
        extra.putBoolean("bundle_is_from_app_ad", ad.isDownload());
        extra.putString("bundle_app_ad_event", getDetailAdTag(ad));
        extra.putString("bundle_download_url", ad.getDownloadUrl());
        extra.putString("bundle_download_app_name", ad.getAppName());
        extra.putString("bundle_download_app_extra", String.valueOf(ad.getId()));
        extra.putString("bundle_download_app_log_extra", ad.getLogExtra());
        extra.putString("package_name", ad.getPackageName());
        extra.putString("bundle_app_package_name", ad.getPackageName());
        extra.putLong("ad_id", ad.getId());

        // Share extras are added only when a non-empty share URL exists; an empty share title
        // falls back to the ad title.
        if (ad.getShareInfo() != null && !TextUtils.isEmpty(ad.getShareInfo().getShareUrl())) {
            extra.putString("bundle_share_target_url",
                    ad.getShareInfo().getShareUrl());
            extra.putString("bundle_share_icon_url",
                    ad.getShareInfo().getShareIcon());
            String shareTitle = ad.getShareInfo().getShareTitle();
            if (TextUtils.isEmpty(shareTitle)) {
                shareTitle = ad.getTitle();
            }
            extra.putString("bundle_share_title", shareTitle);
            extra.putString("bundle_share_description", ad.getShareInfo().getShareDesc());
        }

        AdsAppItemUtils
                .handleWebItemAd(context, null, openUrl, webUrl, ad.getWebTitle(), 0, mUseSwipe, extra, appItemClickConfigure);
    }

    /**
     * Returns the empty string when the ad has no download event.
     */
    private String getDetailAdTag(@NonNull BaseAd ad) {
        ExcitingDownloadAdEventModel downloadEvent = ad.getDownloadEvent();
        if (downloadEvent == null) {
            return "";
        } else {
            return downloadEvent.getDetailAdTag();
        }
    }
}
