/*
 * Turns ad tracking URLs into "track_ad"/"track_url" app-log events so every send, skip or
 * disabled case can be counted by label. All public entry points end in send, which fills
 * timestamp placeholders in the URL, builds a JSON extra holding the URL, the ad's log extra, the
 * label, timestamps and the request id read from the "tr" parameter, and passes it to
 * MobAdClickCombiner. The status written is always 200; no HTTP request is made here. The
 * TRACK_LABEL constants name the call site or skip reason and are stored as track_label.
 */
package com.ss.android.ad.track;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.UriUtils;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MmaC2sAppLogReporter {
	private static final String TAG = "MmaC2sAppLogReporter";

	public static final String TRACK_LABEL_C2S_SEND = "track_c2s_send";
	public static final String TRACK_LABEL_MMA_SEND = "track_mma_send";
	public static final String TRACK_LABEL_MMA_RETURN = "track_mma_return";
	public static final String TRACK_LABEL_MMA_DISABLE = "track_mma_switch_disable";
	public static final String TRACK_LABEL_MMA_URL_EMPTY = "track_mma_url_empty";
	public static final String TRACK_LABEL_MMA_URLS_EMPTY = "track_mma_urls_empty";
	public static final String TRACK_LABEL_MMA_PATH_EMPTY = "track_mma_path_empty";
	public static final String TRACK_LABEL_EXTRACTOR_MMA_URL_EMPTY = "track_extractor_mma_url_empty";

	public static final String TRACK_LABEL_RENDER_START = "track_render_start";
	public static final String TRACK_LABEL_RENDER_START_FRONT = "track_render_start_front";
	public static final String TRACK_LABEL_RENDER_START_TT_VIDEO = "track_render_start_tt_video";

	public static final String TRACK_LABEL_PLAY_DETAIL_1 = "track_play_detail_1";
	public static final String TRACK_LABEL_PLAY_DETAIL_2 = "track_play_detail_2";

	public static final String TRACK_LABEL_REPLAY_1 = "track_replay_1";
	public static final String TRACK_LABEL_REPLAY_2 = "track_replay_2";

	public static final String TRACK_LABEL_CLICK_PLAY = "track_click_play";
	public static final String TRACK_LABEL_TIKTOK_PLAY = "track_tiktok_play";
	public static final String TRACK_LABEL_PLAY_ARTICLE_NULL = "track_mma_play_article_null";
	public static final String TRACK_LABEL_SEND_VIDEO_PLAY = "track_send_video_play";

	public static final String TRACK_LABEL_RESUME_PLAY_1 = "track_resume_play_1";
	public static final String TRACK_LABEL_RESUME_PLAY_2 = "track_resume_play_2";


	public static final String TRACK_LABEL_CONTINUE_PLAY_1 = "track_continue_play_1";
	public static final String TRACK_LABEL_CONTINUE_PLAY_2 = "track_continue_play_2";

	public static final String TRACK_LABEL_PLAY_DETAIL_DIRECT_1 = "track_play_detail_direct_1";
	public static final String TRACK_LABEL_PLAY_DETAIL_DIRECT_2 = "track_play_detail_direct_2";


	public static final String TRACK_LABEL_MID_PATCH_SHOW = "track_mid_patch_show";
	public static final String TRACK_LABEL_END_PATCH_SHOW = "track_end_patch_show";


	/**
	 * One event per URL; a null or empty list still produces a single event with the URL
	 * "empty-track-urls", so the label is never lost.
	 */
	public static void sendAppLog(List<String> urlList, long adId, String logExtras, String label){
		if (urlList != null && !urlList.isEmpty()) {
			for (int i=0; i<urlList.size(); i++) {
				send(urlList.get(i), adId, logExtras, label);
			}
		} else {
			TLog.w(TAG, "[mma-c2s] renderStart, trackUrlList is empty");
			send("empty-track-urls", adId, logExtras, label);
		}
	}

	/**
	 * Only acts when the article has play tracking URLs but no MMA play URLs; each play URL is
	 * then logged with the extractor-empty label and the related-video log extra.
	 */
	public static void sendMMAUrlEmpty(Article article){
		if(article != null
				&& article.mPlayTrackUrl != null && !article.mPlayTrackUrl.isEmpty()) {
			if (article.adMMAPlayTrackUrl == null || article.adMMAPlayTrackUrl.isEmpty()) {
				for (int i = 0; i < article.mPlayTrackUrl.size(); i++) {
					send(article.mPlayTrackUrl.get(i), article.getAdId(), article.mRelatedVideoAdLogExtra, MmaC2sAppLogReporter.TRACK_LABEL_EXTRACTOR_MMA_URL_EMPTY);
				}
			}
		}
	}

	/**
	 * c2sSend and mmaSend behave identically; the names only separate the callers.
	 */
	public static void c2sSend(String url, long adId, String logExtras, String label){
		send(url, adId, logExtras, label);
	}

	public static void mmaSend(String url, long adId, String logExtras, String label){
		send(url, adId, logExtras, label);
	}

	/**
	 * Reads the "tr" query parameter; if that is empty, it scans "&"-separated segments of the raw
	 * URL, so "a#x=1&tr=abc", whose fragment holds the value, yields "abc". Returns null for an
	 * empty URL, and putOpt then leaves track_req_id out.
	 */
	private static String getRequestIdFromTrackUrl(String url){
		if(TextUtils.isEmpty(url)){
			TLog.w(TAG,"[mma-c2s] getRequestIdFromTrackUrl, trackUrl is empty ");
			return null;
		}
		Uri uri = Uri.parse(url);
		String trValue = UriUtils.getParameterString(uri,"tr");
		if(TextUtils.isEmpty(trValue)) {
			// fall back to scanning the raw url for a "tr=" segment
			String[] valueList = url.split("&");
			for (int i = 0; i < valueList.length; i++) {
				String value = valueList[i];
				if (value != null && value.startsWith("tr=")) {
					return value.substring(3);
				}
			}
		}
		return trValue;
	}

	private static void send(String url, long adId, String logExtras, String label){
		// Placeholders are replaced first, so the url field, track_url_list and the request id all
		// use the resolved URL.
		url = replaceCommonParams(url);
		// label表示是哪个具体的埋点上报接口，即trackLabel
		JSONObject extJson = new JSONObject();
		try {
			extJson.putOpt("url", url);
			// log_extra and is_ad_event are added only for a positive ad id; with id 0 the extra
			// holds just the URL, and a null log extra is skipped by putOpt.
			if (adId > 0) {
				extJson.putOpt("log_extra", logExtras).putOpt("is_ad_event", 1);
			}
		} catch (JSONException e) {
			// to ignore
		}
		// HTTP_OK is written as the status for every event regardless of any real request outcome.
		appendExtraTrackInfo(extJson, url, HttpURLConnection.HTTP_OK, label);
		sendTrackUrlEvent(adId, extJson, HttpURLConnection.HTTP_OK);
	}

	private static void appendExtraTrackInfo(JSONObject extJson, String url, int code, String label) {
		try {
			extJson.putOpt("ad_event_type", "monitor");
			extJson.putOpt("track_status", String.valueOf(code));
			extJson.putOpt("track_url_list", url);
			extJson.putOpt("track_label", label);
			// ts and local_time_ms come from two separate clock reads and can differ by a
			// millisecond.
			extJson.putOpt("ts", String.valueOf(System.currentTimeMillis()));
			extJson.putOpt("local_time_ms", String.valueOf(System.currentTimeMillis()));
			extJson.putOpt("user_agent", "NA");
			extJson.putOpt("track_req_id", getRequestIdFromTrackUrl(url));
		} catch (Exception e) {
			// ignore
		}
	}

	private static void sendTrackUrlEvent(long adId, JSONObject extJson, int code) {
		TLog.d(TAG, "[mma-c2s] send track url event, extJson: " + extJson.toString());
		MobAdClickCombiner.onAdEvent(ServiceManager.getService(AppCommonContext.class).getContext(), "track_ad", "track_url", adId, code,
				extJson, 0);
	}

    /**
     * One clock value fills both placeholder forms, so at time 1234 "a?t={TS}&u=__TS__" becomes
     * "a?t=1234&u=1234"; an empty or null URL is returned unchanged.
     */
    private static String replaceCommonParams(String url){
        if (!StringUtils.isEmpty(url)){
            try{
                if (url.contains("{TS}") || url.contains("__TS__")) {
                    long currentTime = System.currentTimeMillis();
                    url = url.replace("{TS}", String.valueOf(currentTime));
                    url = url.replace("__TS__", String.valueOf(currentTime));
                }
            }catch (Exception e){
                // ignore
            }
        }
        return url;
    }
}
