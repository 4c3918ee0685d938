/*
 * Decides whether a WebView may follow a link whose scheme is not http, which routes here as an
 * app jump. A configured URL prefix blocks first. After that, only ads with a positive adId are
 * filtered: user clicks are checked against a scheme blacklist, and automatic jumps against a
 * scheme whitelist. Every outcome carries a SHOW_NONE code.
 */
package com.ss.android.adlpwebview.intercept;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.WebView;

import java.util.HashSet;
import java.util.Set;

/**
 * 处理app schema拦截的逻辑
 */
public class AppUrlInterceptor implements UrlInterceptor.SchemeUrlInterceptor {

    public static Set<String> internalSchemes = new HashSet<>();

    static {
        internalSchemes.add("sslocal");
        internalSchemes.add("snssdk");
        internalSchemes.add("localsdk");
    }

    @NonNull
    @Override
    public UrlInterceptor.InterceptResult interceptSchemeUrl(WebView webView, Uri url, UrlInterceptParams params, boolean isClick, UrlInterceptCallback urlInterceptCallback) {
        String rawUrl = url.toString();

//        先判断是否要先走一层统一的拦截规则
        if (params.needCommonIntercept) {
            // Each prefix is matched against the whole URL string, and the first match is named in
            // the result message. An empty prefix list intercepts nothing.
            for (String urlPrefix : params.commonInterceptUrlPrefix) {
                if (rawUrl.startsWith(urlPrefix)) {
                    return new UrlInterceptor.InterceptResult(rawUrl, UrlInterceptor.RESULT_INTERCEPTED_SHOW_NONE, "配置了拦截规则：" + urlPrefix);
                }
            }
        }

//        非广告，暂时全放过吧
        String scheme = url.getScheme();
        // A zero or negative adId skips all scheme filtering and falls through to a plain
        // not-intercepted result.
        if (params.adId > 0) {
            if (isClick) {
                for (String black : params.clickJumpAppBlackList) {
                    // Blacklist entries are scheme prefixes, not exact names. An entry "abc"
                    // therefore also blocks the scheme "abcd" on a click.
                    if (scheme.startsWith(black)) {
                        return new UrlInterceptor.InterceptResult(rawUrl, UrlInterceptor.RESULT_INTERCEPTED_SHOW_NONE, "点击黑名单拦截");
                    }
                }
                return UrlInterceptor.InterceptResult.newNotInterceptedShowNoneResult(rawUrl);
            } else {
                // For automatic (non-click) jumps the default is to block. Only a scheme starting
                // with a whitelist entry is let through, so an empty whitelist blocks every such
                // jump.
                for (String white : params.autoJumpAppWhiteList) {
                    if (scheme.startsWith(white)) {
                        return UrlInterceptor.InterceptResult.newNotInterceptedShowNoneResult(rawUrl);
                    }
                }
                return new UrlInterceptor.InterceptResult(rawUrl, UrlInterceptor.RESULT_INTERCEPTED_SHOW_NONE, "不在白名单");
            }
        }

        return new UrlInterceptor.InterceptResult(rawUrl, UrlInterceptor.RESULT_NOT_INTERCEPTED_SHOW_NONE, null);
    }
}
