/*
 * Reports timing and validity of feed work. One method reports how long a docker init waited and
 * whether it succeeded. The other records strict-mode parse cost and header match for a response,
 * and uploads the response when the header does not match.
 */
package com.bytedance.article.feed.query;

import com.bytedance.android.query.feed.model.FeedQueryRequest;
import com.bytedance.android.query.feed.model.FeedQueryResponse;
import com.bytedance.android.ttdocker.monitor.DockerMonitor;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.feed.query.model.TTFeedQueryResponse;
import com.ss.android.common.lib.MobClickCombiner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedRequestMonitor {
    private static final String TAG = "FeedRequestMonitor";

    public static void monitorDockerInit(long startMonitorTime, boolean initResult) {
        final long currentTime = System.currentTimeMillis();
        final JSONObject timeJson = new JSONObject();
        final JSONObject statusJson = new JSONObject();
        // A failed init records Integer.MAX_VALUE instead of the elapsed time. For example, a
        // start at 1000 and a successful init at 1250 records 250, but a failure records
        // Integer.MAX_VALUE.
        final int durationMs = initResult ? (int) (currentTime - startMonitorTime) : Integer.MAX_VALUE;
        try {
            timeJson.put("wait_before_use", (float) durationMs);
            statusJson.put("docker_initialized", initResult ? 1 : 0);
            MonitorToutiao.monitorDuration("docker", timeJson, statusJson);
            if (!initResult) {
                // Only a failed init also raises a docker type error with code 2, carrying the
                // same timing JSON.
                DockerMonitor.monitorDockerTypeError(2, timeJson);
            }
        } catch (JSONException e) {
            TLog.w(TAG, "[ensureDockerInitialized] json op error ", e);
        } catch (Exception e) {
            TLog.e(TAG, "[ensureDockerInitialized] init error. ", e);
        }
        // The log line always prints the real elapsed time, even when the monitored value is
        // Integer.MAX_VALUE.
        TLog.i(TAG, "[ensureDockerInitialized] DockerManager initLock acquired result: " + initResult + " within " + (currentTime - startMonitorTime) + "ms");
    }


    /**
     * JSON errors propagate to the caller; decode_time and cellJsons must be non-null because
     * their lengths are read.
     */
    public static void monitorStrict(FeedQueryRequest req, FeedQueryResponse resp, long parseStart, JSONArray decode_time, JSONArray cellJsons) throws JSONException {
        long parseCost = System.currentTimeMillis() - parseStart;
        boolean isHeaderMatch = true;
        if (resp instanceof TTFeedQueryResponse) {
            // Responses that are not the TT subclass carry no header flag and are treated as
            // matching.
            isHeaderMatch = !((TTFeedQueryResponse) resp).headerMismatch;
        }
        JSONObject extra = new JSONObject();
        extra.put("parse_time", parseCost);
        // decode_times is added only when the array has at least one entry.
        if (decode_time.length() > 0) {
            extra.put("decode_times", decode_time);
        }
        // The event value is 0 when the header matches and 1 when it does not, and the extra value
        // is the number of cell JSON objects.
        MobClickCombiner.onEvent(req.getContext(), "strict_http_stat", "feed",
                isHeaderMatch ? 0L : 1L, (long) cellJsons.length(), extra);
        // Uploading the bad response needs the TT subclass for its header JSON, hence the second
        // type check.
        if (!isHeaderMatch && resp instanceof TTFeedQueryResponse) {
            RequestValidator.uploadBadResponse(req.getUrl(), resp.response, ((TTFeedQueryResponse) resp).headerJson, cellJsons);
        }
    }
}
