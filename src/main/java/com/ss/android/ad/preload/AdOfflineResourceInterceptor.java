/*
 * Serves WebView resource requests for one ad's landing page from the offline package directory
 * and counts how many requests were made, how many were served, and how many bytes were served.
 * The constructor resolves the ad's channel once. shouldInterceptResource is called per request,
 * and reportAdOfflinePreloadTrack then sends the totals as an "ad_offline_preload" event.
 */
package com.ss.android.ad.preload;

import android.content.Context;
import android.os.StrictMode;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.ies.weboffline.IESOfflineCache;
import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONObject;

/**
 * 第三方落地页离线preload功能，统计调用shouldInterceptResource的次数和成功数量
 *
 */
public class AdOfflineResourceInterceptor {

    private static final String TAG = "AdOfflineResInterceptor";

    private final IESOfflineCache iesOfflineCache;

    private final String channelName;

    private int requestResourceCount;

    private int interceptResourceCount;

    private long interceptResourceBytes;

    public AdOfflineResourceInterceptor(Context context, long adId) {
        // Building the config and reading the channel mapping touch disk, so disk reads are
        // allowed for this block and the previous policy is restored afterwards.
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            AdOfflinePreloadManager.OfflinePreloadConfig config =
                AdOfflinePreloadManager.OfflinePreloadConfig.create(context);
            iesOfflineCache = IESOfflineCache.create(config.preloadDir);
            // The result is null when the ad has no stored cid, which turns off both interception
            // and reporting for this instance.
            channelName = AdOfflinePreloadManager.getChannelNameByAdId(context, adId);
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    public WebResourceResponse shouldInterceptResource(WebView view, String url) {
        // Every call is counted, including calls that are skipped because there is no channel, so
        // total_count covers all requests seen.
        requestResourceCount++;
        if (TextUtils.isEmpty(channelName)) {
            TLog.i(TAG, "not intercept for channel name is empty");
            return null;
        }
        WebResourceResponse response = iesOfflineCache.shouldInterceptRequest(channelName, url);
        if (response != null) {
            interceptResourceCount++;
            try {
                // available() is read before the WebView consumes the stream, and it only reports
                // what can be read without blocking. If it fails, the hit is still counted but
                // adds no bytes.
                interceptResourceBytes += response.getData().available();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TLog.i(TAG, String.format("intercepted=%s, url=%s", response != null, url));
        return response;
    }

    public int getRequestResourceCount() {
        return requestResourceCount;
    }

    public int getInterceptResourceCount() {
        return interceptResourceCount;
    }

    public long getInterceptResourceBytes() {
        return interceptResourceBytes;
    }

    public void reportAdOfflinePreloadTrack(long adId, String logExtra, String url) {
        if (TextUtils.isEmpty(channelName)) {
            TLog.i(TAG, "reportAdOfflinePreloadTrack, no preload channel name, skip");
            return;
        }
        // The result is an integer percentage that rounds down and is guarded against zero
        // requests; for example, 2 hits out of 3 requests gives 200 / 3 = 66.
        int percent = requestResourceCount == 0 ? 0 :
            interceptResourceCount * 100 / requestResourceCount;
        JSONObject event2Json = new JSONObject();
        try {
            event2Json.putOpt("load_count", interceptResourceCount); // 命中数，命中的请求次数（总共请求 4 次，好请求 3 次，则 value 为 3）
            event2Json.putOpt("load_size", interceptResourceBytes); // 命中大小，命中的文件 size 大小
            event2Json.putOpt("total_count", requestResourceCount); // 总数
            event2Json.putOpt("match_percent", percent); // 命中率，命中数/总数
            event2Json.putOpt("is_ad_event", "1");
            event2Json.putOpt("ad_id", String.valueOf(adId));
            event2Json.putOpt("log_extra", logExtra);
            event2Json.putOpt("channel_name", channelName);
            event2Json.putOpt("url", url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppLogNewUtils.onEventV3("ad_offline_preload", event2Json);
        TLog.i(TAG, String.format("reportAdOfflinePreloadTrack=%s", event2Json.toString()));
    }
}
