/*
 * Collects recent page HTML and redirect chains from the web view and keeps them in two url-keyed
 * caches, which HijackCaptureManager reads through the IHijackCapture getters. The single instance
 * registers itself with the manager in its constructor, so the first inst() call is what connects
 * the two. Page HTML arrives as console messages with a fixed prefix, while redirect chains are
 * cached and also sent as a monitor log. Both paths check the app config first and clear their own
 * cache when collection is turned off.
 */
package com.ss.android.newmedia.helper;

import android.content.Context;
import android.webkit.ConsoleMessage;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.hijack.HijackCaptureManager;
import com.bytedance.hijack.IHijackCapture;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.utils.commonutils.InfoLRUCache;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HijackCaptureHelper implements IHijackCapture {

    public static final String TAG = "HijackCaptureHelper";

    /**
     * volatile so that the double-checked locking in inst() publishes a fully built instance to
     * other threads.
     */
    private static volatile HijackCaptureHelper sInstance;
    private Map<String, String>     mHtmlCache = new InfoLRUCache<>(2, 1);
    private Map<String, List<String>> mWebRedirectUrlsCache = new InfoLRUCache<>(2, 1);

    private HijackCaptureHelper() {
        // Registers this object as the capture source before inst() hands it out.
        HijackCaptureManager.inst().inject(this);
    }

    public static HijackCaptureHelper inst() {
        if (sInstance == null) {
            synchronized (HijackCaptureHelper.class) {
                if (sInstance == null) {
                    sInstance = new HijackCaptureHelper();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns true only when the message carried page HTML and was taken, so the caller can treat
     * all other console messages as usual.
     */
    public boolean handleConsoleMessage(Context context, String url, ConsoleMessage consoleMessage) {
        if (context == null || StringUtils.isEmpty(url) || consoleMessage == null) {
            return false;
        }

        try {
            if (!AppConfig.getInstance(context).isCollectRecentPageInfoEnable()) {
                // Turning collection off drops the stored HTML at the next console message; the
                // redirect cache is cleared only by handleWebRedirectUrls.
                mHtmlCache.clear();
                return false;
            }
            String messageStr = consoleMessage.message();
            String tag = "hijack://html/";
            if (messageStr.startsWith(tag)) {
                // Everything after the 14-character prefix is the page HTML. A message that is
                // exactly the prefix stores an empty string for the url and replaces any earlier
                // entry.
                String html = messageStr.substring(tag.length());
                if (html != null) {
                    if (Logger.debug()) {
                        Logger.d(TAG, "length = " + html.length() + " content = " + html);
                    }
                    mHtmlCache.put(url, html);
                }
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    public void handleWebRedirectUrls(Context context, String url, List<String> redirectUrls) {
        if (context == null || StringUtils.isEmpty(url) || redirectUrls == null || redirectUrls.isEmpty()) {
            return;
        }

        try {
            if (!AppConfig.getInstance(context).isCollectRecentPageInfoEnable()) {
                mWebRedirectUrlsCache.clear();
                return;
            }
            if (Logger.debug()) {
                Logger.d(TAG, "redirectUrls = " + redirectUrls.toString());
            }
            // The caller's list object is stored as is and then reported right away.
            mWebRedirectUrlsCache.put(url, redirectUrls);
            uploadRedirectUrl(url, redirectUrls);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public Map<String, String> getRecentHtmlMap() {
        // Returns the live cache, not a copy, so the manager sees later puts and clears.
        return mHtmlCache;
    }

    @Override
    public Map<String, List<String>> getRecentWebRedirectUrlsMap() {
        return mWebRedirectUrlsCache;
    }

    private void uploadRedirectUrl(String url, List<String> redirectUrls) {
        try {
            if (StringUtils.isEmpty(url) || redirectUrls == null || redirectUrls.isEmpty()) {
                return;
            }
            // Builds a payload such as {"web_url": url, "redirect_urls": [each hop in order],
            // "timestamp": current millis} and sends it under the html_traffic log type; any
            // failure is swallowed.
            JSONObject jo = new JSONObject();
            jo.put("web_url", url);
            JSONArray ja = new JSONArray();
            for (String redirectUrl : redirectUrls) {
                ja.put(redirectUrl);
            }
            jo.put("redirect_urls", ja);
            jo.put("timestamp", System.currentTimeMillis());
            MonitorToutiao.monitorLogSend("html_traffic", jo);
        } catch (Throwable t) {
            // no op
        }
    }
}
