/*
 * Routes each URL a WebView wants to load to exactly one interceptor and returns that
 * interceptor's verdict. It first decides whether the load came from a user click. It then picks a
 * caller-supplied interceptor keyed by exact scheme; failing that, it lets about URLs through,
 * sends http URLs to HttpUrlInterceptor and everything else to AppUrlInterceptor. Result codes are
 * non-negative for loads that go ahead and negative for blocked ones, and isIntercepted is true
 * exactly for the three negative codes.
 */
package com.ss.android.adlpwebview.intercept;

import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ss.android.adlpwebview.utils.UrlHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 这是用来拦截的类
 **/
public class UrlInterceptor {

    public static final int RESULT_NOT_PROCEEDED = 0;
    public static final int RESULT_NOT_INTERCEPTED_SHOW_NONE = 1;
    /**
     * Returned while the remote check is pending, and the URL still loads.
     */
    public static final int RESULT_NOT_INTERCEPTED_SHOW_WAIT = 2;
    /**
     * Returned when the HTTP check runs no server query, either because the host is listed or
     * because interceptFlag has 2 set.
     */
    public static final int RESULT_NOT_INTERCEPTED_SHOW_VISIT = 3;

    public static final int RESULT_INTERCEPTED_SHOW_NONE = -1;
    public static final int RESULT_INTERCEPTED_APP_UNKNOWN = -3;

    public static final int RESULT_INTERCEPTED_SHOW_FORBIDDEN = -2;

    @IntDef({RESULT_NOT_PROCEEDED, RESULT_NOT_INTERCEPTED_SHOW_NONE, RESULT_NOT_INTERCEPTED_SHOW_WAIT, RESULT_NOT_INTERCEPTED_SHOW_VISIT, RESULT_INTERCEPTED_SHOW_NONE, RESULT_INTERCEPTED_APP_UNKNOWN, RESULT_INTERCEPTED_SHOW_FORBIDDEN})
    public @interface InterceptResultCode {
    }


    public static class InterceptResult {
        @NonNull
        public String url;
        @InterceptResultCode
        public int code;
        @Nullable
        public String message;
        /**
         * Extra payload. The HTTP interceptor puts the forbidden URL or the jump URL here.
         */
        @Nullable
        public Object object;
        public boolean hasHandled;


        public InterceptResult(@NonNull String url, @InterceptResultCode int code, @Nullable String message) {
            this(url, code, message, null);
        }

        public InterceptResult(@NonNull String url, @InterceptResultCode int code, @Nullable String message, @Nullable Object object) {
            this.url = url;
            this.code = code;
            this.message = message;
            this.object = object;
        }

        public static InterceptResult newNotInterceptedShowNoneResult(String url) {
            return new InterceptResult(url, UrlInterceptor.RESULT_NOT_INTERCEPTED_SHOW_NONE, null);
        }

        @Override
        public String toString() {
            return "InterceptResult{" +
                    "url='" + url + '\'' +
                    ", code=" + code +
                    ", message='" + message + '\'' +
                    '}';
        }

        public boolean isIntercepted() {
            // SHOW_WAIT and SHOW_VISIT return false, so those loads continue in the WebView.
            return code == RESULT_INTERCEPTED_SHOW_NONE || code == RESULT_INTERCEPTED_APP_UNKNOWN || code == RESULT_INTERCEPTED_SHOW_FORBIDDEN;
        }
    }


    private final UrlInterceptParams params;
    private final Map<String, SchemeUrlInterceptor> schemeInterceptors;
    private final SchemeUrlInterceptor appInterceptor;
    private final SchemeUrlInterceptor httpInterceptor;


    public UrlInterceptor(@NonNull UrlInterceptParams params, @Nullable Map<String, SchemeUrlInterceptor> schemeUrlInterceptors) {
        this.params = params;

        // The caller's map is copied, so later changes to it do not reroute URLs. A null or empty
        // map leaves only the built-in routing.
        schemeInterceptors = new HashMap<>();
        if (schemeUrlInterceptors != null && !schemeUrlInterceptors.isEmpty()) {
            schemeInterceptors.putAll(schemeUrlInterceptors);
        }
        httpInterceptor = new HttpUrlInterceptor();
        appInterceptor = new AppUrlInterceptor();
    }


    @NonNull
    public InterceptResult shouldInterceptUrl(WebView webView, String url, UrlInterceptCallback urlInterceptCallback) {
        // A null or empty URL is let through without consulting any interceptor.
        if (TextUtils.isEmpty(url)) {
            return new InterceptResult(url, RESULT_NOT_INTERCEPTED_SHOW_NONE, null);
        }

        boolean isClick = false;
        if (webView instanceof ClickRecordable) {
            // With ClickRecordable, the load counts as a click if the last recorded click is
            // within clickJudgeIntervalMs in either direction. For example, a click 300 ms ago
            // with an interval of 500 gives true, while the default interval of 0 never does.
            isClick = Math.abs(System.currentTimeMillis() - ((ClickRecordable) webView).getLastClickTimeMs()) < params.clickJudgeIntervalMs;
        } else {
            // Otherwise a click is inferred when the hit-test extra, the touched link, equals the
            // URL exactly.
            final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
            if (hitTestResult != null && TextUtils.equals(url, hitTestResult.getExtra())) {
                isClick = true;
            }
        }

        Uri uri = Uri.parse(url);
        // Custom interceptors take priority, so a map entry for "http" replaces the built-in HTTP
        // handling. The key must equal the scheme exactly as Uri.getScheme returns it.
        if (schemeInterceptors.containsKey(uri.getScheme())) {
            return schemeInterceptors.get(uri.getScheme()).interceptSchemeUrl(webView, uri, params, isClick, urlInterceptCallback);
        }
        if (UrlHelper.isAboutUrl(url)) {
            return new InterceptResult(url, RESULT_NOT_INTERCEPTED_SHOW_NONE, null);
        } else if (UrlHelper.isHttpUrl(url)) {
            return httpInterceptor.interceptSchemeUrl(webView, uri, params, isClick, urlInterceptCallback);
        } else {
            // Any other scheme, including one with no registered interceptor, is treated as an app
            // jump.
            return appInterceptor.interceptSchemeUrl(webView, uri, params, isClick, urlInterceptCallback);
        }
    }


    public interface SchemeUrlInterceptor {
        @NonNull
        InterceptResult interceptSchemeUrl(WebView webView, Uri url, UrlInterceptParams params, boolean isClick, UrlInterceptCallback urlInterceptCallback);
    }
}
