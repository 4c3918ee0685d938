/*
 * Contract for one JavaScript-bridge function called from the page: an implementation reads the
 * page's params, uses the handler and WebView as needed, fills in the given result and is expected
 * to send it back by calling its doReturn.
 */
package com.ss.android.adlpwebview.jsb.func;

import android.support.annotation.NonNull;
import android.webkit.WebView;

import com.ss.android.adlpwebview.jsb.JsbFrontendFuncHandler;
import com.ss.android.adlpwebview.jsb.info.FrontendFuncExecuteResult;

import org.json.JSONObject;

public interface JsbFrontendFunc {

    /**
     * 代表前端JS桥调用的具体方法的处理逻辑
     *
     * @param funcHandler 方法处理器，暴露一些方法给方法实现
     * @param webView 触发该方法调用的webView
     * @param params 前端传来的参数
     * @param result 方法执行结果
     */
    void onExecute(@NonNull JsbFrontendFuncHandler funcHandler,
                   @NonNull WebView webView,
                   @NonNull JSONObject params,
                   @NonNull FrontendFuncExecuteResult result);
}
