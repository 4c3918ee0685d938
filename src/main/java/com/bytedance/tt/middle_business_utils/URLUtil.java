/*
 * Builds and inspects URLs for in-app web pages: it appends theme and font markers to the URL
 * fragment, adds entry parameters to forum schemas, reads typed query parameters, and compares
 * URLs or matches them against host lists. The fragment helpers start with '#' when the URL has no
 * '#' past its first character and use '&' otherwise, so calling the theme helper and then the
 * font helper gives one fragment holding both keys. The startWebBrowserActivity overloads fill in
 * defaults and all lead to one method that packs display flags into Intent extras and puts the URL
 * in the Intent data, which getUrlFromIntent reads back as a fallback. All methods are static and
 * the class keeps no state beyond constants.
 */
package com.bytedance.tt.middle_business_utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.font.api.FontConstants;
import com.bytedance.services.font.api.IFontService;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.night.NightModeManager;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class URLUtil {
    /**
     * Extra names written by startWebBrowserActivity; the receiving activity must read the same
     * names, and the force and bottom toolbar flags are stored as int 1 or 0, not as boolean.
     */
    private static final String KEY_DISPLAY_SHOW_BOTTOM_TOOLBAR = "show_bottom_toolbar";
    private static final String KEY_SHOW_TOOLBAR = "show_toolbar";
    private static final String KEY_FORCE_SHOW_TOOLBAR = "force_show_toolbar";
    private static final String KEY_USE_SEARCH_TITLE = "bundle_use_search_title";
    private static final String KEY_REFERER = "referer";

    public static String getSSUrlForNight(String url, boolean isNight) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        NetUtil.appendCommonParams(sb, false);
        // The '#' check runs after NetUtil has appended its parameters, so the mode key goes into
        // the fragment. For example, night mode with no existing '#' ends the URL with
        // "#tt_daymode=0".
        sb.append(sb.indexOf("#") > 0 ? "&" : "#");
        sb.append("tt_daymode=");
        sb.append(isNight ? '0' : '1');
        return sb.toString();
    }

    public static String appendCommonParams(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        NetUtil.appendCommonParams(sb, false);
        return sb.toString();
    }

    public static String appendHashParams(String url) {
        return appendFontParams(appendThemeParams(
                        url, NightModeManager.isNightMode()),
                ServiceManager.getService(IFontService.class).getFontSizePref());
    }

    public static String appendThemeParams(String url, boolean isNight) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        // If the URL already carries a mode key, it is returned unchanged, so calling this twice
        // never adds a second key.
        if (url.indexOf("tt_daymode=") > 0) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        // For example, "x#tt_font=m" becomes "x#tt_font=m&tt_daymode=1" in day mode.
        sb.append(sb.indexOf("#") > 0 ? "&" : "#");
        sb.append("tt_daymode=");
        sb.append(isNight ? '0' : '1');
        return sb.toString();
    }

    public static String appendFontParams(String url, int fontSize) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        if (url.indexOf("tt_font=") > 0) {
            return url;
        }

        // A size that matches none of the four constants keeps the default "m".
        String fontSizeStr = "m";
        if (fontSize == FontConstants.INSTANCE.getFONT_SIZE_NORMAL()) {
            fontSizeStr = "m";
        } else if (fontSize == FontConstants.INSTANCE.getFONT_SIZE_SMALL()) {
            fontSizeStr = "S";
        } else if (fontSize == FontConstants.INSTANCE.getFONT_SIZE_LARGE()) {
            fontSizeStr = "l";
        } else if (fontSize == FontConstants.INSTANCE.getFONT_SIZE_EXTRA_LARGE()) {
            fontSizeStr = "xl";
        }

        StringBuilder sb = new StringBuilder(url);
        sb.append(sb.indexOf("#") > 0 ? "&" : "#");
        sb.append("tt_font=");
        sb.append(fontSizeStr);
        return sb.toString();
    }

    public static String tryAddEnterParamInSchema(String schema, String enterFrom,
                                                  JSONObject jsonObject) {
        if (StringUtils.isEmpty(schema)) {
            return schema;
        }

        // Returns the schema unchanged when there is nothing to add, that is, when enterFrom is
        // empty and the JSON object is null or has no keys.
        if (StringUtils.isEmpty(enterFrom)
                && (jsonObject == null || jsonObject.length() == 0)) {
            return schema;
        }

        try {
            Uri uri = Uri.parse(schema);
            if ("forum".equals(uri.getHost())) {
                UrlBuilder urlBuilder = new UrlBuilder(schema);
                if (!StringUtils.isEmpty(enterFrom)) {
                    urlBuilder.addParam("enter_from", enterFrom);
                }
                if (jsonObject != null && jsonObject.length() > 0) {
                    urlBuilder.addParam("gd_ext_json", jsonObject.toString());
                }
                schema = urlBuilder.build();
            }
        } catch (Exception e) {

        }
        return schema;
    }

    public static void startWebBrowserActivity(final Context context, String url, boolean showToolbar,
                                               final Class detailClass) {
        // Each shorter overload passes defaults to the next: no referer, no forced toolbar, no
        // bottom toolbar, and no search title.
        startWebBrowserActivity(context, url, showToolbar, null, detailClass);
    }

    public static void startWebBrowserActivity(final Context context, String url, boolean showToolbar,
                                               String referer, final Class activityClass) {
        startWebBrowserActivity(context, url, showToolbar, false, false, referer, activityClass);
    }

    public static void startWebBrowserActivity(final Context context, String url, boolean showToolbar,
                                               boolean isForceShowToolbar, boolean showBottomToolbar, String referer,
                                               final Class activityClass) {
        startWebBrowserActivity(context, url, showToolbar, isForceShowToolbar,
                showBottomToolbar, false, referer,
                activityClass);
    }

    public static void startWebBrowserActivity(final Context context, String url, boolean showToolbar,
                                               boolean isForceShowToolbar, boolean showBottomToolbar,
                                               boolean useSearchTitle,
                                               String referer, final Class activityClass) {
        // Does nothing when the URL is empty or there is no context to start the activity from.
        if (TextUtils.isEmpty(url) || context == null) {
            return;
        }

        Intent intent = new Intent(context, activityClass);
        intent.putExtra("use_swipe", true);
        intent.putExtra(KEY_SHOW_TOOLBAR, showToolbar);
        intent.putExtra(KEY_FORCE_SHOW_TOOLBAR, isForceShowToolbar ? 1 : 0);
        intent.putExtra(KEY_DISPLAY_SHOW_BOTTOM_TOOLBAR, showBottomToolbar ? 1 : 0);
        // The search-title and referer extras are only added when set, so the receiver sees them
        // as absent rather than false or empty.
        if (useSearchTitle) {
            intent.putExtra(KEY_USE_SEARCH_TITLE, true);
        }
        if (!StringUtils.isEmpty(referer)) {
            intent.putExtra(KEY_REFERER, referer);
        }
        // The URL travels as the Intent data, not as an extra; getUrlFromIntent falls back to this
        // data when its key extra is empty.
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static String getUrlFromIntent(Intent intent, String key) {
        String url = intent.getStringExtra(key);
        if (TextUtils.isEmpty(url)) {
            url = intent.getDataString();
        }

        return url;
    }

    /**
     * 去掉scheme和param参数
     */
    public static String eraseParamsOfUrl(String url) {
        // Returns null for empty input, not the input itself.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        String strippedUrl = url.split("#")[0];
        strippedUrl = strippedUrl.split("\\?")[0];
        if (strippedUrl != null) {
            String[] schemeParts = strippedUrl.split("://", 2);
            if (schemeParts != null && schemeParts.length == 2) {
                strippedUrl = schemeParts[1];
            }
        }

        return strippedUrl;
    }

    public static long getLongNumber(Uri uri, String paramName, long defaultValue) {
        long ret = getLongNumber(uri, paramName);
        // -1 is the sentinel for a missing or non-numeric parameter, so a parameter whose real
        // value is -1 also yields defaultValue.
        if (ret == -1) {
            ret = defaultValue;
        }
        return ret;
    }

    public static long getLongNumber(Uri uri, String paramName) {
        try {
            // A missing parameter gives null, which Long.valueOf rejects, so it lands in the catch
            // and returns -1.
            return Long.valueOf(uri.getQueryParameter(paramName));
        } catch (Exception e) {
            return -1;
        }
    }

    public static int getIntNumber(Uri uri, String paramName, int defaultValue) {
        int ret = getIntNumber(uri, paramName);
        if (ret == -1) {
            ret = defaultValue;
        }
        return ret;
    }

    public static int getIntNumber(Uri uri, String paramName) {
        try {
            // Same sentinel as the long version: a missing or unparsable value returns -1.
            return Integer.valueOf(uri.getQueryParameter(paramName));
        } catch (Exception e) {
            return -1;
        }
    }

    @NonNull
    public static String getParameterString(Uri uri, String paramName) {
        // Never returns null. A missing parameter, or an exception such as the one
        // getQueryParameter throws for a non-hierarchical URI, gives "".
        try {
            String ret = uri.getQueryParameter(paramName);
            return ret == null ? "" : ret;
        } catch (Exception e) {
            return "";
        }
    }


    public static String removeUrlHashBang(String url) {
        if (StringUtils.isEmpty(url)) {
            return url;
        }

        // Cuts at the first '#', so "a#b#c" becomes "a".
        return url.contains("#") ?
                url.substring(0, url.indexOf("#")) : url;
    }

    public static boolean isInWhiteList(String url, List<String> whiteListUrls) {
        if (StringUtils.isEmpty(url)) {
            return false;
        }

        if (whiteListUrls == null || whiteListUrls.size() <= 0) {
            return false;
        }

        boolean res = false;
        try {
            String host = new URL(url).getHost();
            for (String whiteItem : whiteListUrls) {
                if (!StringUtils.isEmpty(whiteItem)) {
                    if (isHostInDomain(host, whiteItem.split("/")[0]) && url.contains(whiteItem)) {
                        res = true;
                        break;
                    } else if (url.equals(whiteItem)) {
                        res = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            // A URL that java.net.URL cannot parse falls through to the false result.
            ex.printStackTrace();
        }
        return res;
    }

    private static boolean isHostInDomain(String host, String domain) {
        if (host == null || StringUtils.isEmpty(domain)) {
            return false;
        }
        // With a leading dot only subdomains match, so ".example.com" accepts "a.example.com" but
        // not "example.com". Without a dot, the host must be equal to the domain or end with "."
        // plus the domain, so "example.com" does not accept "badexample.com".
        if (domain.startsWith(".")) {
            return host.endsWith(domain);
        }
        return host.equals(domain) || host.endsWith("." + domain);
    }

    public static boolean isSameUrl(String url1, String url2) {
        if (url1 == null || url2 == null) {
            return false;
        }

        if (url1.equals(url2)) {
            return true;
        }

        Uri uri1 = Uri.parse(url1);
        Uri uri2 = Uri.parse(url2);
        if (TextUtils.isEmpty(uri1.getPath()) && TextUtils.isEmpty(uri1.getQuery())) {
            url1 = url1 + "/";
        }
        if (TextUtils.isEmpty(uri2.getPath()) && TextUtils.isEmpty(uri2.getQuery())) {
            url2 = url2 + "/";
        }
        // Drops the fragment from the first '#' onward before the final comparison, so URLs that
        // differ only after '#' are treated as the same.
        int index = url1.indexOf('#');
        if (index > 0) {
            url1 = url1.substring(0, index);
        }
        index = url2.indexOf('#');
        if (index > 0) {
            url2 = url2.substring(0, index);
        }

        return url1.equals(url2);
    }
}
