/*
 * Keeps, per URL host, the list of JS SDK calls and info items the server allows for a page.
 * fetchHostConfig skips hosts on the white list and hosts already cached. Otherwise it sends a GET
 * on the network executor, parses the reply into a HostJsbConfig and stores it. Readers then call
 * getCachedHostConfig, which returns null until that fetch has finished.
 */
package com.ss.android.adlpwebview.utils;

import android.text.TextUtils;

import com.ss.android.adlpwebview.event.GlobalEventSender;
import com.ss.android.adwebview.base.AdWebViewBaseGlobalInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HostJsbConfigHelper {

    /**
     * Keyed by host, not by full URL, so every page on one host shares one config. All access goes
     * through the synchronized static methods.
     */
    private static Map<String, HostJsbConfig> mCachedHostConfig = new HashMap<>();

    /**
     * Returns null for hosts that have no config yet, including hosts whose fetch is still running
     * or failed.
     */
    public static synchronized HostJsbConfig getCachedHostConfig(String url) {
        String host = UrlHelper.getHost(url);
        HostJsbConfig result = mCachedHostConfig.get(host);
        return result;
    }

    private static synchronized void putHostConfig(String url, JSONObject json) {
        String host = UrlHelper.getHost(url);
        mCachedHostConfig.put(host, new HostJsbConfig(json));
    }

    public static void fetchHostConfig(final String url, final String appId) {
        // The checks below run on the caller's thread. Two calls made before the first reply
        // arrives each start a request, and the later put replaces the earlier entry.
        String host = UrlHelper.getHost(url);
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(appId)) {
            return;
        }
        // 如果已经在白名单中，不需要获取js sdk配置
        if (HostHelper.isWhiteListHost(url)) {
            return;
        }
        // 如果已经获取过，不需要再获取
        if (getCachedHostConfig(url) != null) {
            return;
        }
        AdWebViewBaseGlobalInfo.getNetworkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // The host is read again on the worker thread, and the request is skipped if it is
                // empty.
                String host = UrlHelper.getHost(url);
                if (TextUtils.isEmpty(host) || TextUtils.isEmpty(appId)) {
                    return;
                }
                Map<String, String> params = new HashMap<>();
                params.put("client_id", appId);
                params.put("partner_domain", host);
                // The server is asked for the config that matches this app id and page host, sent
                // as client_id and partner_domain.
                String result = AdWebViewBaseGlobalInfo.getWebViewNetwork()
                        .execute("GET", "/client_auth/js_sdk/config/v1/", params);
                // If the reply does not parse as JSON, the exception is logged and nothing is
                // cached, so a later fetchHostConfig tries again.
                try {
                    JSONObject resultJSONObject = new JSONObject(result);
                    putHostConfig(url, resultJSONObject);
                } catch (Exception e) {
                    GlobalEventSender.onLogEvent(
                            "AdLpSdk", "fetchHostConfig", e);
                }
            }
        });
    }

    /**
     * 缓存某域名下的JS SDK接口访问权限配置
     */
    public static class HostJsbConfig {

        public final List<String> funcList = new ArrayList<>();
        public final List<String> infoList = new ArrayList<>();

        public HostJsbConfig(JSONObject json) {
            // Without a "data" object both lists stay empty. For example,
            // {"data":{"call":["a",""]}} gives funcList ["a"] and an empty infoList.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                extractStringToList(data.optJSONArray("call"), funcList);
                extractStringToList(data.optJSONArray("info"), infoList);
            }
        }

        private void extractStringToList(JSONArray array, List<String> result) {
            if (array == null || result == null) {
                return;
            }
            int length = array.length();
            for (int i = 0; i < length; i++) {
                String item = array.optString(i);
                // Empty entries are skipped, including non-string items that optString turns into
                // "".
                if (!TextUtils.isEmpty(item)) {
                    result.add(item);
                }
            }
        }
    }
}
