/*
 * Hosts a report web page inside a WebView, layered in one container under a loading cover and an
 * error cover. onContentReady builds the three layers, wires the retry link, shows loading and
 * calls initWebView, which chooses the URL to load. The outside BOE environment branch uses the
 * URL from settings. The BOE branch uses a local report.html or, if that file is missing, a
 * fallback list page. WebViewClient errors call showError, and WebChromeClient progress calls
 * showLoading or showWebView. The errorShown flag, set by showError and cleared by showLoading,
 * stops a finished load from covering an error. File chooser requests whose accept types carry
 * maxCount and containAlbum or containCamera are routed to the host image chooser.
 */
package com.tt.miniapp.feedback.report;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.core.app.ActivityCompat;

import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.serviceapi.defaults.ui.BdpHostBaseUIService;
import com.example.webviewclient_hook_library.WebViewClientUtils;
import com.tt.miniapp.AppResources;
import com.tt.miniapp.MiniAppSettingsHolder;
import com.tt.miniapp.base.orientation.ScreenOrientation;
import com.tt.miniapp.component.nativeview.NativeWebView;
import com.tt.miniapp.feedback.entrance.BaseFAQFragment;
import com.tt.miniapphost.AppBrandLogger;
import com.tt.miniapphost.entity.MediaEntity;
import com.tt.miniapphost.host.HostManager;
import com.tt.miniapphost.util.AppFileUtils2;
import com.tt.miniapphost.util.DeviceUtils;
import com.tt.option.media.chooser.ImageChooseCallback;
import com.tt.option.media.chooser.OrientationCallback;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class ReportCommonFragment extends BaseFAQFragment {
    private static final String TAG = "tma_ReportCommonFragment";

    private WebView webView;
    private FrameLayout webContainer;
    private ErrorView errorView;
    private LoadingView loadingView;
    /**
     * Set to true in J and false in K; handleBackPress only navigates back while it is true.
     */
    private boolean resumed = false;
    /**
     * Set by showError and cleared by showLoading; checked when progress reaches 100 so an error
     * stays visible.
     */
    private boolean errorShown = false;

    private WebSettings webSettings;
    private ReportJsBridge jsBridge;
    /**
     * Only assigned in the BOE branch of initWebView; the result override for request code 666
     * checks it again before loading it.
     */
    private File localReportFile;

    public static ReportCommonFragment newInstance() {
        ReportCommonFragment fragment = new ReportCommonFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return AppResources.layout.microapp_m_fragment_report_common;
    }

    @Override
    protected void onContentReady() {
        super.onContentReady();

        webContainer = rootView.findViewById(AppResources.id.microapp_m_fl_web_view_container);
        titleBar.findViewById(AppResources.id.microapp_m_page_close).setVisibility(View.VISIBLE);

        webView = new WebView(activity);
        // Indices 0, 1 and 2 stack the web view at the bottom, the loading view above it and the
        // error view on top. FrameLayout draws later children over earlier ones, so the show
        // methods switch layers purely through visibility.
        webContainer.addView(webView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new LoadingView(activity);
        webContainer.addView(loadingView, 1, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        errorView = new ErrorView(activity);
        webContainer.addView(errorView, 2, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Must run after the three layers exist, because the clients it installs call showError,
        // showLoading and showWebView, which touch loadingView and errorView.
        initWebView();

        setupErrorRetry();

        // Loading is shown at once because initWebView may not load anything yet, for example
        // while it waits for the code 666 result.
        showLoading();
    }

    @Override
    public void J() {
        super.J();
        resumed = true;

        // JavaScript is switched on here and off in K, so the page runs scripts only between these
        // two calls.
        webSettings.setJavaScriptEnabled(true);

        webView.onResume();
    }

    @Override
    public void K() {
        super.K();
        resumed = false;

        webSettings.setJavaScriptEnabled(false);

        webView.onPause();
    }

    @Override
    public void L() {
        super.L();
        // The WebView is detached from its container before it is destroyed.
        webContainer.removeView(webView);
        webView.destroy();
    }

    @Override
    public void a(int requestCode, String[] permissions, int[] grantResults) {
        super.a(requestCode, permissions, grantResults);

        String reportUrl = null;
        // 666 is the same request code that initWebView passes, and any other code is ignored. An
        // empty grantResults array is treated as a denial, which falls back to the BOE list page
        // with a toast.
        if (requestCode == 666) {
            if (grantResults.length >= 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 有权限
                if (localReportFile != null && localReportFile.exists()) {
                    reportUrl = "file://" + localReportFile.getPath();
                } else {
                    BdpManager.getInst().getService(BdpHostBaseUIService.class).showToast(activity, null, "No local debug file!\nOpen BOE environment report URL.", 1L, null);
                    reportUrl = "http://developer-boe.example/report/list";
                }
            } else {
                // without permission
                BdpManager.getInst().getService(BdpHostBaseUIService.class).showToast(activity, null, "No permission!\nOpen BOE environment report URL.", 1L, null);
                reportUrl = "http://developer-boe.example/report/list";
            }

            AppBrandLogger.info(TAG, "reportUrl: " + reportUrl);
            webView.loadUrl(reportUrl);
        }
    }

    /**
     * 初始化webview
     */
    private void initWebView() {
        webView.setWebViewClient(WebViewClientUtils.getRealWebViewClient(createWebViewClient()));
        webView.setWebChromeClient(createWebChromeClient());
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setTextZoom(100);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        // With LOAD_NO_CACHE the report page is fetched fresh on every load instead of being
        // served from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true); // 设置出现缩放工具
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        jsBridge = new ReportJsBridge(webView, host, activity);
        // Page scripts reach the bridge through the global name reportWebViewJSBridge.
        webView.addJavascriptInterface(jsBridge, "reportWebViewJSBridge");
        // 就开启了文件权限
        webSettings.setAllowFileAccess(true);

        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        String reportUrl = null;
        // Outside BOE the URL comes from the settings. In BOE the local file at
        // rootDir/report/report.html is used if it exists, or the fallback list page is used with
        // a toast if it does not.
        boolean isBoe = DeviceUtils.isBoeEnvironment();
        if (!isBoe) {
            // 非BOE环境直接加载在线网页
            reportUrl = MiniAppSettingsHolder.UrlConfigHolder.getInstance().getReportUrl();
        } else {
            localReportFile = new File(AppFileUtils2.getRootDir(activity).getPath() + "/report" + "/report.html");
            if (localReportFile.exists()) {
                // 动态申请权限
                if (ActivityCompat.b(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    reportUrl = "file://" + localReportFile.getPath();
                } else {
                    // On this branch reportUrl stays null and nothing loads yet; the page is
                    // loaded later by the result override when code 666 comes back.
                    a(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 666);
                }
            } else {
                BdpManager.getInst().getService(BdpHostBaseUIService.class).showToast(activity, null, "No local debug file!\nOpen BOE environment report URL.", 1L, null);
                reportUrl = "http://developer-boe.example/report/list";
            }
        }

        // reportUrl is null after the branch that passes code 666, or if the settings return no
        // URL, and then the loading view stays up.
        if (reportUrl != null) {
            AppBrandLogger.info(TAG, "reportUrl: " + reportUrl);
            webView.loadUrl(reportUrl);
        }
    }

    /**
     * 创建WebViewClient
     *
     * @return WebViewClient
     */
    private WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AppBrandLogger.info(TAG, "url: " + url);
                // Outside BOE, a URL rejected by NativeWebView.isAllowedUrl is not loaded
                // (returning true cancels it) and the load-failure view is shown instead. In BOE
                // every URL is let through.
                if (!NativeWebView.isAllowedUrl(url) && !DeviceUtils.isBoeEnvironment()) {
                    showError(1);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // This handler and the ones below show the network-error view for a failure;
                // those given a request react to the main frame only. They also set errorShown,
                // so a later 100% progress won't hide the error.
                if (request.isForMainFrame()) {
                    showError(0);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int code, String description, String url) {
                showError(0);
            }

            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
                if (request.isForMainFrame()) {
                    showError(0);
                }
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                showError(0);
            }

            @Override
            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                // The return value tells the WebView whether the loss of the render process was
                // handled, and it comes straight from WebViewClientUtils.
                return WebViewClientUtils.insertActionInMethod(view, detail);
            }
        };
    }

    /**
     * 创建WebChromeClient
     *
     * @return WebChromeClient
     */
    private WebChromeClient createWebChromeClient() {
        return new WebChromeClient() {
            // Kept in a field so the asynchronous image chooser callbacks can answer the WebView
            // later.
            private ValueCallback<Uri[]> filePathCallback;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Only the values 0 and 100 matter: 0 brings back the loading cover, and 100
                // reveals the page unless an error was shown during the load.
                if (newProgress == 0) {
                    showLoading();
                }

                if (newProgress == 100) {
                    if (!errorShown) {
                        showWebView();
                    }
                }
            }

            /**
             * Reads the value after "key=" in the accept string, up to the next comma
             * or the closing bracket; both are compared in lower case.
             */
            private String extractAcceptValue(String accept, String key) {
                if (TextUtils.isEmpty(accept) || TextUtils.isEmpty(key)) {
                    return null;
                }
                String acceptLowerCase = accept.toLowerCase();
                String keyLowerCase = key.toLowerCase();
                int keyIndex = acceptLowerCase.indexOf(keyLowerCase);
                if (keyIndex == -1) {
                    return null;
                }
                // The +1 skips the character after the key, which is expected to be "=". Example:
                // "[maxcount=3, containalbum=true]" with key "maxcount" gives index 1, a start of
                // 1+8+1=10 and a comma at 11, so the result is "3".
                int valueStartIndex = keyIndex + keyLowerCase.length() + 1;
                int valueEndIndex = acceptLowerCase.indexOf(',', valueStartIndex);
                if (valueEndIndex == -1) {
                    // With no comma after it, the value runs to the end of the string minus the
                    // last character, which drops the "]" added by Arrays.toString. For example
                    // "containalbum=true]" gives "true".
                    return acceptLowerCase.substring(valueStartIndex, acceptLowerCase.length() - 1);
                }
                return acceptLowerCase.substring(valueStartIndex, valueEndIndex);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                filePathCallback = callback;
                // Arrays.toString joins the accept types as "[a, b, c]", and extractAcceptValue
                // relies on that format.
                String accept = Arrays.toString(fileChooserParams.getAcceptTypes());
                AppBrandLogger.warn(TAG, "accepts", accept);

                int maxCount = 0;
                try {
                    String maxCountTxt = extractAcceptValue(accept, "maxCount");
                    // If the key is missing, extractAcceptValue returns null, parseInt throws, and
                    // maxCount stays 0. A missing boolean key likewise parses to false below.
                    maxCount = Integer.parseInt(maxCountTxt);
                } catch (Throwable e) {
                    AppBrandLogger.warn(TAG, e);
                }

                boolean containAlbum = Boolean.parseBoolean(extractAcceptValue(accept, "containAlbum"));
                boolean containCamera = Boolean.parseBoolean(extractAcceptValue(accept, "containCamera"));

                // Without a count, or with neither album nor camera allowed, the request goes to
                // the default WebChromeClient handling.
                if (maxCount == 0 || (!containAlbum && !containCamera)) {
                    return super.onShowFileChooser(webView, callback, fileChooserParams);
                }

                HostManager.getInstance().chooseImage(activity, maxCount, containAlbum, containCamera,
                        new ImageChooseCallback() {

                            @Override
                            public void onSuccess(List<MediaEntity> pathList) {
                                AppBrandLogger.info(TAG, "onSuccess");
                                if (pathList != null && pathList.size() > 0) {
                                    Uri[] uriArray = new Uri[pathList.size()];
                                    for (int i = 0; i < pathList.size(); i++) {
                                        uriArray[i] = Uri.parse("file://" + pathList.get(i).path);
                                    }
                                    filePathCallback.onReceiveValue(uriArray);
                                } else {
                                    // A null or empty list is reported as null, the same answer
                                    // given for a failure or a cancel.
                                    filePathCallback.onReceiveValue(null);
                                }
                            }

                            @Override
                            public void onFail(String errMsg) {
                                AppBrandLogger.warn(TAG, "onFail", errMsg);
                                filePathCallback.onReceiveValue(null);
                            }

                            @Override
                            public void onCancel() {
                                AppBrandLogger.warn(TAG, "onCancel");
                                filePathCallback.onReceiveValue(null);
                            }
                        },
                        new OrientationCallback() {
                            @Override
                            public void onOrientationRequested(ScreenOrientation screenOrientation) {
                                // The host is asked to change orientation when the image chooser
                                // requests it.
                                host.setScreenOrientation(screenOrientation);
                            }
                        }
                );

                // Returning true tells the WebView the chooser is handled here, and
                // filePathCallback is answered in one of the three callbacks above.
                return true;
            }
        };
    }

    private void setupErrorRetry() {
        errorView.setOnRetrySpanClickListener(new ErrorView.OnRetrySpanClickListener() {
            @Override
            public void onRetrySpanClick() {
                // showLoading also clears errorShown, so when the reload reaches 100% the page is
                // shown again.
                showLoading();
                webView.reload();
            }
        });
    }

    private void showWebView() {
        // The title bar is hidden while the page is visible and shown during loading and errors.
        titleBar.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.stopAnimation();

        webView.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        webView.setVisibility(View.INVISIBLE);
        errorView.setVisibility(View.INVISIBLE);
        errorShown = false;

        titleBar.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.startAnimation();
    }

    private void showError(int code) {
        webView.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
        loadingView.stopAnimation();

        titleBar.setVisibility(View.VISIBLE);
        errorView.setErrorCode(code);
        errorView.setVisibility(View.VISIBLE);
        errorShown = true;
    }

    public boolean handleBackPress() {
        try {
            // Goes back only when resumed and the history allows it, showing loading until
            // progress reaches 100. Otherwise it returns false so the caller can handle back
            // itself. An exception shows the load-failure view and also returns false.
            if (resumed && webView.canGoBack()) {
                showLoading();
                webView.goBack();
                return true;
            }
        } catch (Exception e) {
            AppBrandLogger.warn(TAG, e);
            showError(1);
        }
        return false;
    }
}
