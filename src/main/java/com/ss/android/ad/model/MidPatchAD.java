/*
 * Models one inserted ad, either a corner ad (display type 2) or a video ad (5), parsed from JSON
 * by from, which also builds its click event model. isValid, showOnlyOnce and rememberUserClose
 * branch on displayType, and resetStatus uses rememberUserClose to decide whether a user's close
 * survives a reset. attach, detach and getDurationMillis share lastAttachTime and durationMillis
 * to total the attached time, and each attach is meant to be matched by a detach.
 */
package com.ss.android.ad.model;

import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.android.ad.model.event.AdEventModelFactory;
import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.image.model.ImageInfo;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MidPatchAD {
    public static final String TYPE_APP = "app";
    public static final String TYPE_WEB = "web";

    public static final int MIDAD_TYPE_CORNER = 2; // 角标广告
    public static final int MIDAD_TYPE_VIDEO = 5; // 视频广告
    
    public long adId; // 广告ID
    public String type; // 广告类型 app/web
    public int displayType; // 类型：2角标广告；5视频广告
    public String logExtra;
    public long adStartTime;
    public long displayTime;
    public long skipTime;
    public long guideStartTime;
    public JSONObject abExtra;

    public String openUrl;
    public String webUrl;
    public String webTitle;
    public String buttonText;

    public int enableClose; // 是否允许关闭

    public ImageInfo imageInfo;
    public PatchVideoInfo patchVideoInfo;
    public GuideVideoInfo guideVideoInfo;

    public List<String> trackUrlList;
    public List<String> clickTrackUrlList;

    public String appName;
    public String packageName;
    public String downloadUrl;
    public int linkMode;
    public int downloadMode;
    public BaseAdEventModel mAdClickEventModel;
    public int mAdLandingPageStyle; // 落地页样式

    public boolean hasShown; // 是否出现过（可能展现，可能没有展现）

    public boolean hasSentEndEvent; // 是否已发送结束事件
    public boolean closed = false; // 该插播是否被用户关闭了

    public boolean hasCountDownFinished; // 倒计时是否已结束
    public String guideWords; // 倒计时引导文案
    public int guideTime;// 倒计时时间
    public boolean shouldIgnoreGuide = true;
    public boolean hasGuideShown;// 引导文案是否显示过

    private int supportMultiple;
    private int interceptFlag;
    
    private long durationMillis; // 累计attach时长
    private long lastAttachTime; // 上次attach的时间

    /**
     * Prepares the ad to be shown again, so its end event can be sent anew. Because
     * rememberUserClose returns false for every display type, closed is cleared as well.
     */
    public void resetStatus() {
        if (!rememberUserClose()) {
            closed = false;
        }
        hasSentEndEvent = false;
    }
    
    /**
     * @return 该插播广告是否仅出现一次
     */
    public boolean showOnlyOnce() {
        // Video ads (5) and any unknown display type show once; only corner ads (2) may appear
        // again.
        if (displayType == MIDAD_TYPE_VIDEO) {
            return true;
        } else if (displayType == MIDAD_TYPE_CORNER) {
            return false;
        }

        return true;
    }
    
    public boolean rememberUserClose() {
        if (displayType == MIDAD_TYPE_VIDEO) {
            return false;
        } else if (displayType == MIDAD_TYPE_CORNER) {
            return false;
        }

        return false;
    }
    
    public boolean isUserClosed() {
        return closed;
    }

    /**
     * Returns null for a null object, and opt getters give 0 or empty strings for absent keys.
     * Unlike FrontPatchAD, it also reads display_type, skip_time, enable_close, the guide words
     * and time, and the guide video; guideVideoInfo stays null when guide_video_info is absent.
     * The click event model is created last, so the factory receives the ad with every other field
     * already set.
     */
    public static MidPatchAD from(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        MidPatchAD ad = new MidPatchAD();
        ad.adId = jsonObject.optLong("ad_id", 0);
        ad.type = jsonObject.optString("type");
        ad.displayType = jsonObject.optInt("display_type", 0);
        ad.logExtra = jsonObject.optString("log_extra");
        ad.abExtra = jsonObject.optJSONObject("ab_extra");
        ad.openUrl = jsonObject.optString("open_url");
        ad.webUrl = jsonObject.optString("web_url");
        ad.webTitle = jsonObject.optString("web_title");
        ad.buttonText = jsonObject.optString("button_text");
        ad.displayTime = jsonObject.optLong("display_time", 0);
        ad.skipTime = jsonObject.optLong("skip_time", 0);
        ad.guideStartTime = jsonObject.optLong("guide_start_time", 0);
        ad.adStartTime = jsonObject.optLong("ad_start_time", 0);
        ad.enableClose = jsonObject.optInt("enable_close");
        ad.trackUrlList = AdEventDispatcher.parseTrackUrl(jsonObject.opt("track_url_list"), null);
        ad.clickTrackUrlList = AdEventDispatcher.parseTrackUrl(jsonObject.opt("click_track_url_list"), null);

        JSONArray imageArray = jsonObject.optJSONArray("image_list");
        if (imageArray != null && imageArray.length() > 0) {
            ad.imageInfo = ImageInfo.fromJson(imageArray.optJSONObject(0), true);
        }
        JSONObject videoJsonObject = jsonObject.optJSONObject("video_info");
        ad.patchVideoInfo = PatchVideoInfo.from(videoJsonObject);
        JSONObject guideVideoJsonObj = jsonObject.optJSONObject("guide_video_info");
        ad.guideVideoInfo = GuideVideoInfo.from(guideVideoJsonObj);

        ad.appName = jsonObject.optString("app_name");
        ad.packageName = jsonObject.optString("package");
        ad.downloadUrl = jsonObject.optString("download_url");
        ad.linkMode = jsonObject.optInt("auto_open", 0);
        ad.downloadMode = jsonObject.optInt("download_mode", 0);
        ad.supportMultiple = jsonObject.optInt("support_multiple", 0);

        ad.guideWords = jsonObject.optString("guide_words");
        ad.guideTime  = jsonObject.optInt("guide_time", 0);

        ad.mAdLandingPageStyle = jsonObject.optInt("ad_lp_style", 0);
        ad.interceptFlag = jsonObject.optInt("intercept_flag", 0);

        ad.mAdClickEventModel = AdEventModelFactory.createClickEventModel(ad);

        return ad;
    }

    /**
     * Needs either a valid video or a valid image, a positive adStartTime, displayTime and adId,
     * display type 2 or 5, and type "app" or "web". Example: a corner ad with no video_info, a
     * valid image, all three values positive and type "web" passes; the same ad with display_type
     * 3 fails.
     */
    public boolean isValid() {
        if (!isVideoAD()) {
            if (imageInfo == null || !imageInfo.isValid()) {
                return false;
            }
        }

        return adStartTime > 0 && displayTime > 0 && adId > 0 && (displayType == MIDAD_TYPE_CORNER || displayType == MIDAD_TYPE_VIDEO)
                && (type.compareTo(MidPatchAD.TYPE_APP) == 0 || type.compareTo(MidPatchAD.TYPE_WEB) == 0);
    }

    public boolean isVideoAD() {
        return patchVideoInfo != null && patchVideoInfo.isValid();
    }

    public boolean supportAppDownload() {
        return !TextUtils.isEmpty(downloadUrl) && type.compareTo(MidPatchAD.TYPE_APP) == 0;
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

    public boolean hasGuideCountDownInfo() {
        // The countdown guide needs both a positive time and non-empty words, so guide_time 5 with
        // an empty guide_words gives false.
        return guideTime > 0 && !TextUtils.isEmpty(guideWords);
    }

    public boolean isGuideVideoInfoEmpty() {
        // The same test as a negated guideVideoInfo.isValid(), but it is also true when the guide
        // video is absent.
        return guideVideoInfo == null || TextUtils.isEmpty(guideVideoInfo.videoId);
    }

    public void attach() {
        // Replaces any open start time, so calling attach twice before detach loses the first
        // interval.
        long now = SystemClock.elapsedRealtime();
        lastAttachTime = now;
    }

    /**
     * Folds the open interval into durationMillis. A call with no open attach does nothing, so
     * repeated detaches don't count twice.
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
     * Adds the open interval without closing it. With 2000 ms stored and an attach at 10000, a
     * read at 10750 returns 2750.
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
