/*
 * Tracks one template's WebView (which may be null) together with its WebViewInfo, and answers
 * lifecycle questions by reading the WebViewState that WebViewInfo holds. Each predicate is a
 * fixed set of states, and the sets overlap: USING satisfies isUsing, shouldReset and
 * shouldCreateNewWebView at once. State changes go through setWebViewState. The view reference is
 * swapped with setWebView and cleared by release.
 */
package com.bytedance.bytewebview.template;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.WebView;

public class TemplateSnapshot {

    private WebView webView;
    private WebViewInfo webViewInfo;

    TemplateSnapshot(@Nullable WebView webView, @NonNull WebViewInfo webViewInfo) {
        this.webView = webView;
        this.webViewInfo = webViewInfo;
    }

    public WebView getWebView() {
        return webView;
    }

    WebViewInfo getWebViewInfo() {
        return webViewInfo;
    }

    /**
     * A view counts as preloaded once its page is LOADED or after it has been RESETTED; a view
     * that is still LOADING or in use is not.
     */
    public boolean isWebViewPreloaded() {
        WebViewState state = webViewInfo.getWebViewState();
        return state == WebViewState.LOADED || state == WebViewState.RESETTED;
    }

    void setWebView(WebView webView) {
        this.webView = webView;
    }

    boolean isUsing() {
        return webViewInfo.getWebViewState() == WebViewState.USING;
    }

    /**
     * True for USING, LOADED and RESETTED; any other state gives false, such as IDLE, CREATING,
     * CREATED or LOADING.
     */
    boolean shouldReset() {
        WebViewState state = webViewInfo.getWebViewState();
        return state == WebViewState.USING || state == WebViewState.LOADED || state == WebViewState.RESETTED;
    }

    boolean shouldReuse() {
        return webViewInfo.getWebViewState() == WebViewState.RESETTED;
    }

    boolean canCreate() {
        return webViewInfo.getWebViewState() == WebViewState.IDLE;
    }

    void setWebViewState(WebViewState state) {
        webViewInfo.setWebViewState(state);
    }

    boolean isWaitingForJsNotify() {
        return webViewInfo.getWebViewState() == WebViewState.LOADING;
    }

    /**
     * A snapshot in USING also answers true here, so its in-use view is not handed out again.
     */
    boolean shouldCreateNewWebView() {
        WebViewState state = webViewInfo.getWebViewState();
        return state == WebViewState.IDLE || state == WebViewState.CREATING || state == WebViewState.USING;
    }

    /**
     * Only drops the reference; the WebView itself is not destroyed here.
     */
    void release() {
        webView = null;
        webViewInfo.release();
    }

}
