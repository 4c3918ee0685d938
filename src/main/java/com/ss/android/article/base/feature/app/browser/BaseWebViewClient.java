/*
 * Handles a WebView's load events: it forwards page start, finish, error, redirect and history
 * events to an optional WebViewLoadDetail, offers each resource request to HiJackInterceptHelper,
 * and lays a full-size error view over the WebView when a load fails. Two error views are built
 * lazily and cached. One is for browser mode with a network; the other is used in every other
 * case. mLastErrorCode and mHasExecutingRequest tie the callbacks together: onPageStarted clears
 * the code, showErrorView sets it, and onPageFinished removes the overlay only when the code is
 * still 0. Without setWebViewLoadDetail, every detail-based branch is skipped.
 */
package com.ss.android.article.base.feature.app.browser;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.bytedance.android.gaia.monitor.LifeCycleInvoker;
import com.bytedance.android.gaia.monitor.LifeCycleMonitor;
import com.bytedance.android.gaia.util.ComponentUtil;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.android.feedayers.utils.ViewUtils;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.webview.R;
import com.bytedance.hijack.HiJackInterceptHelper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.common.callback.CallbackCenter;
import com.ss.android.common.callback.SSCallback;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.newmedia.MediaAppUtil;
import com.ss.android.newmedia.webview.SSWebView;
import com.ss.android.newmedia.webview.WebViewLoadDetail;
import com.ss.android.theme.ThemeConfig;

/**
 * WebView加载内容时，使用的Client，内置处理了错误提示页，以及WebViewLoadDetail监测
 */
@SuppressWarnings({"RedundantIfStatement", "unused"})
public class BaseWebViewClient extends WebViewClient implements WebViewLoadDetail.WebViewLoadDetailSettable {

    private static final String TAG = "BaseWebViewClient";

    /**
     * 危险链接时展示错误页使用的ErrorCode，外层可置成不同值。
     */
    public int mDangerUrlErrorCode = 1001;

    private View mErrorView;
    private View mNoNetErrorView;
    private View mDirectWebPageErrorView;

    private TextView mTipsView;
    private Button mTryRefreshButton;
    private Button mUrlSearchButton;

    // Zero means no error is on screen. showErrorView sets it, and it is cleared on page start
    // (except for danger URLs) and by either retry click.
    private int mLastErrorCode;

    private SSCallback mThemeChangedCallback;

    // True from the first onPageStarted of a load until onPageFinished, so later start calls for
    // the same load are ignored.
    protected boolean mHasExecutingRequest;
    protected WebViewLoadDetail mWebViewLoadDetail;
    // Set only when one of the two error views is first created. It picks which theme
    // setErrorViewTheme applies.
    private boolean mIsDirectWebPageFail;
    private LifeCycleMonitor mLifeCycleMonitor;

    public BaseWebViewClient() {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // A repeated start before the load finishes keeps the current error code and does not
        // notify the detail a second time.
        if (mHasExecutingRequest) {
            return;
        }

        // A kept danger code stays non-zero. onPageFinished then leaves the overlay attached, and
        // showErrorView skips re-adding it.
        if (mWebViewLoadDetail == null || !mWebViewLoadDetail.getIsDangerUrl()) {
            //危险链接需要保留错误码，不能重置
            mLastErrorCode = 0;
        }
        mHasExecutingRequest = true;
        if (mWebViewLoadDetail != null) {
            mWebViewLoadDetail.onPageStarted(view, url);
        }
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
        try {
            // Errors from the service lookup or the helper are caught below, so a failure here
            // falls back to the default WebViewClient handling.
            WebResourceResponse webResourceResponse = HiJackInterceptHelper.getInstance(ServiceManager.getService(AppCommonContext.class).getContext()).tryHandleWebviewUri(webView, request.getUrl());
            if (webResourceResponse != null) {
                return webResourceResponse;
            }
        } catch (Throwable throwable) {
            TLog.w(TAG, "[shouldInterceptRequest] ignore Throwable 1." + throwable);
        }
        // Reached when the helper returns null or throws; the default implementation returns null,
        // so the WebView loads the request itself.
        return super.shouldInterceptRequest(webView, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String uriString) {
        try {
            // This is the string overload used on older platforms; the URL is parsed so both
            // overloads pass a Uri to the same helper.
            WebResourceResponse webResourceResponse = HiJackInterceptHelper.getInstance(ServiceManager.getService(AppCommonContext.class).getContext()).tryHandleWebviewUri(webView, Uri.parse(uriString));
            if (webResourceResponse != null) {
                return webResourceResponse;
            }
        } catch (Throwable throwable) {
            TLog.w(TAG, "[shouldInterceptRequest] ignore Throwable 2." + throwable);
        }
        return super.shouldInterceptRequest(webView, uriString);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        mHasExecutingRequest = false;
        // The overlay stays if an error was recorded during this load. Once it is removed, the
        // theme listener is dropped too, because nothing themed is on screen.
        if (mErrorView != null && mLastErrorCode == 0) {
            removeErrorView(mErrorView);
            if (mThemeChangedCallback != null) {
                CallbackCenter.removeCallback(ThemeConfig.TYPE_THEME_CHANGED, mThemeChangedCallback);
            }
        }
        initWebViewLongClickListener(webView, url);
        if (mWebViewLoadDetail != null) {
            mWebViewLoadDetail.onPageFinished(webView, url);

            // This runs after the detail sees the finish, so a danger URL always ends with the
            // error page, using the configurable mDangerUrlErrorCode and an empty description.
            if (mWebViewLoadDetail.getIsDangerUrl()) {
                showErrorView(webView, mDangerUrlErrorCode, "", url);
            }
        }
    }

    @Override
    @TargetApi(21)
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Only main-frame HTTP errors are reported, with the status code, the failing request URL
        // and the view's current URL; no error view is shown for them.
        if (mWebViewLoadDetail != null && errorResponse != null && request != null && request.isForMainFrame()) {
            mWebViewLoadDetail.onReceivedHttpError(errorResponse.getStatusCode(), request.getUrl(), view.getUrl());
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String url) {
        // The overlay is shown before the detail is told, so it sets mLastErrorCode before
        // onPageFinished checks it.
        showErrorView(webView, errorCode, description, url);
        if (mWebViewLoadDetail != null) {
            mWebViewLoadDetail.onReceivedError(webView, errorCode, url);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // History is cleared only in browser mode on a danger URL, so the user cannot navigate
        // back to it.
        if (mWebViewLoadDetail != null && mWebViewLoadDetail.getIsBrowser()) {
            if (mWebViewLoadDetail.getIsDangerUrl()) {
                //危险链接不保留历史记录
                view.clearHistory();
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (mWebViewLoadDetail != null) {
            mWebViewLoadDetail.shouldOverrideUrlLoading(view, url);
        }
        // The detail is only notified; the decision stays with the default, which lets the WebView
        // load the URL.
        return super.shouldOverrideUrlLoading(view, url);
    }

    /**
     * 展现找不到页面
     */
    public void showErrorView(WebView webView, int errorCode, String desc, String url) {
        if (webView == null || webView.getContext() == null) {
            return;
        }
        // The same code with the overlay still attached means it is already showing, so nothing is
        // rebuilt or re-registered.
        if (errorCode == mLastErrorCode && mErrorView != null && mErrorView.getParent() != null) {
            return;
        }
        // The listener is created once and removed before each add, so repeated errors leave just
        // one registration.
        if (mThemeChangedCallback == null) {
            mThemeChangedCallback = new SSCallback() {
                @Override
                public Object onCallback(Object... params) {
                    if (params != null && params.length > 0 && params[0] instanceof Boolean) {
                        setErrorViewTheme(mIsDirectWebPageFail);
                    }
                    return null;
                }
            };
        } else {
            CallbackCenter.removeCallback(ThemeConfig.TYPE_THEME_CHANGED, mThemeChangedCallback);
        }
        CallbackCenter.addCallback(ThemeConfig.TYPE_THEME_CHANGED, mThemeChangedCallback);

        Context context = webView.getContext();
        // The browser-style view needs both browser mode and a live network; for example, a
        // browser-mode load with no network still gets the no-network view.
        if (mWebViewLoadDetail != null && mWebViewLoadDetail.getIsBrowser() && NetworkUtils.isNetworkAvailable(context)) {
            if (mDirectWebPageErrorView == null) {
                mIsDirectWebPageFail = true;
                createDirectWebPageErrorView(context, errorCode);
            }
            mErrorView = mDirectWebPageErrorView;
        } else {
            if (mNoNetErrorView == null) {
                mIsDirectWebPageFail = false;
                createNoNetErrorView(context);
            }
            mErrorView = mNoNetErrorView;
        }
        // An inflated view is never null, so the else branch is the usual path.
        if(mErrorView == null) {
            if (context instanceof LifeCycleInvoker && mLifeCycleMonitor == null) {
                mLifeCycleMonitor = new LifeCycleMonitor.Stub() {
                    @Override
                    public void onDestroy() {
                        CallbackCenter.removeCallback(ThemeConfig.TYPE_THEME_CHANGED, mThemeChangedCallback);
                    }
                };
                ((LifeCycleInvoker) context).registerLifeCycleMonitor(mLifeCycleMonitor);
            }
        } else {
            // The view is detached from any earlier parent first, because a View that still has a
            // parent cannot be added to another ViewGroup.
            removeErrorView(mErrorView);
        }
        mLastErrorCode = errorCode;
        webView.addView(mErrorView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        setErrorViewTheme(mIsDirectWebPageFail);
        // The children stay invisible until the posted runnable runs after the current message,
        // re-requests layout, and then shows them with the same per-code rules.
        setErrorChildViewVisibility(errorCode, View.INVISIBLE);
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.requestLayout();
                setErrorChildViewVisibility(errorCode, View.VISIBLE);
            }
        });
    }

    private void createNoNetErrorView(Context context) {
        // The tips view is reassigned here, so mTipsView always points at the tips of the most
        // recently inflated error view.
        mNoNetErrorView = LayoutInflater.from(context).inflate(R.layout.webview_error_layout, null, false);
        mTipsView = (TextView) mNoNetErrorView.findViewById(R.id.tips);
        mNoNetErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clicks count only while the view is still attached to a WebView; the parent is
                // the WebView that showErrorView added it to.
                if (v.getParent() instanceof WebView) {
                    onErrorViewClicked();
                    // The code is cleared before the reload, so the next onPageFinished removes
                    // this overlay unless the reload fails again.
                    mLastErrorCode = 0;
                    UIUtils.setViewVisibility(mTipsView, View.GONE);
                    String userAgent = ((WebView) v.getParent()).getSettings().getUserAgentString();
                    // The custom user agent is reapplied only when the current one contains
                    // "NewsArticle"; other agents are reloaded unchanged.
                    if(!TextUtils.isEmpty(userAgent) && userAgent.contains("NewsArticle")) {
                        MediaAppUtil.setCustomUserAgent((WebView) v.getParent());
                    }
                    ((WebView) v.getParent()).reload();
                }
            }
        });
    }

    // Only reached from showErrorView when mWebViewLoadDetail is non-null. Tips and hidden buttons
    // follow the error code of the failure that inflated the view; both buttons get their click
    // listeners, as a later failure with another code may show them.
    private void createDirectWebPageErrorView(Context context, int errorCode) {
        mDirectWebPageErrorView = LayoutInflater.from(context).inflate(R.layout.direct_web_page_error_layout, null, false);
        mTipsView = (TextView) mDirectWebPageErrorView.findViewById(R.id.tips);
        mTryRefreshButton = (Button) mDirectWebPageErrorView.findViewById(R.id.try_refresh_button);
        mUrlSearchButton = (Button) mDirectWebPageErrorView.findViewById(R.id.url_search_button);
        // The listener reports every long click as not handled.
        mDirectWebPageErrorView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
        // For example, a timeout hides the search button and shows timeout tips without logging a
        // search-show event; any other code logs that event.
        if (errorCode == WebViewClient.ERROR_TIMEOUT) {
            UIUtils.setViewVisibility(mUrlSearchButton, View.GONE);
            mTipsView.setText(context.getResources().getString(R.string.direct_web_page_timeout_error_tips));
        } else {
            mWebViewLoadDetail.sendDirectWebPageFail("web_fail_search_show");
        }
        mUrlSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                urlSearchButtonClick();
                if (mWebViewLoadDetail != null) {
                    mWebViewLoadDetail.sendDirectWebPageFail("web_fail_search_click");
                }
            }
        });

        // For example, ERROR_HOST_LOOKUP gets the no-URL tips and a hidden refresh button, with no
        // refresh-show event. A danger URL with any other code also hides refresh but keeps its
        // current tips.
        if (mWebViewLoadDetail.getIsDangerUrl() || errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_FILE_NOT_FOUND) {
            if (errorCode == WebViewClient.ERROR_HOST_LOOKUP || errorCode == WebViewClient.ERROR_FILE_NOT_FOUND) {
                mTipsView.setText(context.getResources().getString(R.string.direct_web_page_no_url_error_tips));
            }
            UIUtils.setViewVisibility(mTryRefreshButton, View.GONE);
        } else {
            mWebViewLoadDetail.sendDirectWebPageFail("web_fail_refresh_show");
        }
        mTryRefreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The parent is checked at click time, because the cached view may have been
                // removed by onPageFinished or moved to another WebView.
                if (mDirectWebPageErrorView.getParent() instanceof WebView) {
                    onErrorViewClicked();
                    mLastErrorCode = 0;
                    String userAgent = ((WebView) mDirectWebPageErrorView.getParent()).getSettings().getUserAgentString();
                    if(!TextUtils.isEmpty(userAgent) && userAgent.contains("NewsArticle")) {
                        MediaAppUtil.setCustomUserAgent((WebView) mDirectWebPageErrorView.getParent());
                    }
                    ((WebView) mDirectWebPageErrorView.getParent()).reload();
                    // The children are hidden right after the reload, so the overlay stays blank
                    // until the page finishes or a new error shows it again.
                    UIUtils.setViewVisibility(mTipsView, View.GONE);
                    UIUtils.setViewVisibility(mTryRefreshButton, View.GONE);
                    UIUtils.setViewVisibility(mUrlSearchButton, View.GONE);
                    if (mWebViewLoadDetail != null) {
                        mWebViewLoadDetail.sendDirectWebPageFail("web_fail_refresh_click");
                    }
                }
            }
        });
    }

    // This applies the same rules as createDirectWebPageErrorView. Tips always follow the given
    // visibility. Refresh follows it only with a detail, no danger URL and no host-lookup or
    // not-found code, and search follows it for any code but a timeout.
    private void setErrorChildViewVisibility(int errorCode, int visibility) {
        UIUtils.setViewVisibility(mTipsView, visibility);
        if (mWebViewLoadDetail != null && !mWebViewLoadDetail.getIsDangerUrl() && errorCode != WebViewClient.ERROR_HOST_LOOKUP && errorCode != WebViewClient.ERROR_FILE_NOT_FOUND) {
            UIUtils.setViewVisibility(mTryRefreshButton, visibility);
        }
        if (errorCode != WebViewClient.ERROR_TIMEOUT) {
            UIUtils.setViewVisibility(mUrlSearchButton, visibility);
        }
    }

    private void setErrorViewTheme(boolean isDirectWebPageFail) {
        // Theming is skipped unless the overlay is attached, has tips, and sits in an activity
        // that ComponentUtil reports as valid; the theme callback can fire at any time.
        if (mErrorView == null || mErrorView.getParent() == null || mTipsView == null ||
                !ComponentUtil.isViewValid(ViewUtils.getActivity(mErrorView))) {
            return;
        }
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        // The browser-style view uses a fixed white background and its own drawable. Only the
        // no-network view uses the three overridable resource hooks below.
        if (isDirectWebPageFail) {
            mErrorView.setBackgroundColor(context.getResources()
                    .getColor(R.color.white));
            mTipsView.setTextColor(context.getResources()
                    .getColor(getErrorTextColorRes()));
            try {
                mTipsView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.not_found_loading, 0, 0);
            } catch (Throwable t) {
                // do nothing
            }
        } else {
            mErrorView.setBackgroundColor(context.getResources()
                    .getColor(getErrorBackgroundColorRes()));
            mTipsView.setTextColor(context.getResources()
                    .getColor(getErrorTextColorRes()));
            try {
                mTipsView.setCompoundDrawablesWithIntrinsicBounds(0, getErrorTipDrawableRes(), 0, 0);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    @ColorRes
    protected int getErrorBackgroundColorRes() {
        return R.color.white;
    }

    @ColorRes
    protected int getErrorTextColorRes() {
        return R.color.ssxinzi3;
    }

    @DrawableRes
    protected int getErrorTipDrawableRes() {
        return R.drawable.not_network_loading;
    }

    // Called by both retry clicks before the error code is cleared and the WebView reloads.
    protected void onErrorViewClicked() {
    }

    // Called when the browser-style search button is clicked, before the search-click event is
    // sent to the detail.
    public void urlSearchButtonClick() {
    }

    // A null view or a view with no ViewGroup parent is left as is, so this can be called whether
    // or not the overlay is attached.
    private void removeErrorView(View errorView) {
        if (errorView == null) {
            return;
        }

        ViewParent p = errorView.getParent();
        if (p instanceof ViewGroup) {
            ((ViewGroup) p).removeView(errorView);
        }
    }

    @SuppressWarnings("SameParameterValue")
    private boolean shouldEnableLongClick(String path){
        return true;
    }

    public void initWebViewLongClickListener(WebView webView, String url) {
        TLog.i(TAG, "[initWebViewLongClickListener] start");
        // Only an SSWebView can take the long-press setup; other WebViews are just logged. This
        // runs on every onPageFinished.
        if(webView instanceof SSWebView){
            SSWebView mWebView = (SSWebView)webView;
            Uri uri = Uri.parse(url);
            boolean enableLongClick = shouldEnableLongClick(uri.getPath());
            TLog.i(TAG, "[initWebViewLongClickListener] path=" + uri.getPath() + ", enableLongCLick=" + enableLongClick);
            mWebView.initLongListener(enableLongClick);
        } else {
            TLog.w(TAG, "[initWebViewLongClickListener] not a SSWebview, return;");
        }
    }

    @Override
    public void setWebViewLoadDetail(WebViewLoadDetail webViewLoadDetail) {
        this.mWebViewLoadDetail = webViewLoadDetail;
    }
}
