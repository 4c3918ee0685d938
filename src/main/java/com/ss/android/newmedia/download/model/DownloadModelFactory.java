/*
 * Converts the app's various ad and app records into AdDownloadModel objects for the download
 * component. Most factories copy id, log extra, download URL, package name and app name onto a
 * fresh builder. Those for ads with an open URL first pass a DeepLink through replaceDeepLink,
 * which rewrites its open URL using the ad id and log extra. Two factories convert their record's
 * id with Long.valueOf and use -1 when that throws. createWebViewDownloadModel builds a model for
 * a plain web view file download with an optional User-Agent header.
 */
package com.ss.android.newmedia.download.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.article.common.model.ad.common.ImmersiveDownloadAd;
import com.bytedance.article.common.model.ad.detail.GameCardAd;
import com.bytedance.article.common.model.ad.detail.H5AppAd;
import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.ss.android.ad.model.EndPatchAD;
import com.ss.android.ad.model.FrontPatchAD;
import com.ss.android.ad.model.GuideAmountBanner;
import com.ss.android.ad.model.MidPatchAD;
import com.ss.android.ad.util.AdsAppItemUtils;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.downloadad.api.download.AdDownloadModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DownloadModelFactory {

    /**
     * Any exception while converting the id sets the ad id to -1 so the model is still built; the
     * ad flag comes from the record rather than being fixed.
     */
    @NonNull
    public static AdDownloadModel createDownloadModel(@NonNull GameCardAd gameAd) {
        long adId;
        try {
            adId = Long.valueOf(gameAd.getId());
        } catch (Exception e) {
            adId = -1;
        }
        return new AdDownloadModel.Builder()
                .setIsAd(gameAd.isAd())
                .setAdId(adId)
                .setLogExtra(gameAd.getLogExtra())
                .setDownloadUrl(gameAd.getAppDownloadUrl())
                .setPackageName(gameAd.getAppPackageName())
                .setAppName(gameAd.getAppName())
                .setExtra(gameAd.getExtra())
                .build();
    }

    /**
     * Carries only identity and download fields: no ad flag, deep link, extra or tracking URLs are
     * set.
     */
    @NonNull
    public static AdDownloadModel createDownloadModel(@NonNull ImmersiveDownloadAd immersiveDownloadAd) {
        return new AdDownloadModel.Builder()
                .setAdId(immersiveDownloadAd.mId)
                .setLogExtra(immersiveDownloadAd.mLogExtra)
                .setDownloadUrl(immersiveDownloadAd.mDownloadUrl)
                .setPackageName(immersiveDownloadAd.mPackageName)
                .setAppName(immersiveDownloadAd.mAppName)
                .build();
    }

    /**
     * The ad's own deep link is rewritten through replaceDeepLink before use; if it is null it is
     * passed on as null.
     */
    @NonNull
    public static AdDownloadModel createDownloadModel(@NonNull H5AppAd h5AppAd) {
        return new AdDownloadModel.Builder()
                .setAdId(h5AppAd.getId())
                .setLogExtra(h5AppAd.getLogExtra())
                .setDownloadUrl(h5AppAd.getAppDownloadUrl())
                .setPackageName(h5AppAd.getAppPackageName())
                .setAppName(h5AppAd.getAppName())
                .setDeepLink(replaceDeepLink(h5AppAd.getAdDeepLink(), h5AppAd.getId(), h5AppAd.getLogExtra()))
                .setModelType(h5AppAd.getModelType())
                .setExtra(h5AppAd.getExtra())
                .build();
    }

    /**
     * Non-ad app downloads use the group id as the model's ad id and set no log extra.
     */
    @NonNull
    public static AdDownloadModel createDownloadModel(@NonNull AppDownloadInfo appDownloadInfo) {
        return new AdDownloadModel.Builder()
                .setAdId(appDownloadInfo.mGroupId)
                .setIsAd(false)
                .setDownloadUrl(appDownloadInfo.mDownloadUrl)
                .setPackageName(appDownloadInfo.mPackageName)
                .setAppName(appDownloadInfo.mAppName)
                .build();
    }

    /**
     * A DeepLink is assembled from the open URL, web URL and web title so that replaceDeepLink can
     * rewrite the open URL; end patch ads also pass their model type, which the mid and front
     * patch mappings do not.
     */
    @NonNull
    public static AdDownloadModel createDownloadModel(@NonNull EndPatchAD endPatchAD) {
        DeepLink deepLink = new DeepLink(endPatchAD.openUrl, endPatchAD.webUrl, endPatchAD.webTitle);
        deepLink = replaceDeepLink(deepLink, endPatchAD.adId, endPatchAD.logExtra);
        return new AdDownloadModel.Builder()
                .setAdId(endPatchAD.adId)
                .setLogExtra(endPatchAD.logExtra)
                .setDownloadUrl(endPatchAD.downloadUrl)
                .setPackageName(endPatchAD.packageName)
                .setAppName(endPatchAD.appName)
                .setDeepLink(deepLink)
                .setClickTrackUrl(endPatchAD.clickTrackUrlList)
                .setModelType(endPatchAD.getModelType())
                .setExtra(endPatchAD.abExtra)
                .build();
    }

    /**
     * Same steps as the end patch mapping, minus the model type.
     */
    @NonNull
    public static AdDownloadModel createDownloadModel(@NonNull MidPatchAD midPatchAD) {
        DeepLink deepLink = new DeepLink(midPatchAD.openUrl, midPatchAD.webUrl, midPatchAD.webTitle);
        deepLink = replaceDeepLink(deepLink, midPatchAD.adId, midPatchAD.logExtra);
        return new AdDownloadModel.Builder()
                .setAdId(midPatchAD.adId)
                .setLogExtra(midPatchAD.logExtra)
                .setDownloadUrl(midPatchAD.downloadUrl)
                .setPackageName(midPatchAD.packageName)
                .setAppName(midPatchAD.appName)
                .setDeepLink(deepLink)
                .setClickTrackUrl(midPatchAD.clickTrackUrlList)
                .setExtra(midPatchAD.abExtra)
                .build();
    }

    /**
     * Mirror of the mid patch mapping using the front patch fields.
     */
    @NonNull
    public static AdDownloadModel createDownloadModel(@NonNull FrontPatchAD frontPatchAD) {
        DeepLink deepLink = new DeepLink(frontPatchAD.openUrl, frontPatchAD.webUrl, frontPatchAD.webTitle);
        deepLink = replaceDeepLink(deepLink, frontPatchAD.adId, frontPatchAD.logExtra);
        return new AdDownloadModel.Builder()
                .setAdId(frontPatchAD.adId)
                .setLogExtra(frontPatchAD.logExtra)
                .setDownloadUrl(frontPatchAD.downloadUrl)
                .setPackageName(frontPatchAD.packageName)
                .setAppName(frontPatchAD.appName)
                .setDeepLink(deepLink)
                .setClickTrackUrl(frontPatchAD.clickTrackUrlList)
                .setExtra(frontPatchAD.abExtra)
                .build();
    }

    /**
     * Feed ads follow the patch ad shape, reading each value through getters.
     */
    @NonNull
    public static AdDownloadModel createDownloadModel(@NonNull FeedAd feedAd) {
        DeepLink deepLink = new DeepLink(feedAd.getOpenUrl(), feedAd.getWebUrl(), feedAd.getWebTitle());
        deepLink = replaceDeepLink(deepLink, feedAd.getId(), feedAd.getLogExtra());
        return new AdDownloadModel.Builder()
                .setAdId(feedAd.getId())
                .setLogExtra(feedAd.getLogExtra())
                .setDownloadUrl(feedAd.getDownloadUrl())
                .setPackageName(feedAd.getPackageName())
                .setAppName(feedAd.getAppName())
                .setDeepLink(deepLink)
                .setClickTrackUrl(feedAd.getClickTrackUrl())
                .setExtra(feedAd.getAbExtra())
                .build();
    }

    /**
     * With an empty or null user agent the headers stay null; otherwise a single User-Agent header
     * is sent. The file name is used as the app name and no package name is set.
     */
    public static AdDownloadModel createWebViewDownloadModel(long adId, String logExtra, String fileName, String url, String userAgent, String mimeType, JSONObject extraObject) {
        Map<String, String> header = null;
        if (!TextUtils.isEmpty(userAgent)) {
            header = new HashMap<>();
            header.put("User-Agent", userAgent);
        }

        return new AdDownloadModel.Builder()
                .setAdId(adId)
                .setLogExtra(logExtra)
                .setDownloadUrl(url)
                .setAppName(fileName)
                .setMimeType(mimeType)
                .setHeaders(header)
                .setExtra(extraObject)
                .build();
    }

    /**
     * Id conversion works as for GameCardAd, falling back to -1; the banner's display name becomes
     * the app name and the model is marked as not an ad.
     */
    @NonNull
    public static AdDownloadModel createDownloadModel(@NonNull GuideAmountBanner guideAmountBanner, String logExtra) {
        long adId;
        try {
            adId = Long.valueOf(guideAmountBanner.id);
        } catch (Exception e) {
            adId = -1;
        }
        return new AdDownloadModel.Builder()
                .setAdId(adId)
                .setIsAd(false)
                .setDownloadUrl(guideAmountBanner.downloadUrl)
                .setPackageName(guideAmountBanner.packageName)
                .setAppName(guideAmountBanner.displayName)
                .build();
    }

    /**
     * Changes the given DeepLink in place and returns that same object, so callers may ignore or
     * reassign the result. A null link, or one with an empty open URL, comes back unchanged.
     */
    public static DeepLink replaceDeepLink(DeepLink deepLink, long adId, String logExtra) {
        if (deepLink != null && !TextUtils.isEmpty(deepLink.getOpenUrl())) {
            String replaceOpenUrl = AdsAppItemUtils.replaceOpenUrlBackUrl(deepLink.getOpenUrl(), adId, logExtra);
            deepLink.setOpenUrl(replaceOpenUrl);
        }
        return deepLink;
    }
}
