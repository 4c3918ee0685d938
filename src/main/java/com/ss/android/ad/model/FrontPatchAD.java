/*
 * Holds one front-patch ad that from parses out of a JSON object, with validity and download
 * checks read from the parsed fields. attach, detach and getDurationMillis share lastAttachTime
 * and durationMillis to add up how long the ad has been attached. Each attach should be matched by
 * a detach, and getDurationMillis can be read at any time, including during an open interval. from
 * leaves hasShown and mAdClickEventModel at their defaults, so callers set them.
 */
package com.ss.android.ad.model;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrontPatchAD {
    public static final String TYPE_APP = "app";
    public static final String TYPE_WEB = "web";

    public long adId; // 广告Id
    public String type; // 广告类型
    public String logExtra; // log_extra
    public long adStartTime;
    public JSONObject abExtra;

    public String openUrl;
    public String webUrl;
    public String webTitle;
    public String openUrlBtnTxt;
    public String buttonText;
    public int enableSkip;

    public int displayTime;
    public int skipTime;
    public long guideStartTime; // 开始弹出引导

    public List<String> trackUrlList;
    public List<String> clickTrackUrlList;
    public ImageInfo imageInfo;
    public PatchVideoInfo patchVideoInfo;

    public String appName;
    public String packageName;
    public String downloadUrl;
    public int linkMode; 
    public int downloadMode;
    public BaseAdEventModel mAdClickEventModel;
    public int mAdLandingPageStyle; // 落地页样式
    public String phoneNumber;

    /**
     * Raw support_multiple value: 1 or more turns on multi-chunk download, and the same number is
     * reported as the chunk count.
     */
    private int supportMultiple;
    private int interceptFlag;

    public boolean hasShown; // 是否出现过（可能展现，可能没有展现）
    private long durationMillis; // 累计attach时长
    /**
     * The elapsedRealtime at which the open attach began, or 0 when no interval is open; detach
     * and getDurationMillis both test it against 0.
     */
    private long lastAttachTime;
    
    /**
     * Returns null for a null object. Every field is read with an opt getter, so absent keys give
     * 0 or an empty string instead of throwing, and type is non-null afterwards. Only the first
     * entry of image_list is used, and patchVideoInfo is null when video_info is absent.
     */
    public static FrontPatchAD from(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        FrontPatchAD ad = new FrontPatchAD();
        ad.adId = jsonObject.optLong("ad_id", 0);
        ad.type = jsonObject.optString("type");
        ad.logExtra = jsonObject.optString("log_extra");
        ad.abExtra = jsonObject.optJSONObject("ab_extra");
        ad.openUrl = jsonObject.optString("open_url");
        ad.webUrl = jsonObject.optString("web_url");
        ad.webTitle = jsonObject.optString("web_title");
        ad.openUrlBtnTxt = jsonObject.optString("open_url_button_text");
        ad.buttonText = jsonObject.optString("button_text");
        ad.displayTime = jsonObject.optInt("display_time", 0);
        ad.skipTime = jsonObject.optInt("enable_skip_time", 0);
        ad.guideStartTime = jsonObject.optLong("guide_start_time", 0);
        ad.adStartTime = jsonObject.optLong("ad_start_time", 0);
        ad.enableSkip = jsonObject.optInt("enable_skip");
        ad.trackUrlList = AdEventDispatcher.parseTrackUrl(jsonObject.opt("track_url_list"), null);
        ad.clickTrackUrlList = AdEventDispatcher.parseTrackUrl(jsonObject.opt("click_track_url_list"), null);

        JSONArray imageArray = jsonObject.optJSONArray("image_list");
        if (imageArray != null && imageArray.length() > 0) {
            ad.imageInfo = ImageInfo.fromJson(imageArray.optJSONObject(0), true);
        }
        JSONObject videoJsonObject = jsonObject.optJSONObject("video_info");
        ad.patchVideoInfo = PatchVideoInfo.from(videoJsonObject);

        ad.appName = jsonObject.optString("app_name");
        ad.packageName = jsonObject.optString("package");
        ad.downloadUrl = jsonObject.optString("download_url");
        ad.linkMode = jsonObject.optInt("auto_open", 0);
        ad.downloadMode = jsonObject.optInt("download_mode", 0);
        ad.supportMultiple = jsonObject.optInt("support_multiple", 0);
        ad.mAdLandingPageStyle = jsonObject.optInt("ad_lp_style", 0);
        ad.interceptFlag = jsonObject.optInt("intercept_flag", 0);
        ad.phoneNumber = jsonObject.optString("phone_number");

        return ad;
    }
    
    /**
     * Valid only with a video whose id is non-empty and a positive adId, so an image-only front
     * patch is rejected, unlike MidPatchAD.
     */
    public boolean isValid() {
        return isVideoAD() && adId > 0;
    }

    public boolean isVideoAD() {
        return patchVideoInfo != null && patchVideoInfo.isValid();
    }

    /**
     * Needs a non-empty download URL and a type equal to "app"; compareTo == 0 is a case-sensitive
     * exact match.
     */
    public boolean supportAppDownload() {
        return !TextUtils.isEmpty(downloadUrl) && type.compareTo(TYPE_APP) == 0;
    }

    public boolean isSupportMultipleDownload() {
        return supportMultiple >= 1;
    }
    
    public int getMultipleDownloadChunkCount() {
        return supportMultiple;
    }
    
    public int getInterceptFlag() {
        return interceptFlag;
    }
    
    /**
     * Overwrites any open start time, so a second attach without a detach drops the earlier
     * interval from the total.
     */
    public void attach() {
        long now = SystemClock.elapsedRealtime();
        lastAttachTime = now;
    }
    
    /**
     * Adds the open interval to the total and closes it; with no open attach it returns without
     * change. Example: attach at 1000 ms and detach at 4000 ms adds 3000.
     */
    public void detach() {
        if (lastAttachTime <= 0) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        durationMillis += (now - lastAttachTime);
        lastAttachTime = 0;
    }
    
    /**
     * Counts the still-open interval without closing it. With 3000 ms stored and an attach at
     * 4500, a read at 5000 returns 3500.
     */
    public long getDurationMillis() {
        // 如果没有调用detach方法，则返回durationMillis加上这次时长返回
        if (lastAttachTime > 0) {
            long now = SystemClock.elapsedRealtime();
            return durationMillis + (now - lastAttachTime);
        }
        return durationMillis;
    }
}
