/*
 * Holds the end-of-video patch ad parsed from a server JSON response. from() is the only way to
 * create an instance: it maps response keys to fields, builds the click event model, and loads any
 * dynamic-ad templates. replaceDynamicAdData then lets the first dynamic template overwrite those
 * fields. isValid requires a usable video or image, a positive display time and id, and a type of
 * "app" or "web". attach, detach and getDurationMillis add up how long the ad stays attached,
 * using the monotonic elapsedRealtime clock.
 */
package com.ss.android.ad.model;

import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.framwork.core.utils.ListUtils;
import com.ss.android.ad.model.event.AdEventModelFactory;
import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.ad.model.utils.DynamicAdAdapterUtil;
import com.ss.android.ad.vangogh.VanGoghSDKHelper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.vangogh.ttad.VanGoghDynamicAdManager;
import com.ss.android.vangogh.ttad.data.DynamicAdModel;
import com.ss.android.vangogh.ttad.info.TrackData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EndPatchAD {
    public static final String TYPE_APP = "app";
    public static final String TYPE_WEB = "web";

    public int adLandingPageStyle;

    public long adId;
    public JSONObject abExtra;
    public String logExtra;
    public String mDynamicAdEventTag;
    public String type;
    public String openUrl;
    public String webUrl;
    public int displayTime;

    /**
     * 对应auto_open
     */
    public int linkMode;

    /**
     * ad download mode
     */
    public int downloadMode;

    /**
     * 是否支持断点多连接下载,　0为单链接，1-n为支持的连接数
     */
    public int supportMultiple;

    public int mModelType;

    public int interceptFlag;

    public String webTitle;
    public String buttonText;
    public boolean clickEnabled;
    public List<String> trackUrlList;
    public List<String> clickTrackUrlList;
    public ImageInfo imageInfo;
    public PatchVideoInfo patchVideoInfo;
    public String downloadUrl;
    public String appName;

    public String packageName;

    public int titleDisplayTime;
    public boolean hasShown;
    public boolean hasSentEndEvent;
    public boolean mLoadDynamicSuccess;
    public List<DynamicAdModel> mDynamicAdList;

    public BaseAdEventModel mAdClickEventModel;

    public List<TrackData> mShowLabelList;
    public List<TrackData> mShowOverLabelList;

    public int adTitleDuration;

    //是否需要禁用下载时出现的弹框
    public boolean isDisableDownloadDialog;

    /**
     * durationMillis holds the time from finished attach/detach periods, and lastAttachTime is 0
     * when no period is open.
     */
    private long durationMillis = 0;
    private long lastAttachTime = 0L;

    /**
     * Instances can only be made through from(JSONObject).
     */
    private EndPatchAD() {
    }

    /**
     * Create a object based on response json.
     *
     * @param responseJson original response json format.
     * @return the parsed ad, or null if responseJson is null
     */
    public static EndPatchAD from(JSONObject responseJson) {
        if (responseJson == null) {
            return null;
        }
        EndPatchAD endPatchAD = new EndPatchAD();
        endPatchAD.adId = responseJson.optLong("ad_id");

        endPatchAD.type = responseJson.optString("type");
        endPatchAD.logExtra = responseJson.optString("log_extra");
        endPatchAD.abExtra = responseJson.optJSONObject("ab_extra");

        endPatchAD.openUrl = responseJson.optString("open_url");
        endPatchAD.webUrl = responseJson.optString("web_url");
        endPatchAD.webTitle = responseJson.optString("web_title");
        endPatchAD.buttonText = responseJson.optString("button_text");
        endPatchAD.displayTime = responseJson.optInt("display_time");
        // Clicking is enabled only when enable_click is exactly 1; a missing key gives 0, so
        // clicks are disabled.
        endPatchAD.clickEnabled = responseJson.optInt("enable_click") == 1;

        // parseTrackUrl accepts either a single URL string or a JSON array, and returns null when
        // the value is absent or empty.
        endPatchAD.trackUrlList = AdEventDispatcher
                .parseTrackUrl(responseJson.opt("track_url_list"), null);
        //广告跳转后点击的监测链接
        endPatchAD.clickTrackUrlList = AdEventDispatcher
                .parseTrackUrl(responseJson.opt("click_track_url_list"), null);

        final JSONArray img_list = responseJson.optJSONArray("image_list");
        if (img_list != null && img_list.length() > 0) {
            // Only the first entry of image_list is used.
            endPatchAD.imageInfo = ImageInfo.fromJson(img_list.optJSONObject(0), true);
        }

        endPatchAD.patchVideoInfo = PatchVideoInfo.from(responseJson.optJSONObject("video_info"));

        endPatchAD.downloadUrl = responseJson.optString("download_url");
        endPatchAD.appName = responseJson.optString("app_name");

        endPatchAD.packageName = responseJson.optString("package");

        endPatchAD.titleDisplayTime = responseJson.optInt("title_display_time");
        endPatchAD.linkMode = responseJson.optInt("auto_open");

        endPatchAD.downloadMode = responseJson.optInt("download_mode");
        endPatchAD.supportMultiple = responseJson.optInt("support_multiple");
        endPatchAD.mModelType = responseJson.optInt("model_type");
        endPatchAD.interceptFlag = responseJson.optInt("intercept_flag");

        // The factory receives the ad while it is only partly filled; ad_lp_style,
        // disable_download_dialog and the dynamic ad list are assigned after this line.
        endPatchAD.mAdClickEventModel = AdEventModelFactory.createClickEventModel(endPatchAD);
        endPatchAD.adLandingPageStyle = responseJson.optInt("ad_lp_style");

        endPatchAD.isDisableDownloadDialog = responseJson
                .optInt("disable_download_dialog") == 1;

        if (responseJson.has("dynamic_ad")) {
            // The VanGogh SDK is initialised before the dynamic_ad block is processed
            // synchronously with the app context.
            VanGoghSDKHelper.INSTANCE.init();
            endPatchAD.mDynamicAdList = VanGoghDynamicAdManager
                    .processDataWithPreloadSync(ServiceManager.getService(AppCommonContext.class).getContext(), responseJson
                            .optJSONObject("dynamic_ad"));
        }

        return endPatchAD;
    }

    public void replaceDynamicAdData() {
        // Only the first dynamic model is used. mLoadDynamicSuccess becomes true only once its
        // template JSON has been handed to the replacement step.
        if (ListUtils.isEmpty(mDynamicAdList)) {
            return;
        }
        DynamicAdModel model = mDynamicAdList.get(0);
        if (model == null || model.getDynamicAd() == null
                || model.getDynamicAd().getDataModel() == null) {
            return;
        }
        JSONObject data = model.getDynamicAd().getDataModel().getTemplateJson();
        DynamicAdAdapterUtil.Companion.replaceDynamicEndPatchAdData(this, data);
        mLoadDynamicSuccess = true;
    }

    public boolean isValid() {
        // A valid video or a valid image is required, with video checked first. For example, an
        // invalid video, a valid image, displayTime 5, adId 1 and type "web" give true.
        if (this.patchVideoInfo != null && this.patchVideoInfo.isValid()) {
        } else if (this.imageInfo != null && this.imageInfo.isValid()) {
        } else {
            return false;
        }

        if (this.displayTime <= 0 || this.adId <= 0) {
            return false;
        }

        return type.compareTo(TYPE_APP) == 0 || type.compareTo(TYPE_WEB) == 0;
    }

    public boolean isVideoAD() {
        return this.patchVideoInfo != null && patchVideoInfo.isValid();
    }

    public boolean isImageAD() {
        return this.imageInfo != null && imageInfo.isValid();
    }

    public boolean supportAppDownload() {
        // App download needs both a download URL and type "app"; web ads never qualify.
        return !TextUtils.isEmpty(downloadUrl) && type.compareTo(TYPE_APP) == 0;
    }

    public boolean isSupportMultipleDownload() {
        // 0 means single-connection download, and a value of 1 or more is the number of
        // connections that is also returned as the chunk count.
        return supportMultiple >= 1;
    }

    public int getMultipleDownloadChunkCount() {
        return supportMultiple;
    }

    public boolean isDisableDownloadDialog() {
        return isDisableDownloadDialog;
    }

    public int getModelType() {
        return mModelType;
    }

    public int getInterceptFlag() {
        return interceptFlag;
    }

    public void attach() {
        // Calling attach again before detach restarts the open period, so the time since the
        // earlier attach is not counted.
        lastAttachTime = SystemClock.elapsedRealtime();
    }

    public void detach() {
        // A detach without an open attach adds nothing. For example, attach at 1000 ms and detach
        // at 3500 ms add 2500 ms and close the period.
        if (lastAttachTime <= 0) {
            return; //未attach时不累加
        }

        long now = SystemClock.elapsedRealtime();
        long addition = now - lastAttachTime;
        durationMillis += addition;
        lastAttachTime = 0L;
    }

    public long getDurationMillis() {
        // While a period is open, the time elapsed so far is added without closing it. For
        // example, with 2500 ms stored and an attach at 5000 ms, a call at 6000 ms returns 3500
        // ms.
        if (lastAttachTime > 0) {
            long now = SystemClock.elapsedRealtime();
            long addition = now - lastAttachTime;
            return durationMillis + addition;
        }
        return durationMillis;
    }

}
