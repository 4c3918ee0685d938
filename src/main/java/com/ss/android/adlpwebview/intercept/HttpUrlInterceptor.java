/*
 * Decides whether a WebView may follow an http(s) link when the ad id is nonzero. The checks run
 * in a fixed order: configured URL prefixes, the skip switches, whether the WebView's hit test
 * reports a touched element, and then a branch chosen by the emergency flag and the interceptFlag
 * bits. The emergency branch allows only hosts under a built-in or configured white list and
 * returns a forbidden result otherwise. The normal branch may send the URL to a remote check on a
 * background thread; that verdict reaches the callback later through proceed.
 */
package com.ss.android.adlpwebview.intercept;

import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.WebView;

import com.ss.android.adlpwebview.http.HttpRequester;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 处理http网络请求的拦截逻辑
 */
public class HttpUrlInterceptor implements UrlInterceptor.SchemeUrlInterceptor {

    /**
     * In emergency mode, hosts equal to or under these suffixes are let through whatever the
     * configuration says.
     */
    private static Set<String> emergencyHostWhiteList = new HashSet<>(Arrays.asList(
            "gov.cn", "xinhuanet.com", "cctv.com", "cntv.cn", "cnr.cn",
            "people.com.cn", "qstheory.cn", "81.cn", "gmw.cn", "ce.cn",
            "chinadaily.com.cn", "stdaily.com", "jjjcb.cn", "workercn.cn", "cyol.com",
            "fnews.cc", "farmer.com.cn", "legaldaily.com.cn", "chinanews.com"));
    /**
     * Hosts equal to or under these suffixes never trigger the remote server check.
     */
    private static Set<String> serverCheckHostList = new HashSet<>(Arrays.asList(
            "svc-alpha.example", "svc-beta.example", "svc-gamma.example", "svc-delta.example", "svc-epsilon.example",
            "svc-zeta.example", "svc-eta.example", "svc-theta.example", "svc-iota.example", "svc-kappa.example"));

    @NonNull
    @Override
    public UrlInterceptor.InterceptResult interceptSchemeUrl(WebView webView, Uri url, UrlInterceptParams params, boolean isClick, UrlInterceptCallback urlInterceptCallback) {

        String rawUrl = url.toString();
        // 先判断是否要先走一层统一的拦截规则
        if (params.needCommonIntercept) {
            for (String urlPrefix : params.commonInterceptUrlPrefix) {
                if (rawUrl.startsWith(urlPrefix)) {
                    return new UrlInterceptor.InterceptResult(rawUrl, UrlInterceptor.RESULT_INTERCEPTED_SHOW_NONE, "配置了拦截规则：" + urlPrefix);
                }
            }
        }

        // 跳过广告过滤判定直接放行
        if (params.skipHttpInterceptCheck) {
            return UrlInterceptor.InterceptResult.newNotInterceptedShowNoneResult(rawUrl);
        }

        // 方案没有用广告页面，则不拦截
        if (params.adId == 0 || params.disableHttpJumpInterception) {
            return UrlInterceptor.InterceptResult.newNotInterceptedShowNoneResult(rawUrl);
        }

        final WebView.HitTestResult hitTestResult = webView.getHitTestResult();
        // 不是用户点击的url，不做拦截
        if (hitTestResult == null || hitTestResult.getType() == WebView.HitTestResult.UNKNOWN_TYPE) {
            return UrlInterceptor.InterceptResult.newNotInterceptedShowNoneResult(rawUrl);
        }

        // Value 1 in interceptFlag, or isEmergencyMode, selects the white-list branch. Traced
        // examples for a host on neither list: flag 0 queries the server and returns SHOW_WAIT;
        // flag 4 queries the server but lets the load pass at once; flag 2 skips the query and
        // returns SHOW_VISIT; flag 8 passes with no check.
        if (!params.isEmergencyMode && (params.interceptFlag & 1) == 0) {
            if ((params.interceptFlag & 8) != 0) {
                return UrlInterceptor.InterceptResult.newNotInterceptedShowNoneResult(rawUrl);
            }
            if ((params.interceptFlag & 2) == 0 && !isHostInCollections(url.getHost(), serverCheckHostList) && !isHostInCollections(url.getHost(), params.serverCheckWhiteList)) {
                // The request is fired and this method returns without waiting. The later verdict
                // goes only to urlInterceptCallback.
                requestServer(rawUrl, urlInterceptCallback);
                if ((params.interceptFlag & 4) != 0) {
                    return UrlInterceptor.InterceptResult.newNotInterceptedShowNoneResult(rawUrl);
                }
                // SHOW_WAIT is not an intercepted code, so the WebView still loads the URL while
                // the server answer is pending.
                return new UrlInterceptor.InterceptResult(rawUrl, UrlInterceptor.RESULT_NOT_INTERCEPTED_SHOW_WAIT, "同步访问，先请求网络看看要不要拦截");
            }
            return new UrlInterceptor.InterceptResult(rawUrl, UrlInterceptor.RESULT_NOT_INTERCEPTED_SHOW_VISIT, "");
        } else {
            if (isHostInCollections(url.getHost(), emergencyHostWhiteList) || isHostInCollections(url.getHost(), params.emergencyWhiteList)) {
                return UrlInterceptor.InterceptResult.newNotInterceptedShowNoneResult(rawUrl);
            }
            // params.forbiddenUrl is passed as the result's object.
            return new UrlInterceptor.InterceptResult(rawUrl, UrlInterceptor.RESULT_INTERCEPTED_SHOW_FORBIDDEN, "紧急情况开启，该url的域名不在白名单内",params.forbiddenUrl);
        }
    }

    /**
     * Matches a host equal to an entry or any subdomain of it. With the entry "example.cn",
     * "a.example.cn" matches but "badexample.cn" does not, because the suffix check includes the
     * dot. An empty collection matches nothing.
     */
    private static boolean isHostInCollections(String host, Collection<String> collection) {
        for (String item : collection) {
            if (TextUtils.equals(host, item) || host.endsWith("." + item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs on AsyncTask's shared thread pool, so several pending checks can run in parallel.
     * onPostExecute runs on the main thread, so the callback is invoked there.
     */
    private void requestServer(final String url, UrlInterceptCallback postResultCallback) {
        new AsyncTask<Void, Void, String>() {

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    Map<String, String> params = new HashMap<>();
                    params.put("url", url);
                    // The URL under test is the only parameter, sent in a GET query.
                    return HttpRequester.fetchHttpString("https://ib.svc-alpha.example/inspect/intercept/", params, null, true);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // An empty or null response (a failed request or a non-200 status) produces no
                // callback, so the callback hears nothing further about this URL.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                try {
                    // Malformed JSON is swallowed silently. A missing is_intercept reads as false,
                    // and a missing intercept_url reads as an empty string.
                    JSONObject object = new JSONObject(result);
                    proceed(url, object.optString("intercept_url"), object.optBoolean("is_intercept"), postResultCallback);
                } catch (Exception ignored) {
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Turns the server verdict into a second result for the same URL. If intercepted, it gets
     * SHOW_FORBIDDEN with the jump URL in both the message and the object; otherwise it is not
     * intercepted with SHOW_NONE. A null callback drops the verdict.
     */
    private void proceed(String url, String afterInterceptJumpUrl, boolean isIntercept, UrlInterceptCallback postResultCallback) {
        if (postResultCallback == null) {
            return;
        }
        if (isIntercept) {
            postResultCallback.onInterceptResult(new UrlInterceptor.InterceptResult(url, UrlInterceptor.RESULT_INTERCEPTED_SHOW_FORBIDDEN, "异步拦截，即将跳转->" + afterInterceptJumpUrl, afterInterceptJumpUrl));
        } else {
            postResultCallback.onInterceptResult(new UrlInterceptor.InterceptResult(url, UrlInterceptor.RESULT_NOT_INTERCEPTED_SHOW_NONE, "异步不拦截"));
        }
    }
}
