/*
 * Answers the page's request for ad details by reading the init info held by an AdLpWebView and
 * copying four ad fields into the result. If the WebView is of another type or has no ad info, the
 * status is failed instead. Both paths end in exactly one doReturn.
 */
package com.ss.android.adlpwebview.jsb.func;

import android.webkit.WebView;

import com.ss.android.adlpwebview.jsb.JsbFrontendFuncHandler;
import com.ss.android.adlpwebview.jsb.info.AdLpWebInitInfo;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncExecuteResult;
import com.ss.android.adlpwebview.web.AdLpWebView;

import org.json.JSONObject;

/**
 * 前端JS/手机交互方法：获取广告基本信息
 */
public class JsbFrontendFuncAdInfo implements JsbFrontendFunc {

    @Override
    public void onExecute(JsbFrontendFuncHandler funcHandler, WebView webView,
                          JSONObject params, FrontendFuncExecuteResult result) {
        // Only AdLpWebView carries init info, so any other WebView gets a failed reply with no ad
        // fields.
        if (webView instanceof AdLpWebView) {
            AdLpWebInitInfo webInfo =
                    ((AdLpWebView) webView).getWebViewInitInfo();
            if (webInfo == null || webInfo.adLpInfo == null) {
                result.setRetStatus(FrontendFuncExecuteResult.RET_STATUS_FAILED);
            } else {
                // The "cid" key carries adId, not the cid field. The AdLpInfo constructor turns
                // null into "", so each of these values is a string and never null.
                result.addRetParams("cid", webInfo.adLpInfo.adId);
                result.addRetParams("log_extra", webInfo.adLpInfo.logExtra);
                result.addRetParams("ad_extra_data", webInfo.adLpInfo.adExtraData);
                result.addRetParams("download_url", webInfo.adLpInfo.downloadUrl);
                result.setRetStatus(FrontendFuncExecuteResult.RET_STATUS_SUCCESS);
            }
        } else {
            result.setRetStatus(FrontendFuncExecuteResult.RET_STATUS_FAILED);
        }
        result.doReturn(webView);
    }

}
