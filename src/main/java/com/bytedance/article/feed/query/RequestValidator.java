/*
 * Verifies signatures on feed responses and reports the ones that fail. checkSSSign compares a
 * locally computed MD5 of the body with a signature decoded from the response header, but only for
 * URLs containing sStreamPath and only when the app config enables verification. checkCellSign
 * does the same for one cell's content and code. uploadBadResponse gzips a failing body and
 * records it, hex-encoded and capped, as a monitoring log. The static initializer also installs
 * the request ticket processor when the class loads.
 */
package com.bytedance.article.feed.query;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.bytedance.ttnet.http.RequestContext;
import com.bytedance.ttnet.utils.RequestTicketUtil;
import com.bytedance.ttnet.utils.RsaDecoder;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.AppLogNewUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestValidator {

    private static final String TAG = "RequestValidator";
    private static final String SS_SIGN_SAMPLE = "ss_sign_sample";
    public static final String HNAME_X_SS_SIGN = "X-SS-SIGN";
    /**
     * Path part of a fixed feed endpoint URI. It stays null if parsing fails, which turns off URL
     * checks in needCheckUrl and checkSSSign.
     */
    static String sStreamPath;
    static {
        try {
            sStreamPath = URI.create("https://feed.example/api/news/feed/v88/").getPath();
        } catch (Throwable ignored) {
        }

        // The ticket check does nothing; only set-cookie events are reported, through both the
        // older and newer event APIs, and any failure is logged and swallowed.
        RequestTicketUtil.setRequestTicketProcessor(new RequestTicketUtil.IRequestTicketProcessor() {
            @Override
            public void checkReqTicket(String method, String url, String params,
                    HttpRequestInfo requestInfo) {
            }

            @Override
            public void sendSetCookieEvent(String tag, String label, int value,
                    boolean isAd, JSONObject extraObject) {
                try {
                    AppLog.onEvent(null, "umeng", tag, label, value, isAd ? 1 : 0, extraObject);
                    JSONObject logObject = new JSONObject();
                    logObject.put("tag", tag);
                    logObject.put("url", label);
                    logObject.put("value", value);
                    logObject.put("ext_value", isAd ? 1 : 0);
                    logObject.put("extraObject", extraObject);
                    AppLogNewUtils.onEventV3("set_cookie", logObject);
                } catch (Throwable t) {
                    TLog.w(TAG, "[sendSetCookieEvent] ignore Throwable." + t);
                }
            }
        });
    }

    public static boolean needCheckUrl(String url) {
        // indexOf must be greater than 0, not merely found, so the path has to follow something
        // such as a scheme and host; a URL that begins with the path itself is not checked.
        return !StringUtils.isEmpty(sStreamPath) && !StringUtils.isEmpty(url)
                && url.indexOf(sStreamPath) > 0;
    }

    public static boolean checkSSSign(String url, String ssSign, String body, RequestContext context) {
        // An empty url or body fails the check outright.
        if (!StringUtils.isEmpty(url) && !StringUtils.isEmpty(body)) {
            // With verification off, or with a URL outside the feed path, the response counts as
            // passing.
            if (!AppConfig.getHttpVerifySign() ||
                    StringUtils.isEmpty(sStreamPath) || url.indexOf(sStreamPath) <= 0) {
                return true;
            }
            // The local signature is the MD5 hex of a constant prefix followed by the MD5 hex of
            // the body. Only a 32-character result is compared; any other length is logged and
            // treated as passing.
            String localSign = DigestUtils.md5Hex("SIGN_SALT_PLACEHOLDER" + DigestUtils.md5Hex(body));
            if (!TextUtils.isEmpty(localSign) && localSign.length() == 32) {
                String serverSign = "";
                long beforeDecode = System.currentTimeMillis();
                // An absent header or a decode error leaves serverSign empty, which cannot equal a
                // 32-character local sign, so the check fails.
                if (!TextUtils.isEmpty(ssSign)) {
                    try {
                        serverSign = RsaDecoder.decodeSign(ssSign);
                    } catch (Throwable e) {
                        TLog.e(TAG, "[checkSSSign] decodeSign error.", e);
                    }
                }
                long afterDecode = System.currentTimeMillis();
                // Diagnostics are written into the request context, which must be non-null here,
                // including the decode time in milliseconds.
                context.ss_sign = serverSign;
                context.local_sign = localSign;
                context.body_is_json = isValidJson(body);
                context.decode_time = afterDecode - beforeDecode;
                return localSign.equals(serverSign);
            } else {
                TLog.w(TAG, "[checkSSSign] bad checksum " + localSign);
                return true;
            }
        } else {
            return false;
        }
    }

    public static boolean checkCellSign(JSONObject timing) {
        if (timing == null) {
            return false;
        }
        // A null timing object fails at once. Missing "code" or "content" fields are read as empty
        // strings, and a decode error is logged and leaves serverSign empty.
        String cellSign = timing.optString("code");
        String content = timing.optString("content");
        String localSign = DigestUtils.md5Hex(content);
        String serverSign = "";
        try {
            serverSign = RsaDecoder.decodeSign(cellSign);
        } catch (Throwable t) {
            TLog.e(TAG, "[checkCellSign] decodeSign error.", t);
        }
        return localSign != null && localSign.equals(serverSign);
    }

    public static void uploadBadResponse(String url, String body, JSONObject headers, JSONArray abnormal_cells) {
        if (!StringUtils.isEmpty(body)) {
            try {
                // getBytes uses the platform default charset, and the whole byte array is handed
                // on for compression.
                byte[] bodyBytes = body.getBytes();
                zipBody2Record(SS_SIGN_SAMPLE, headers, url, bodyBytes, bodyBytes.length, abnormal_cells);
            } catch (Throwable t) {
                TLog.e(TAG, "[uploadBadResponse] zipBody2Record error.", t);
            }
        }
    }

    private static void zipBody2Record(String logType, JSONObject headers,
                                       String url, byte[] bytes, int length, JSONArray abnormal_cells)
            throws JSONException, IOException {
        JSONObject body = new JSONObject();
        body.put("uri", url);
        body.put("timestamp", System.currentTimeMillis() / 1000);
        if (abnormal_cells != null && abnormal_cells.length() > 0) {
            body.put("hijack_cell_indexes", abnormal_cells);
        }
        if (headers != null) {
            body.put("res_headers", headers);
        }
        // The hex output covers at most the first 32768 compressed bytes (65536 hex characters);
        // 40000 gzip bytes are cut to 32768, while 5000 are sent whole.
        int limit = 32 * 1024;

        ByteArrayOutputStream out = new ByteArrayOutputStream(limit);
        GZIPOutputStream zipStream = new GZIPOutputStream(out);
        // A write failure logs and returns without recording anything. The finally block still
        // closes the gzip stream, which writes its trailer before toByteArray reads the buffer.
        try {
            zipStream.write(bytes, 0, length);
        } catch (Throwable t) {
            TLog.w(TAG, "[zipBody2Record] compress with gzip exception: " + t);
            return;
        } finally {
            zipStream.close();
        }
        byte[] data = out.toByteArray();
        int endIndex = data.length <= limit ? data.length : limit;
        String result = DigestUtils.toHexString(data, 0, endIndex);
        body.put("response", result);
        AppLog.recordMonLog(logType, body.toString());
    }

    /**
     * A body counts as valid JSON if it parses as either an object or an array; the parsed values
     * are discarded.
     */
    private static boolean isValidJson(String json) {
        try {
            JSONObject obj = new JSONObject(json);
        } catch (JSONException e) {
            try {
                JSONArray arr = new JSONArray(json);
            } catch (JSONException e2) {
                return false;
            }
            return true;
        }
        return true;
    }
}
