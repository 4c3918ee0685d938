/*
 * Static helpers for an embedded browser: building WebView user-agent strings and wap request
 * headers, launching SMS and mail intents, mapping a file path to a media-store image URI, reading
 * an app's version code, logging download events and stripping common query parameters from URLs.
 * The user-agent path runs from getCustomUserAgent to getWebViewDefaultUserAgent, which fills the
 * shared sWebViewUserAgent cache, and then to appendCustomUserAgent, which adds SDK, version and
 * network tokens. appendCustomUserAgent reads the network type through the static mContext, so
 * setApplicationContext is expected to run first. Failures in these helpers are mostly swallowed
 * and turned into null, -1 or no action.
 */
package com.ss.android.newmedia;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bytedance.common.util.JellyBeanMR1V17Compat;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.article.base.utils.TraceUtil;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.http.legacy.Header;
import com.ss.android.http.legacy.message.BasicHeader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class MediaAppUtil {

    public static final int TYPE_CNTV = 1;// 中视通
    public static final int TYPE_AD_ULR = 0;// 广告
    private static final String TAG = "MediaAppUtil";
    /**
     * Set by setApplicationContext; within this class it is read only by appendCustomUserAgent to
     * look up the current network type.
     */
    protected static Context mContext;
    /**
     * Cached default WebView user agent, filled lazily by getWebViewDefaultUserAgent and read
     * directly by getCustomUserAgentInMemory.
     */
    private static String sWebViewUserAgent;
    /**
     * Set before the throwaway-WebView fallback is tried, so that fallback runs at most once even
     * when it throws or yields nothing.
     */
    private static boolean sUserAgentInited = false;

    public static void setApplicationContext(Context context) {
        mContext = context;
    }

    /**
     * headers 仅对wap有效
     */
    public static void appendUserAgentandWapHeader(final List<Header> headers, final String ua,
                                                   final JSONObject headersJson) {
        // Each non-empty key/value pair from headersJson becomes a header, and the User-Agent is
        // added last; because entries are appended to a list, a User-Agent key inside headersJson
        // and the ua argument both end up in the list.
        if (headers == null) {
            return;
        }

        if (headersJson != null) {
            Iterator<String> keys = headersJson.keys();
            while (keys != null && keys.hasNext()) {
                // The try sits inside the loop, so an exception on one key is dropped and
                // iteration continues with the next key.
                try {
                    String key = keys.next();
                    String value = headersJson.optString(key);
                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                        headers.add(new BasicHeader(key, value));
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
        }

        if (!StringUtils.isEmpty(ua)) {
            headers.add(new BasicHeader("User-Agent", ua));
        }
    }

    /**
     * headers 仅对wap有效
     */
    public static void appendUserAgentandWapHeader(final HashMap<String, String> headers, final String ua,
                                                   final JSONObject headersJson) {
        // Map variant: put replaces values, so a non-empty ua overwrites any User-Agent entry
        // copied from headersJson.
        if (headers == null) {
            return;
        }

        if (headersJson != null) {
            Iterator<String> keys = headersJson.keys();
            while (keys != null && keys.hasNext()) {
                try {
                    String key = keys.next();
                    String value = headersJson.optString(key);
                    if (!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                        headers.put(key, value);
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
        }

        if (!StringUtils.isEmpty(ua)) {
            headers.put("User-Agent", ua);
        }
    }

    public static void setCustomUserAgent(WebView webView) {
        if (webView != null) {
            Context context = webView.getContext();
            String userAgent = getCustomUserAgent(context, webView);
            // An empty computed agent leaves the WebView's existing user agent string unchanged.
            if (!StringUtils.isEmpty(userAgent)) {
                WebSettings webSettings = webView.getSettings();
                webSettings.setUserAgentString(userAgent);
            }
        }
    }

    public static void setCustomUserAgent(WebView webView, String userAgent) {
        if (webView != null && !StringUtils.isEmpty(userAgent)) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setUserAgentString(userAgent);
        }
    }

    public static String getCustomUserAgent(Context context, WebView webView) {
        return appendCustomUserAgent(getWebViewDefaultUserAgent(context, webView));
    }

    /**
     * Reads only the cache; before getWebViewDefaultUserAgent has filled it this returns "",
     * because appendCustomUserAgent adds nothing to an empty input.
     */
    public static String getCustomUserAgentInMemory() {
        return appendCustomUserAgent(sWebViewUserAgent);
    }

    public static String appendCustomUserAgent(String userAgent) {
        // Null is normalised to "" so that a missing agent comes back as "" rather than gaining
        // suffix tokens.
        if (userAgent == null) {
            userAgent = "";
        }

        // Example: "Mozilla/5.0 X" becomes "Mozilla/5.0 X JsSdk/2 NewsArticle/<version>
        // NetType/<access type>", with the NetType token present only when a network is connected.
        if (!StringUtils.isEmpty(userAgent)) {
            userAgent = userAgent + " JsSdk/2";
        }

        if (!StringUtils.isEmpty(userAgent)) {
            StringBuilder sb = new StringBuilder(userAgent);
            // 生成NetType
            NetworkUtils.NetworkType networkType = com.ss.android.common.util.NetworkUtils.getNetworkType(
                    mContext);
            final AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
            String versionStr = "";
            // If no AppCommonContext service is registered, versionStr stays "" and the token is
            // written as a bare "NewsArticle/".
            if (appCommonContext != null) {
                versionStr = appCommonContext.getVersion();
            }
            sb.append(" NewsArticle/").append(versionStr);
            if (networkType != NetworkUtils.NetworkType.NONE) {
                sb.append(" NetType/").append(
                        com.ss.android.common.util.NetworkUtils.getNetworkAccessType(networkType));
            }
            userAgent = sb.toString();
        }
        return userAgent;
    }

    public static String getWebViewDefaultUserAgent(Context context, WebView webView) {
        // Sources are tried in order: the cache, the passed WebView's settings, the compat lookup,
        // and finally a temporary WebView; each non-empty hit is stored in sWebViewUserAgent.
        if (!StringUtils.isEmpty(sWebViewUserAgent)) {
            return sWebViewUserAgent;
        } else {
            if (Logger.debug()) {
                Logger.i(TAG, "oh , sWebViewUserAgent is not init");
            }
        }

        if (webView != null) {
            WebSettings webSettings = webView.getSettings();
            String ua = webSettings.getUserAgentString();
            if (!StringUtils.isEmpty(ua)) {
                sWebViewUserAgent = ua;
                return ua;
            }
        }

        // The compat lookup is wrapped in a trace section so that its cost shows up in trace
        // captures.
        TraceUtil.beginSection("getWebViewDefaultUserAgent");
        {
            sWebViewUserAgent = JellyBeanMR1V17Compat.getWebViewDefaultUserAgent(context);
        }
        TraceUtil.endSection();

        if (!StringUtils.isEmpty(sWebViewUserAgent)) {
            return sWebViewUserAgent;
        }

        // The last resort runs only when no WebView was supplied and the context is an Activity;
        // if it fails, the method returns whatever the compat lookup left in the cache, which may
        // be null or empty.
        if (!sUserAgentInited && webView == null) {
            if (context != null && context instanceof Activity) {
                sUserAgentInited = true;
                try {
                    WebView tmp = new WebView(context);
                    WebSettings webSettings = tmp.getSettings();
                    sWebViewUserAgent = webSettings.getUserAgentString();
                    // The temporary WebView is destroyed once its agent string has been read.
                    tmp.destroy();
                } catch (Throwable t) {
                }
            }
        }
        return sWebViewUserAgent;
    }

    /**
     * Looks up the external image store for a row whose DATA column equals path; for example, a
     * matching row with id "42" yields EXTERNAL_CONTENT_URI with "/42" appended.
     */
    public static Uri convertPathToUri(Context context, String path) {
        if (StringUtils.isEmpty(path)) {
            return null;
        }
        Cursor cur = null;
        try {
            ContentResolver cr = context.getContentResolver();
            final String selection = MediaStore.Images.Media.DATA + "= ?";
            cur = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{BaseColumns._ID}, selection, new String[]{path}, null);
            // Only the first matching row is used; no match, an empty path or any exception, such
            // as a non-numeric id, gives null.
            if (cur != null && cur.moveToFirst()) {
                String strId = cur.getString(0);
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        Long.parseLong(strId));
                return uri;
            }

            return null;
        } catch (Exception e) {
            // java.lang.NumberFormatException
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early returns
            // inside the try.
            if (cur != null) {
                cur.close();
            }
        }

        return null;
    }

    public static void openMessageActivity(Context context, String smsContent) {
        // The URI carries no recipient, and any exception from startActivity, for example when no
        // app can handle it, is swallowed.
        Uri uri = Uri.parse("smsto:");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", smsContent);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void openMessageActivity(Context context, String smsContent, String number) {
        // number is concatenated unencoded into the smsto URI.
        Uri uri = Uri.parse("smsto:" + number);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", smsContent);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void openMailActivity(Context context, String mailSubject, String mailContent,
                                        Uri mailImage) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_SUBJECT, mailSubject);
        intent.putExtra(Intent.EXTRA_TEXT, mailContent);
        // The message/rfc822 type limits the targets to mail handlers, and the chooser is shown
        // with an empty title.
        intent.setType("message/rfc822");
        if (mailImage != null) {
            intent.putExtra(Intent.EXTRA_STREAM, mailImage);
        }

        try {
            context.startActivity(Intent.createChooser(intent, ""));
        } catch (Exception e) {
        }
    }

    public static int getVersionCode(Context context, String packageName) {
        // Returns -1 when the context is null, the package name is empty, or the package is not
        // installed.
        if (context != null && !TextUtils.isEmpty(packageName)) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
                return pi.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        return -1;
    }

    public static void onEvent(Context ctx, JSONObject data) {
        if (ctx == null || data == null) {
            return;
        }
        try {
            // optString gives "" for a missing label, so the event is skipped unless data carries
            // a non-empty "label"; ext_json is passed through as the extra and may be null.
            String label = data.optString("label");
            JSONObject extra = data.optJSONObject("ext_json");
            if (StringUtils.isEmpty(label)) {
                return;
            }
            MobClickCombiner.onEvent(ctx, "wap_stat", "app_download", label, 0, 0, extra);
        } catch (Exception e) {
        }
    }

    /**
     * Same as onEvent except for the event tag "app_download_banned".
     */
    public static void onForbidEvent(Context ctx, JSONObject data) {
        if (ctx == null || data == null) {
            return;
        }
        try {
            String label = data.optString("label");
            JSONObject extra = data.optJSONObject("ext_json");
            if (StringUtils.isEmpty(label)) {
                return;
            }
            MobClickCombiner.onEvent(ctx, "wap_stat", "app_download_banned", label, 0, 0, extra);
        } catch (Exception e) {
        }
    }

    /**
     * Both deprecated overloads only delegate to AppLog, with the single-argument form passing
     * firstParam=false.
     */
    @Deprecated
    public static void appendCommonParams(StringBuilder url) {
        appendCommonParams(url, false);
    }

    @Deprecated
    public static void appendCommonParams(StringBuilder url, boolean firstParam) {
        AppLog.appendCommonParams(url, firstParam);
    }

    public static String removeCommonParams(String url) {
        String[] params = new String[] {"iid", "device_id", "ac", "channel",
                "aid", "app_name", "version_code", "version_name", "device_platform",
                "ab_version", "ab_client", "ab_group", "ab_feature", "abflag", "ssmix",
                "device_type", "device_brand", "language", "os_api", "os_version",
                "uuid", "openudid", "aliyun_uuid", "manifest_version_code",
                "resolution", "dpi", "update_version_code", "_rticket"};

        String result = url;
        for (int i = 0; i < params.length; i++) {
            // The lookbehind removes a parameter only where it follows ? or &, together with its
            // value and one trailing &; for example, "u?iid=1&x=2&ac=w" becomes "u?x=2&ac=w" and
            // then "u?x=2&".
            result = result.replaceAll("(?<=[\\?&])" + params[i] + "=[^&]*&?", "");
        }

        // Trailing ampersands are then stripped, giving "u?x=2"; a lone "?" is kept, so "u?iid=1"
        // ends as "u?".
        return result.replaceAll("&+$", "");
    }

    public static void debugWebHistory(WebView webView, String action, String url) {
    }

    // 错误码 13、14、15 视为网络错误
    public static boolean isNetworkError(final int errorCode) {
        return errorCode == 13 || errorCode == 14
                || errorCode == 15;
    }
}
