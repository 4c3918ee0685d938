/*
 * Static helpers for one feed HTTP attempt. They fill a stream stat item from the request context
 * and settings, and verify the response signature into the item and the context's header JSON.
 * They classify the attempt into a result code and pull the log id and server time out of response
 * headers. checkStreamResult reads item.status and item.content_hijack, which addQueryStat and
 * checkHeader write.
 */
package com.bytedance.article.feed.query;

import android.content.Context;

import com.bytedance.android.query.feed.model.FeedQueryRequest;
import com.bytedance.android.query.feed.model.FeedQueryResponse;
import com.bytedance.article.feed.query.model.TTFeedQueryRequest;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.TTNetworkUtils;
import com.bytedance.common.utility.collection.CollectionUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Header;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.bytedance.services.ttfeed.settings.TTFeedLocalSettings;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.article.common.utils.DebugUtils;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedRequestNetUtil {

    /**
     * Result codes: 1 and 4 end on a 200 response, 2 is returned when a fallback is allowed, and 3
     * covers all other cases. Over HTTPS, a 200 gives 1. A status below 200 gives 2 only when
     * HTTPS-to-HTTP is enabled and no HTTP failure has happened yet; anything else gives 3.
     */
    public static int checkStreamResult(RequestContext context, TTFeedQueryRequest.StreamStatItem item, int request_http_fail_times, int content_hijack_fail_times) {
        Context appContext = ServiceManager.getService(AppCommonContext.class).getContext();

        if (context.using_https) {
            if (item.status == 200) {
                return 1;
            } else if (AppConfig.getHttpsToHttp() && request_http_fail_times == 0 && item.status < 200) {
                return 2;
            }
        } else {
            if (item.status == 200) {
                // Over plain HTTP a non-200 status gives 3. A 200 without hijack gives 1. With
                // hijack and fewer than 2 hijack failures, retry enabled and a non-2G network, the
                // result is 2; otherwise it is 4 when showing hijack is disabled and 1 when it is
                // enabled. For example, one earlier hijack failure on Wi-Fi with retry on gives 2,
                // while a third hijack with show-hijack off gives 4.
                if (!item.content_hijack) {
                    return 1;
                } else if ((content_hijack_fail_times < 2)
                        && AppConfig.getHttpsRetryHttp() &&
                        !TTNetworkUtils.is2G(appContext)) {
                    return 2;
                } else if (!AppConfig.getHttpsShowHijack()) {
                    return 4;
                } else {
                    return 1;
                }
            }
        }
        return 3;
    }

    /**
     * which becomes the attempt index and stime the attempt's start, so req_time is the time
     * elapsed since it. The filled item is appended to the request's stats only for the TT request
     * subclass.
     */
    public static void addQueryStat(Context context, FeedQueryRequest req, int which, boolean isStrict, TTFeedQueryRequest.StreamStatItem item, RequestContext requestContext, int status, long stime) {
        item.is_2g = TTNetworkUtils.is2G(context);
        item.https2http = AppConfig.getHttpsToHttp();
        item.http_retry = AppConfig.getHttpsRetryHttp();
        item.show_hijack = AppConfig.getHttpsShowHijack();
        item.http_quest_time = which;
        item.req_time = System.currentTimeMillis() - stime;
        item.status = status;
        item.is_strict = isStrict;
        item.https_fail_times = requestContext.https_fail_times;
        item.using_https = requestContext.using_https;
        item.remote_ip = requestContext.remoteIp;
        if (req instanceof TTFeedQueryRequest) {
            ((TTFeedQueryRequest) req).mReqStat.addStat(item);
        }
    }

    public static String parseLogId(SsResponse<String> response) {
        String ret = null;
        List<Header> list = response.headers();
        if (!CollectionUtils.isEmpty(list)) {
            for (Header pair : list) {
                // Uppercasing makes the match case-insensitive. The first matching header wins,
                // and null is returned when there is none.
                String key = pair.getName().toUpperCase();
                if ("X-TT-LOGID".equals(key)) {
                    ret = pair.getValue();
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * Returns the integer after the first '=' of the first Server-Timing header: "total=35" gives
     * 35. Without '=' the whole value is parsed, since indexOf gives -1 and the substring starts
     * at 0. A non-numeric value or null headers is caught, and 0 is returned.
     */
    public static int getServerTime(SsResponse response) {
        List<Header> headers = response.headers();
        try {
            for (Object obj : headers) {
                Header header = (Header) obj;
                if ("Server-Timing".equalsIgnoreCase(header.getName())) {
                    String value = header.getValue();
                    return Integer.valueOf(value.substring(value.indexOf("=") + 1));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Creates the headers object when missing, so the caller always gets a non-null result. The
     * returned object is requestContext's own headers, written to in place.
     */
    public static JSONObject checkHeader(FeedQueryRequest req, FeedQueryResponse resp, boolean isStrict, TTFeedQueryRequest.StreamStatItem item, RequestContext requestContext) throws JSONException {
        // 对header中的信息解析部分内容
        if (requestContext.headers == null) {
            requestContext.headers = new JSONObject();
        }

        // A missing header yields an empty string, so the signature check and the raw_sign field
        // never see null.
        String ss_sign = requestContext.headers.optString("X-SS-SIGN");
        if (StringUtils.isEmpty(ss_sign)) {
            ss_sign = "";
        }
        // The body is accepted when the signature check passes, or in debug mode while the feed
        // hijack setting is off; content_hijack is the negation.
        boolean is_body_true = RequestValidator.checkSSSign(req.getUrl(), ss_sign, resp.response, requestContext)
                || (DebugUtils.isDebugMode(ServiceManager.getService(AppCommonContext.class).getContext()) && !TTFeedLocalSettings.Companion.feedHijackEnable());
        item.content_hijack = !is_body_true;
        item.raw_sign = ss_sign;
        item.ss_sign = requestContext.ss_sign;
        item.local_sign = requestContext.local_sign;
        item.body_is_json = requestContext.body_is_json;
        item.decode_time = requestContext.decode_time;

        // These keys are written into the context's own header object, so later readers of
        // requestContext.headers see them too.
        requestContext.headers.put("raw_sign", ss_sign);
        requestContext.headers.put("ss_sign", requestContext.ss_sign);
        requestContext.headers.put("local_sign", requestContext.local_sign);
        requestContext.headers.put("body_is_json", requestContext.body_is_json);
        requestContext.headers.put("is_strict", isStrict);
        return requestContext.headers;
    }

}
