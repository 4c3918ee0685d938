/*
 * Pull-to-refresh container whose scrollable child is a web view: pulling reloads the page, and
 * the refresh ends when loading reaches 100 percent. createRefreshableView takes the web view from
 * a preloaded template snapshot, then from a pre-created pool, and otherwise constructs one,
 * timing the whole choice. isReadyForPullStart stores whether the page is at the top in
 * mIsReadyForPullStart. The over-scroll listener on the web view forwards to OverscrollHelper only
 * while that flag is set, so readiness must be queried before over-scroll has any effect. Saved
 * instance state also carries the web view's own state.
 */
package com.ss.android.article.common;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.pinterface.other.ISearchActivity;
import com.bytedance.bytewebview.manager.ByteWebViewManager;
import com.bytedance.bytewebview.template.TemplateManager;
import com.bytedance.bytewebview.template.TemplateSnapshot;
import com.bytedance.components.webview.R;
import com.bytedance.news.common.settings.SettingsManager;
import com.growingio.android.sdk.agent.VdsAgent;
import com.handmark.pulltorefresh.library.OverscrollHelper;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.ss.android.article.base.feature.app.browser.BaseWebViewClient;
import com.ss.android.article.base.feature.search.settings.SearchSettingsManager;
import com.ss.android.common.app.ByteWebViewHelper;
import com.ss.android.common.app.PreloadUrlHelperKt;
import com.ss.android.common.model.BasePreloadUrlInfo;
import com.ss.android.common.util.WebViewUtils;
import com.ss.android.newmedia.webview.SSWebView;
import com.ss.android.settings.WebViewSettings;

public class PullToRefreshSSWebView extends PullToRefreshBase<SSWebView> {
    private static final String TAG = "PullToRefreshSSWebView";
    /**
     * Milliseconds, measured with elapsedRealtime, spent obtaining the web view in
     * createRefreshableView.
     */
    private long mWebViewInitTime;

    private static final int OVERSCROLL_FUZZY_THRESHOLD = 2;
    private static final float OVERSCROLL_SCALE_FACTOR = 1.5f;

    /**
     * Written by isReadyForPullStart and read by the over-scroll listener.
     */
    protected boolean mIsReadyForPullStart;

    private static final OnRefreshListener<SSWebView> defaultOnRefreshListener = new OnRefreshListener<SSWebView>() {

        @Override
        public void onRefresh(PullToRefreshBase<SSWebView> refreshView) {
            // Default refresh action: reload the current page in the web view.
            refreshView.getRefreshableView().reload();
        }

    };

    private final WebChromeClient defaultWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Ends the pull-to-refresh state once the page reports full progress.
            if (newProgress == 100) {
                onRefreshComplete();
            }
        }
    };

    private final WebViewClient defaultWebViewClient = new BaseWebViewClient();

    interface OnScrollListener {
        void onScrollChanged(int dt);
    }

    public PullToRefreshSSWebView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshSSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PullToRefreshSSWebView(Context context, Mode mode) {
        super(context, mode);
        init();
    }

    public PullToRefreshSSWebView(Context context, Mode mode, PullToRefreshBase.IAnimationStyle style) {
        super(context, mode, style);
        init();
    }

    private void init() {
        setOnRefreshListener(defaultOnRefreshListener);
        SSWebView mWebView = getRefreshableView();
        WebChromeClient wc = defaultWebChromeClient;
        // These defaults are installed at construction, so any client the host sets later replaces
        // them, including the progress-based end of refresh.
        mWebView.setWebChromeClient(wc);
        // The same chrome client is also handed to VdsAgent when its class check for
        // setWebChromeClient passes.
        if(VdsAgent.isRightClass("com/ss/android/newmedia/webview/SSWebView", "setWebChromeClient", "(Landroid/webkit/WebChromeClient;)V", "android/webkit/WebView")) {
            VdsAgent.setWebChromeClient((WebView) mWebView , wc);
        }
        getRefreshableView().setWebViewClient(defaultWebViewClient);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected SSWebView createRefreshableView(Context context, AttributeSet attrs) {

        SSWebView webView = null;
        long start = SystemClock.elapsedRealtime();
        long end; // end - start 就是获取 WebView 所需的时间
        boolean isRenderGone = false;

        // 两种 WebView 复用方式都 Get 一下，命中相应方式的 WebView 则复用
        String url = PreloadUrlHelperKt.getPreloadUrl();
        // First source: a preloaded template snapshot for the preload URL, used only when the
        // setting enables it and the URL is not empty.
        if (SettingsManager.obtain(WebViewSettings.class).getWebViewCommonConfig().getEnablePreloadUrl() && !TextUtils.isEmpty(url)) {
            TemplateSnapshot snapshot = getTemplateSnapshot(context, url);
            if (snapshot != null) {
                TLog.i(TAG, "TemplateSnapshot not empty -> " + url);
                WebView preWebView = snapshot.getWebView();
                // A snapshot view is taken only if it is an SSWebView with no parent and valid
                // tagged info; its context is then swapped for the current one.
                if (preWebView instanceof SSWebView && preWebView.getParent() == null) {
                    TLog.i(TAG, "TemplateSnapshot will use SSWebView preloaded");
                    BasePreloadUrlInfo info = (BasePreloadUrlInfo) preWebView.getTag(R.id.key_app_preload_webview);
                    if (info != null) {
                        // The render-gone flag is read even when the info is invalid, and it
                        // blocks the pool fallback below.
                        isRenderGone = info.getMRenderGone();
                        if (info.valid()) {
                            WebViewUtils.replaceContext(preWebView, context);
                            webView = (SSWebView) preWebView;
                        }
                    }
                }
            }
        }

        // Second source: the pre-created pool. It is skipped when a snapshot view was taken, when
        // pre-creation is off, or when the snapshot's render-gone flag was set.
        if (webView == null && ByteWebViewHelper.INSTANCE.needPreCreate() && !isRenderGone) {
            webView = (SSWebView) ByteWebViewManager.getInstance().getWebView(context, "WEBVIEW_TYPE_INTERNAL");
            if (webView != null) {
                WebViewUtils.replaceContext(webView, context);
            }
        }

        // Last source: a new view. Search screens with SSR preload enabled get a
        // MutableContextWrapper so that the context can be replaced later.
        if (webView == null) {
            // 搜索页开启 SSR 预加载时使用可替换的 Context
            if (context instanceof ISearchActivity && SearchSettingsManager.INSTANCE.enablePreloadSSR()) {
                webView = new SSWebView(new MutableContextWrapper(context));
            } else {
                webView = new SSWebView(context);
            }
        }
        end = SystemClock.elapsedRealtime();

        // Example: a start at 1000 ms and an end at 1035 ms record 35 ms. This covers lookup and
        // construction but not the setup below.
        mWebViewInitTime = end - start;

        // Drag search is enabled only on API 23 (M) and later.
        webView.setDragSearchEnable(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
        setOnOverScrollByListener(webView);
        return webView;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        // Ready at the bottom once scrollY reaches the scaled content height minus the view
        // height. Example: content 2000 at scale 1.0 in an 800 px view is ready from scrollY 1200.
        // Content shorter than the view makes the bound negative, so it is always ready.
        int height = (int) Math.floor(getRefreshableView().getContentHeight() * getRefreshableView().getScale());
        return getRefreshableView().getScrollY() >= (height - getRefreshableView().getHeight());
    }

    @Override
    protected boolean isReadyForPullStart() {
        // Ready only at the very top; the stored flag gates over-scroll forwarding in
        // setOnOverScrollByListener.
        mIsReadyForPullStart = getRefreshableView().getScrollY() == 0;
        return mIsReadyForPullStart;
    }

    @Override
    protected void onPtrRestoreInstanceState(Bundle savedInstanceState) {
        super.onPtrRestoreInstanceState(savedInstanceState);
        // Restores the web view's own saved state, such as its history, after the base class
        // restores its state.
        getRefreshableView().restoreState(savedInstanceState);
    }

    @Override
    protected void onPtrSaveInstanceState(Bundle saveState) {
        super.onPtrSaveInstanceState(saveState);
        getRefreshableView().saveState(saveState);
    }

    public void setOnScrollChangeListener(final OnScrollListener listener) {
        // Replaces the listener on the web view. Each change reports only the vertical delta t -
        // oldt, and a null listener silently drops it.
        mRefreshableView.setOnScrollChangedListener(new SSWebView.OnScrollChangedListener() {

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (listener != null) {
                    listener.onScrollChanged(t - oldt);
                }
            }
        });
    }

    private void setOnOverScrollByListener(final SSWebView ssWebView) {
        final PullToRefreshSSWebView pullToRefreshBase = this;
        ssWebView.setOnOverScrollByListener(new SSWebView.OnOverScrollByListener() {
            @Override
            public void onOverScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean touchEvent) {
                // Uses threshold 2 and scale 1.5, as the SDK9 web view does, with
                // ssWebView.getScrollRange as the vertical limit.
                if (mIsReadyForPullStart && ssWebView != null) {
                    OverscrollHelper.overScrollBy(pullToRefreshBase, deltaX, scrollX, deltaY,
                        scrollY, ssWebView.getScrollRange(), OVERSCROLL_FUZZY_THRESHOLD, OVERSCROLL_SCALE_FACTOR,
                        touchEvent);
                }

            }
        });
    }

    public void forceReset() {
        // Ends an active refresh the normal way; otherwise resets the header state directly.
        if (isRefreshing()) {
            onRefreshComplete();
        } else {
            onReset();
        }
    }

    public long getWebViewInitTime() {
        return mWebViewInitTime;
    }

    private TemplateSnapshot getTemplateSnapshot(Context context, String url) {
        // For search screens, getTemplateSnapshotDirectly is checked first. getTemplateSnapshot is
        // called only when that snapshot has a web view whose tagged info is valid; otherwise null
        // is returned. Other screens call getTemplateSnapshot straight away.
        if (context instanceof ISearchActivity) {
            TemplateSnapshot snapshot = TemplateManager.getInstance().getTemplateSnapshotDirectly(url);
            if (snapshot != null && snapshot.getWebView() != null) {
                BasePreloadUrlInfo info = (BasePreloadUrlInfo) snapshot.getWebView().getTag(R.id.key_app_preload_webview);
                if (info != null && info.valid()) {
                    return TemplateManager.getInstance().getTemplateSnapshot(url);
                }
            }
            return null;
        } else {
            return TemplateManager.getInstance().getTemplateSnapshot(url);
        }
    }

    public boolean isPreCreate() {
        return false;
    }

}
