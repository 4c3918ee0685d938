/*
 * Helpers for reporting detail page loads: a JavaScript snippet that gathers page timing, a
 * builder for failure reason strings, a null-safe JSON fallback and a regex match that swallows
 * every error.
 */
package com.ss.android.newmedia.helper;

import android.text.TextUtils;

import org.json.JSONObject;

public class LoadDetailUtils {

    private static final String TIME_OUT_ERROR = "TIME_OUT";
    private static final String HTTP_ERROR = "HTTP_ERROR";
    private static final String CLIENT_ERROR = "CLIENT_ERROR";

    /**
     * Run as a javascript: url, the snippet reads window.performance.timing into result. total
     * takes the first nonzero of loadEventEnd, loadEventStart, domComplete and domLoading, minus
     * navigationStart, so a page still loading is measured up to its latest stage. app_cache is
     * clamped at 0, and detail holds the whole timing object as a JSON string.
     */
    public static final String PERFORMANCE_API_JS = "javascript:" +
            "var result = {};" +
            "var timing = window.performance && window.performance.timing;" +
            "result.total = " +
            "(timing.loadEventEnd " +
            "|| timing.loadEventStart " +
            "|| timing.domComplete " +
            "|| timing.domLoading) " +
            "- timing.navigationStart;" +
            "result.dom_ready = timing.domComplete - timing.domInteractive;" +
            "result.redirect = timing.redirectEnd - timing.redirectStart;" +
            "result.app_cache =  " +
            "Math.max(timing.domainLookupStart - timing.fetchStart, 0);" +
            "result.dns = timing.domainLookupEnd - timing.domainLookupStart;" +
            "result.connect = timing.connectEnd - timing.connectStart;" +
            "result.request = timing.responseStart - timing.requestStart;" +
            "result.response = timing.responseEnd - timing.responseStart;" +
            "result.detail = JSON.stringify(timing);";

    /**
     * Returns the same object when given one and a new empty object for null, so callers can put
     * keys without a null check.
     */
    public static JSONObject inflateJson(JSONObject jo) {
        if (jo == null) {
            return new JSONObject();
        }
        return jo;
    }

    /**
     * Status 0 builds a CLIENT_ERROR code from errorCode, and any other status is used as an HTTP
     * code. For example, (0, -8) gives "TIME_OUT2", (0, -3) gives "CLIENT_ERROR1" and (404, 5)
     * gives "HTTP_ERROR404".
     */
    public static String getFailReason(int status, int errorCode) {
        String condition;
        int reasonCode;
        switch (status) {
            case 0:
                condition = CLIENT_ERROR;
                switch (errorCode) {
                    case -9:
                        reasonCode = 21;
                        break;
                    case -8:
                        condition = TIME_OUT_ERROR;
                        reasonCode = 2;
                        break;
                    case -7:
                        reasonCode = 4;
                        break;
                    case -6:
                        reasonCode = 8;
                        break;
                    case -2:
                        reasonCode = 11;
                        break;
                    default:
                        reasonCode = 1;
                        break;
                }
                break;
            default:
                condition = HTTP_ERROR;
                reasonCode = status;
                break;
        }
        return condition + reasonCode;
    }

    /**
     * String.matches requires the whole query to match. A null or empty query, or a regex that
     * fails to compile, gives false.
     */
    public static boolean safeMatchRegex(String query, String regex) {
        try {
            if (!TextUtils.isEmpty(query)) {
                return query.matches(regex);
            }
        } catch (Throwable t) {
            // no op;
        }
        return false;
    }
}
