/*
 * Hosts a WebView that loads the URL passed in the launching Intent's "browserUrl" extra, with a
 * progress bar, a page-driven title and an error panel. initContent finds the views, then
 * setupWebView applies settings and installs a hooked WebViewClient and a WebChromeClient. Page
 * events then drive the shared mainFrameError flag and the progressBar: onPageStarted resets them,
 * onReceivedError marks main-frame failures, and onPageFinished chooses the error panel. Each
 * method first calls PatchProxy.proxy; when the result reports isSupported, the method returns at
 * once, with that result where it has one, and skips its body.
 */
package com.bytedance.ad.business.browser.pure;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ConsoleMessage;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.utils.LogUtils;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.hybrid.bridge.web.HybridBridgeHelper;
import com.bytedance.mpaas.app.AppInfo;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.example.webviewclient_hook_library.WebViewHookHelper;

import java.util.LinkedHashMap;
import java.util.Map;

public class PureBrowserActivity extends AppBaseActivity {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set in initContent before setupWebView runs. Later callbacks and onDestroy use it.
     */
    private WebView webView;
    /**
     * Stays null until the first main-frame failure inflates the ViewStub. After that it is only
     * shown or hidden.
     */
    private View errorView;
    private ProgressBar progressBar;

    /**
     * Set only by onReceivedError for main-frame requests and cleared on each onPageStarted.
     * onPageFinished reads it to decide between the error panel and the page.
     */
    private boolean mainFrameError = false;

    /**
     * Carries out onStop for this activity. It runs the plain Activity onStop through superOnStop.
     * Then, if EnterTransitionCrashOptimizer has a context and the API level is 21 or higher, it
     * dispatches a pre-draw pass on the decor view's tree observer. Any Throwable from that pass
     * is ignored.
     */
    public static void flushPreDraw(PureBrowserActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, patchRedirect, true, 954).isSupported) {
            return;
        }

        activity.superOnStop();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity mActivity = activity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    //noinspection ConstantConditions
                    mActivity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override
    public boolean needsArouterInject() {
        return false;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 966).isSupported) {
            return;
        }

        // Both views must be found before setupWebView, whose clients and settings use them.
        webView = findViewById(R.id.webview_wrapper);
        progressBar = findViewById(R.id.progress_bar);

        String url = getIntent().getStringExtra("browserUrl");

        setupWebView();

        // Placeholder title, shown until onReceivedTitle replaces it with the page's own title.
        setNavigationTitle("加载中...");
        setLeftButton(R.drawable.icon_nav_back, this::onBackClick);

        // True for both null and "". Such a URL returns here with the title and back button set
        // but nothing loaded.
        boolean urlEmpty = com.alibaba.android.arouter.utils.TextUtils.isEmpty(url);
        if (urlEmpty)
            return;

        if ("file".equalsIgnoreCase(Uri.parse(url).getScheme())) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(false);
        }
        // Only this initial loadUrl call passes the two extra headers. The second header's value
        // comes from EnvConfig.imDomain.
        if (EnvConfig.debugLogging) {
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("X-USE-PPE", "1");
            headers.put("X-TT-ENV", EnvConfig.imDomain);
            webView.loadUrl(url, headers);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * The navigation back button goes through onBackPressed, so it also steps back through WebView
     * history first.
     */
    private void onBackClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 959).isSupported) {
            return;
        }

        onBackPressed();
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, LinearLayout parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{layoutInflater, parent}, this, patchRedirect, false, 956);

        // Inflated against parent for layout params, but not attached to it here.
        return (proxyResult.isSupported) ? (View) proxyResult.result : layoutInflater.inflate(R.layout.activity_pure_browser, parent, false);
    }

    private void setupWebView() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 967).isSupported) {
            return;
        }

        // Settings must be applied before the bridge is attached and any URL is loaded.
        configureSettings(webView);
        HybridBridgeHelper.attach(this, webView);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, request}, this, patchRedirect, false, 947);

                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }

                // Order matters: the custom app scheme is checked first, then the hybrid bridge.
                // Only a URL neither one claims falls through to default loading, which returns
                // false and lets the WebView load it.
                String url = request.getUrl().toString();

                if (handleAppScheme(view, url))
                    return true;

                if (HybridBridgeHelper.handleUrl(view, request.getUrl().toString()))
                    return true;

                return super.shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (PatchProxy.proxy(new Object[]{view, url, favicon}, this, patchRedirect, false, 945).isSupported) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                // Restarts the bar at 0 only when it is hidden, so a redirect during an ongoing
                // load keeps its current progress.
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                }
                // A new navigation starts with no error, so a reload after a failure can clear the
                // panel once it finishes.
                mainFrameError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false, 946).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }
                // For example, a failed main document with a successful image shows the panel,
                // while a failed image alone leaves the page visible.
                if (mainFrameError) {
                    showErrorView();
                } else {
                    hideErrorView();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (PatchProxy.proxy(new Object[]{view, request, error}, this, patchRedirect, false, 944).isSupported) {
                    return;
                }
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    mainFrameError = true;
                }
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                PatchProxyResult result_detail = PatchProxy.proxy(new Object[]{view, detail}, this, patchRedirect, false, 948);
                if (result_detail.isSupported) {
                    return (boolean) result_detail.result;
                }
                // Render process loss is delegated entirely to WebViewHookHelper, and its boolean
                // return value is passed on.
                return WebViewHookHelper.handleRenderProcessGone(view, detail);
            }
        };

        // The wrapped client returned here, not the local one, is what gets installed.
        webViewClient = WebViewHookHelper.hook(webViewClient);

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{consoleMessage}, this, patchRedirect, false, 950);

                return (proxyResult.isSupported) ? (boolean) proxyResult.result : super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (PatchProxy.proxy(new Object[]{view, newProgress}, this, patchRedirect, false, 949).isSupported) {
                    return;
                }
                super.onProgressChanged(view, newProgress);
                // Updates are ignored while the bar is hidden, that is, after onPageFinished until
                // the next onPageStarted.
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (PatchProxy.proxy(new Object[]{view, title}, this, patchRedirect, false, 951).isSupported) {
                    return;
                }
                super.onReceivedTitle(view, title);

                setNavigationTitle(title);
            }
        });
    }

    private void showErrorView() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 953).isSupported) {
            return;
        }

        // On the first call the stub is inflated, and the inflated view is already visible. Later
        // calls only make the kept view visible again.
        if (errorView == null) {
            ViewStub stub = findViewById(R.id.error_view);
            errorView = stub.inflate();
            errorView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));

            // The refresh button's id comes from another library's resources, so the inflated
            // error layout must contain that id.
            errorView.findViewById(com.bytedance.ies.bullet.kit.web.R.id.btn_refresh)
                    .setOnClickListener(this::reloadPage);
        } else {
            //noinspection ConstantConditions
            errorView.setVisibility(View.VISIBLE);
        }
    }

    private void reloadPage(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, patchRedirect, false, 960).isSupported) {
            return;
        }

        // Reloading triggers onPageStarted again, which clears mainFrameError. On success,
        // onPageFinished then hides the panel.
        webView.reload();
    }

    private void hideErrorView() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 963).isSupported) {
            return;
        }

        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
    }

    private boolean handleAppScheme(WebView view, String url) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view, url}, this, patchRedirect, false, 972);

        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }

        // Any URL with this prefix is consumed and never loaded. For example, a host of "close"
        // ends the activity, while any other host does nothing but still returns true.
        if (url != null && url.startsWith("feiyu.crm.app://")) {
            Uri data = Uri.parse(url);
            if ("close".equals(data.getHost())) {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 962).isSupported) {
            return;
        }

        ActivityAgent.onTrace("com.bytedance.ad.business.browser.pure.PureBrowserActivity", "onResume", true);
        super.onResume();
        // Null checks guard lifecycle calls made before initContent has assigned the view.
        if (webView != null) {
            webView.onResume();
        }
        ActivityAgent.onTrace("com.bytedance.ad.business.browser.pure.PureBrowserActivity", "onResume", false);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 970).isSupported) {
            return;
        }

        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 965).isSupported) {
            return;
        }

        // Walks back through page history before leaving the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 968).isSupported) {
            return;
        }

        super.onDestroy();

        // Runs after super.onDestroy and clears history before the WebView is destroyed.
        webView.clearHistory();
        webView.destroy();
    }

    private void configureSettings(WebView webView) {
        if (PatchProxy.proxy(new Object[]{webView}, this, patchRedirect, false, 964).isSupported) {
            return;
        }

        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Saved passwords are turned off, and the three file-access settings are denied.
        settings.setSavePassword(false);
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Narrow-column layout, together with wide viewport and overview mode, fits pages to the
        // screen width. Zoom stays available through gestures while the on-screen controls are
        // hidden.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);

        settings.setUseWideViewPort(true);

        settings.setDomStorageEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        if (webView.getContext() != null && webView.getContext().getCacheDir() != null) {
            String appCachePath = webView.getContext().getCacheDir().getAbsolutePath();
            settings.setAppCachePath(appCachePath);
        }
        // 50 << 20 = 52,428,800 bytes, i.e. 50 MiB.
        settings.setAppCacheMaxSize(50 << 20);
        // Keeps the default user agent and appends, after a space, a name token and the build
        // version from AppInfo joined by "/".
        settings.setUserAgentString(String.format("%s %s/%s", settings.getUserAgentString(), "FlyingFishCRMApp", AppInfo.getInstatnce().getBuildVersion()));
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        try {
            // The named JavaScript interfaces are removed only on API levels below 17. Any failure
            // is logged and does not stop configuration.
            if (Build.VERSION.SDK_INT < 17) {
                webView.removeJavascriptInterface("searchBoxJavaBridge_");
                webView.removeJavascriptInterface("accessibility");
                webView.removeJavascriptInterface("accessibilityTraversal");
            }
        } catch (Throwable throwable) {
            LogUtils.logException(throwable);
        }

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and higher, mixed content is loaded in compatibility mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Images load automatically on API 19 and higher and are held back on older levels.
            settings.setLoadsImagesAutomatically(true);
        } else {
            settings.setLoadsImagesAutomatically(false);
        }
    }

    /**
     * Gives the static flushPreDraw a way to reach Activity onStop, since this class's own onStop
     * is overridden.
     */
    public void superOnStop() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 971).isSupported) {
            return;
        }

        super.onStop();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 955).isSupported) {
            return;
        }

        ActivityAgent.onTrace("com.bytedance.ad.business.browser.pure.PureBrowserActivity", "onCreate", true);
        super.onCreate(savedInstanceState);
        ActivityAgent.onTrace("com.bytedance.ad.business.browser.pure.PureBrowserActivity", "onCreate", false);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[]{}, this, patchRedirect, false, 952).isSupported) {
            return;
        }

        // The stop work is routed through flushPreDraw, which also performs the superclass onStop
        // call.
        flushPreDraw(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The boolean is passed to PatchProxy as a byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{Byte.valueOf(hasFocus ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, 961).isSupported) {
            return;
        }

        ActivityAgent.onTrace("com.bytedance.ad.business.browser.pure.PureBrowserActivity", "onWindowFocusChanged", true);
        super.onWindowFocusChanged(hasFocus);
    }
}
