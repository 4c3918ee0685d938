/*
 * Reports ad exposure tracking URLs to the Countly MMA SDK and records each attempt as an app-log
 * event through MmaC2sAppLogReporter. mmaTrackVideo and mmaStopTrackVideo first check the MMA SDK
 * switch in AdSettingsConfig; mmaTrack does not check it. All three skip URLs that are empty or
 * whose parsed path is empty. Monitoring is keyed by URL, so the URL that starts exposure
 * monitoring is the one later passed to stop.
 */
package com.ss.android.ad.track;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import cn.com.mma.mobile.tracking.api.Countly;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.ad.model.CreativeAd;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.ad.settings.AdSettingsConfig;

import java.util.List;

/**
 * MMA埋点上报
 */
public class AdMmaTrackUtil {
	private static final String TAG = "AdMmaTrackUtil";

	/**
	 * 视频MMA埋点上报
	 */
	public static void mmaTrackVideo(View playbackReportView, List<String> mmaTrackUrlList, long adID, String adLogExtra){
		
		// Settings are read on every call, so a change to the switch takes effect on the next
		// report without any cached state.
		AdSettingsConfig config = SettingsManager.obtain(AdSettings.class).getAdConfigSettings();
		if (config != null && config.isMMASdkEnable()) {
			for (int i = 0; i < mmaTrackUrlList.size(); i++) {
				String url = mmaTrackUrlList.get(i);
				if (TextUtils.isEmpty(url)) {
					// An empty URL is not sent to the SDK but is still logged with its own label,
					// so dropped entries can be counted.
					MmaC2sAppLogReporter.mmaSend(url, adID, adLogExtra, MmaC2sAppLogReporter.TRACK_LABEL_MMA_URL_EMPTY);
					continue;
				}
				Uri uri = Uri.parse(url);
				if (uri == null || TextUtils.isEmpty(uri.getPath())) {
					MmaC2sAppLogReporter.mmaSend(url, adID, adLogExtra, MmaC2sAppLogReporter.TRACK_LABEL_MMA_PATH_EMPTY);
					continue;
				}
				TLog.d(TAG, "[mma-c2s] onVideoExpose, trackUrl: " + url
						+ ", logExtra: " + adLogExtra + ", adId: " + adID);
				// The app-log event is sent before the SDK call, so it is recorded even if the SDK
				// call then throws.
				MmaC2sAppLogReporter.mmaSend(url, adID, adLogExtra, MmaC2sAppLogReporter.TRACK_LABEL_MMA_SEND);
				Countly.sharedInstance().onVideoExpose(url, playbackReportView, 1);
			}
		} else {
			TLog.d(TAG, "[mma-c2s] setting switch is disable, logExtra: " + adLogExtra + ", adId: " + adID);
			// When the switch is off, every URL in the list is logged with the disable label; an
			// empty or null list still yields one placeholder event.
			MmaC2sAppLogReporter.sendAppLog(mmaTrackUrlList, adID, adLogExtra, MmaC2sAppLogReporter.TRACK_LABEL_MMA_DISABLE);
		}
	}

	/**
	 * 停止监测视频埋点播放
	 */
	public static void mmaStopTrackVideo(List<String> urlTrackerList){
		AdSettingsConfig config = SettingsManager.obtain(AdSettings.class).getAdConfigSettings();
		// Stopping only runs while the switch is on, matching mmaTrackVideo, which only starts
		// monitoring in that case.
		if (config != null && config.isMMASdkEnable()) {
			if (urlTrackerList != null && !urlTrackerList.isEmpty()) {
				for (int i = 0; i < urlTrackerList.size(); i++) {
					String url = urlTrackerList.get(i);
					if (TextUtils.isEmpty(url))
						continue;
					Uri uri = Uri.parse(url);
					if (uri == null || TextUtils.isEmpty(uri.getPath()))
						continue;
					Countly.sharedInstance().stop(url);
				}
			}
		}
	}


	public static void mmaTrack(View showView, CreativeAd creativeAd, boolean showFlag){
		if(showView != null && creativeAd != null){
			List<String> urlTrackerList = creativeAd.getMmaShowTrackUrl();
			if (urlTrackerList != null && !urlTrackerList.isEmpty()) {
				for (int i = 0; i < urlTrackerList.size(); i++) {
					String url = urlTrackerList.get(i);
					if (TextUtils.isEmpty(url))
						continue;
					Uri uri = Uri.parse(url);
					if (uri == null || TextUtils.isEmpty(uri.getPath()))
						continue;
					// showFlag picks between starting exposure monitoring on showView and stopping
					// it for the same URL.
					if (showFlag) {
						Countly.sharedInstance().onExpose(url, showView);
					} else {
						Countly.sharedInstance().stop(url);
					}
				}
			}
		}
	}

}
