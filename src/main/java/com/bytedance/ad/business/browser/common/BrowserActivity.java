/*
 * Hosts a WebView page inside the app and launches it through an ARouter route whose extras carry
 * the URL, query parameters and navigation-bar flags. openUrl and openUrlWithParams feed
 * navigateToBrowser, which builds the route. initContent then configures the WebView, installs the
 * page and chrome clients, sets up the navigation bar and loads the URL after buildUrl rewrites
 * it. The clients share state with the activity: loadFailed picks the error view, pageTitle
 * controls title updates, and filePathCallback holds an image request until onActivityResult
 * answers it. For "xiaoliu" pages, IM messages and permission changes are pushed into the page as
 * JsBridge events.
 */
package com.bytedance.ad.business.browser.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.webkit.ConsoleMessage;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bytedance.ad.EnvConfig;
import com.bytedance.ad.account.AccountManager;
import com.bytedance.ad.business.base.AppBaseActivity;
import com.bytedance.ad.business.browser.entity.InnerMsg;
import com.bytedance.ad.business.browser.entity.XiaoliuMsg;
import com.bytedance.ad.crm.R;
import com.bytedance.ad.db.entity.AccountEntity;
import com.bytedance.ad.network.im.ImManager;
import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl;
import com.bytedance.ad.thirdpart.router.RouterManager;
import com.bytedance.ad.utils.AdLogger;
import com.bytedance.ad.utils.AutoDisposeUtils;
import com.bytedance.ad.utils.LogUtils;
import com.bytedance.ad.utils.SystemUtils;
import com.bytedance.ad.webview.BaseWebView;
import com.bytedance.ad.webview.WebViewConfigurator;
import com.bytedance.apm.agent.v2.instrumentation.ActivityAgent;
import com.bytedance.bytewebview.WebChromeClient;
import com.bytedance.bytewebview.WebView;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.hybrid.bridge.BridgeJson;
import com.bytedance.hybrid.bridge.JsBridge;
import com.bytedance.hybrid.bridge.model.BridgeResult;
import com.bytedance.hybrid.bridge.web.WebBridgeHelper;
import com.bytedance.im.core.model.Message;
import com.bytedance.mpaas.app.LaunchApplication;
import com.bytedance.security.android.polaris.SandboxFileChecker;
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ss.android.common.app.permission.PermissionManager2;
import com.ss.android.common.app.permission.PermissionResultHandler;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class BrowserActivity extends AppBaseActivity {

    /**
     * Target address of the page. Its name matches the "browserUrl" extra that navigateToBrowser
     * puts on the route, and no code in this class assigns it; initContent loads nothing when it
     * is empty.
     */
    String browserUrl;      // 跳转地址
    /**
     * When true, initContent registers an IM message listener that forwards each conversation's
     * last message to the page, and onDestroy clears the conversation listener again.
     */
    boolean xiaoliuPage = false;
    /**
     * Selects the close icon for the left button, and makes onNavClick finish the activity instead
     * of stepping back through WebView history.
     */
    boolean showCloseNavBar = false;
    /**
     * When true, no title is shown (setNavigationTitle skips the base call, onReceivedTitle and
     * initNavBar do nothing), and isTransparentBar reports true.
     */
    boolean hideNavBar = false;
    /**
     * Extra query parameters that buildUrl appends to the URL before loading; null means none are
     * added.
     */
    Map<String, String> urlParams = null;

    private WebView webView;
    private ProgressBar progressBar;
    private View errorView;

    /**
     * Last title passed to setNavigationTitle. onPageStarted resets it to null, and
     * onReceivedTitle only writes a title while it is empty, so each page load takes the first
     * non-empty title it receives.
     */
    private String pageTitle;
    /**
     * Set by openNotificationSettings and consumed once in onResume, so that coming back from the
     * settings screen pushes one onAuthorizationChange event to the page.
     */
    private boolean permissionChanged = false;

    /**
     * Set only by main-frame errors and cleared on each onPageStarted. onPageFinished reads it to
     * choose between showing and hiding the error view.
     */
    private boolean loadFailed = false; // 页面是否加载失败

    /**
     * Pending answer for the page's file chooser. It is stored by onShowFileChooser and answered
     * and cleared in onActivityResult for request code 100.
     */
    private ValueCallback<Uri[]> filePathCallback;

    /**
     * Conversation that onDestroy marks as read. It is only set through setConversationId, and
     * nothing is marked when it is empty.
     */
    private String conversationId;

    public static void openUrl(Context context, String url) {
        // Plain entry point: it calls openUrlWithParams with hideNavBar false and no extra
        // parameters, so only flags inside the URL's own query can change the bar.
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { context, url },
            null,
            changeQuickRedirect,
            true,
            887
        ).isSupported) {
            return;
        }
        openUrlWithParams(context, url, false, null);
    }

    /**
     * Passed to every PatchProxy.proxy guard in this class. When the guard's result reports
     * isSupported, the method returns at once (returning the result's value where it has one) and
     * its own body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onStop() {
        // super.onStop is not called here directly. The work is routed through the static
        // dispatchPreDraw so that the stop runs first and the pre-draw dispatch follows it.
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            866
        ).isSupported) {
            return;
        }
        /** app hooks start **/
        BrowserActivity hookedActivity = this;
        BrowserActivity.dispatchPreDraw(hookedActivity);
        /** app hooks end **/
    }
	
    public static void dispatchPreDraw(BrowserActivity hookedActivity) {
        // Stops the activity through stopActivity, and only afterwards, when
        // EnterTransitionCrashOptimizer has a context and the API level is 21 or higher, forces
        // dispatchOnPreDraw on the decor view's tree observer. Any Throwable from that dispatch is
        // swallowed, so it cannot break onStop.
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { hookedActivity },
            null,
            changeQuickRedirect,
            true,
            889
        ).isSupported) {
            return;
        }
        hookedActivity.stopActivity();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            Activity activity = (Activity) hookedActivity;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable e) {
                    
                }
            }
        }
    }
	
    public void stopActivity() {
        // Exposes super.onStop to the static dispatchPreDraw, which cannot call a super method
        // itself.
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            876
        ).isSupported) {
            return;
        }
        super.onStop();
    }

    public static void navigateToBrowser(Context context, String url, Map<String, String> urlParams, boolean hideNavBar, boolean xiaoliuPage) {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { context, url, urlParams, new Byte(hideNavBar ? (byte) 1 : (byte) 0), new Byte(xiaoliuPage ? (byte) 1 : (byte) 0) },
            null,
            changeQuickRedirect,
            true,
            893
        ).isSupported) {
            return;
        }

        Uri uri = Uri.parse(url);
        String showCloseFlag = uri.getQueryParameter("showCloseNavBar");
        String hideNavBarFlag = uri.getQueryParameter("hideNavBar");

        // The argument can only switch hiding on; a query value of "0" cannot turn it off when the
        // caller passed true.
        hideNavBar = hideNavBar || "1".equals(hideNavBarFlag);

        boolean isShowCloseNavBar = false;
        // A close bar only makes sense when the bar is visible, so showCloseNavBar is read only in
        // that case.
        if (hideNavBar != true) {
            isShowCloseNavBar = ("1".equals(showCloseFlag));
        }

        // Extra keys must match the fields the activity reads: xiaoliuPage, hideNavBar, params
        // (urlParams) and browserUrl.
        Postcard postcard = ARouter.getInstance().build("/function/webView/commonBrowser")
                .withBoolean("xiaoliuPage", xiaoliuPage)
                .withBoolean("hideNavBar", hideNavBar)
                .withObject("params", urlParams)
                .withString("browserUrl", url);

        // The showCloseNavBar extra is added only when true, so its absence means false.
        if (isShowCloseNavBar) {
            postcard.withBoolean("showCloseNavBar", true);
            postcard.withBoolean("SHOW_UPWARD_ANIM", true);
        }
        // Without a caller context the route is started through the context-free navigation call.
        if (context == null) {
            postcard.navigation();
        } else {
            postcard.navigation(context);
        }
    }

    public static void openUrlWithParams(Context context, String url, boolean hideNavBar, Map<String, String> urlParams) {
        // Marks the page as "xiaoliu" when the URL contains the substring "im.oceanengine". A null
        // URL yields false here rather than throwing.
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { context, url, new Byte(hideNavBar ? (byte) 1 : (byte) 0), urlParams },
            null,
            changeQuickRedirect,
            true,
            867
        ).isSupported) {
            return;
        }

        boolean isXiaoliuPage = url != null && url.contains("im.oceanengine");
        navigateToBrowser(context, url, urlParams, hideNavBar, isXiaoliuPage);
    }

    @Override
    public View createContentView(LayoutInflater inflater, LinearLayout rootView) {
        PatchProxyResult result = com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { inflater, rootView },
            this,
            changeQuickRedirect,
            false,
            886
        );
        if (result.isSupported) {
            return (View) result.result;
        }
        WebViewConfigurator.initialize();
        return inflater.inflate(R.layout.activity_browser, rootView, false);
    }

    @Override
    public boolean isImmersionPaddingEnabled() {
        return true;
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { savedInstanceState },
            this,
            changeQuickRedirect,
            false,
            898
        ).isSupported) {
            return;
        }
        webView = findViewById(R.id.webview_wrapper);
        progressBar = findViewById(R.id.progress_bar);
        initWebView();
        initNavBar();
        if (!TextUtils.isEmpty(browserUrl)) {
            if ("file".equalsIgnoreCase(Uri.parse(browserUrl).getScheme())) {
                webView.getSettings().setAllowFileAccess(false);
            }

            // With debug logging on, the load carries two extra request headers, one of them taken
            // from EnvConfig.imDomain. Otherwise it is a plain load of the rewritten URL.
            if (EnvConfig.debugLogging) {
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("X-USE-PPE", "1");
                headers.put("X-TT-ENV", EnvConfig.imDomain);
                webView.loadUrl(buildUrl(browserUrl), headers);
            } else {
                webView.loadUrl(buildUrl(browserUrl));
            }

        }
        // 小六消息监听
        if (xiaoliuPage == true) {
            BrowserActivity activity = this;
            // The listener keeps a reference to this activity until onDestroy clears it. On each
            // callback only the conversation's last message is forwarded.
            ImManager.getInstance().addMessageListener((conversation, isNewMsg) -> activity.sendXiaoliuMessage(conversation.getLastMessage()));
        }
    }

    private void initWebView() {
        // Configures the wrapped WebView, registers the JS bridge on the inner WebView, and then
        // replaces the page client and chrome client with the subclasses below.
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            880
        ).isSupported) {
            return;
        }
        WebViewConfigurator.configure(webView);
        WebBridgeHelper.register(this, webView.getWebView());
        webView.setWebViewClient(new BaseWebView.MonitorWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                PatchProxyResult result = com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { view, request },
                    this,
                    changeQuickRedirect,
                    false,
                    860
                );
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (request.getUrl() == null) {
                    return false;
                }
                return handleUrlLoading(view, request.getUrl());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                PatchProxyResult result = com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { view, url },
                    this,
                    changeQuickRedirect,
                    false,
                    853
                );
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                if (TextUtils.isEmpty(url)) {
                    return false;
                }
                return handleUrlLoading(view, Uri.parse(url));
            }

            private boolean handleUrlLoading(final WebView view, Uri uri) {
                // Checks run in a fixed order and the first match wins: openWebView on the custom
                // scheme loads its "url" parameter; openNativePage goes to ARouter; openTimorPage
                // goes to RouterManager; then mini-app launch, then the JS bridge; http and https
                // get default handling; any other scheme is handed to an external app.
                PatchProxyResult result = com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { view, uri },
                    this,
                    changeQuickRedirect,
                    false,
                    855
                );
                if (result.isSupported) {
                    return (Boolean) result.result;
                }

                final String url = uri.toString();
                final String scheme = uri.getScheme();

                if (TextUtils.isEmpty(url)) {
                    return false;
                }

                // An openWebView link without a "url" parameter is not consumed here and falls
                // through to the later checks.
                if ("snssdk2454".equals(uri.getScheme())
                        && "openWebView".equals(uri.getHost())) {
                    final String webViewUrl = uri.getQueryParameter("url");
                    if (!TextUtils.isEmpty(webViewUrl)) {
                        return super.shouldOverrideUrlLoading(view, webViewUrl);
                    }
                }

                // The whole URI is given to ARouter as the route, and returning true stops the
                // WebView from loading it.
                if ("snssdk2454".equals(uri.getScheme()) && "openNativePage".equals(uri.getHost())) {
                    // 打开原生
                    ARouter.getInstance()
                            .build(uri)
                            .navigation(BrowserActivity.this.mContext);
                    return true;
                }

                if ("snssdk2454".equals(uri.getScheme()) && "openTimorPage".equals(uri.getHost())) {
                    // open timor
                    RouterManager.INSTANCE.handleUri(uri);
                    return true;
                }

                // launchMiniApp is only tried for URLs containing "microapp"; the &&
                // short-circuits so that other URLs never reach it.
                boolean microappHandled = url.contains("microapp") && MiniAppGlobalControl.INSTANCE.launchMiniApp(url);
                if (microappHandled
                        || WebBridgeHelper.handleUrl(view.getWebView(), uri.toString())) {
                    return true;
                }

                // Web links are passed to the base client, which decides whether the WebView loads
                // them in place.
                if (scheme.equals("http") || scheme.equals("https")) {
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Hand other schemes to an external app.
                try {
                    // Returns true even when the context is not an active Activity, so the WebView
                    // never tries to load a scheme it cannot render. If startActivity throws, for
                    // example ActivityNotFoundException, the catch hands the URL to the base
                    // client.
                    Context context = view.getContext();
                    if (context instanceof Activity && !((Activity) context).isFinishing()) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                    return true;
                } catch (Exception e) {
                    // No app can handle the scheme; fall back to the default handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { view, url, favicon },
                    this,
                    changeQuickRedirect,
                    false,
                    857
                ).isSupported) {
                    return;
                }
                super.onPageStarted(view, url, favicon);
                if (progressBar.getVisibility() != View.VISIBLE) {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                }
                loadFailed = false;
                pageTitle = null;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { view, url },
                    this,
                    changeQuickRedirect,
                    false,
                    856
                ).isSupported) {
                    return;
                }
                super.onPageFinished(view, url);
                if (progressBar.getVisibility() != View.GONE) {
                    progressBar.setVisibility(View.GONE);
                }

                // 此方法在onRecevieError之后也可能调用
                if (loadFailed) {
                    showErrorView();
                } else {
                    hideErrorView();
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { view, request, error },
                    this,
                    changeQuickRedirect,
                    false,
                    854
                ).isSupported) {
                    return;
                }
                super.onReceivedError(view, request, error);

                // Only main-frame failures count; a failed image or script on a page that did load
                // does not show the error view.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                if (com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { view, request, errorResponse },
                    this,
                    changeQuickRedirect,
                    false,
                    859
                ).isSupported) {
                    return;
                }
                super.onReceivedHttpError(view, request, errorResponse);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { view, handler, error },
                    this,
                    changeQuickRedirect,
                    false,
                    858
                ).isSupported) {
                    return;
                }
                super.onReceivedSslError(view, handler, error);
            }

        });

        webView.setWebChromeClient(new BaseWebView.ProgressChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                PatchProxyResult result = com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { consoleMessage },
                    this,
                    changeQuickRedirect,
                    false,
                    862
                );
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { view, title },
                    this,
                    changeQuickRedirect,
                    false,
                    863
                ).isSupported) {
                    return;
                }
                super.onReceivedTitle(view, title);

                // 没有隐藏导航栏
                // 没有从外部传入导航栏标题
                if (hideNavBar == false) {
                    boolean showLoading = TextUtils.isEmpty(pageTitle);
                    if (showLoading) {
                        boolean showEmptyTitle = TextUtils.isEmpty(title) || title.toLowerCase(Locale.getDefault()).startsWith("http");
                        if (showEmptyTitle) {
                            setNavigationTitle("");
                        } else {
                            setNavigationTitle(title);
                        }
                    }
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { view, new Integer(newProgress) },
                    this,
                    changeQuickRedirect,
                    false,
                    864
                ).isSupported) {
                    return;
                }
                super.onProgressChanged(view, newProgress);
                if (progressBar.getVisibility() == View.VISIBLE) {
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                PatchProxyResult result = com.bytedance.hotfix.PatchProxy.proxy (
                    new Object[] { webView, filePathCallback, fileChooserParams },
                    this,
                    changeQuickRedirect,
                    false,
                    861
                );
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                BrowserActivity.this.filePathCallback = filePathCallback;

                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                BrowserActivity.this.startActivityForResult(Intent.createChooser(intent, "选择图片"), 100);

                return true;
            }
        });
    }

    private void initNavBar() {
        // With the bar visible, it shows the loading placeholder until onReceivedTitle replaces
        // it, and picks the close or back icon from showCloseNavBar. With the bar hidden, nothing
        // is set.
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            868
        ).isSupported) {
            return;
        }
        if (hideNavBar == false) {
            setNavigationTitle("加载中...");
            int navRes = showCloseNavBar ? R.drawable.icon_close_big : R.drawable.icon_nav_back;
            BrowserActivity activity = this;
            setLeftButton(navRes, view -> activity.onNavClick(view));
        }
    }

    /**
     * back RESPONDER
     */
    private void onNavClick(View view) {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { view },
            this,
            changeQuickRedirect,
            false,
            871
        ).isSupported) {
            return;
        }
        if (showCloseNavBar) {
            finish();
        } else {
            onBackPressed();
        }
    }

    @Override
    public void setNavigationTitle(String title) {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { title },
            this,
            changeQuickRedirect,
            false,
            870
        ).isSupported) {
            return;
        }
        if (hideNavBar == false) {
            super.setNavigationTitle(title);
        }
        pageTitle = title;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { new Integer(requestCode), new Integer(resultCode), data },
            this,
            changeQuickRedirect,
            false,
            882
        ).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 100 && filePathCallback != null) {
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                Uri uri = data.getData();
                if (uri != null) {
                    if ("file".equals(uri.getScheme())) {
                        String filePath = new File(uri.getPath()).getAbsolutePath();
                        //isInSandbox：true，传入的文件是app内部的，可能存在篡改，禁止上传给h5
                        //false，传入的文件非app内部的，按业务需求处理
                        boolean isInSandbox = SandboxFileChecker.isInSandbox(filePath, getApplicationContext());
                        if (isInSandbox) {
                            AdLogger.e("BrowserActivity", "file is in app sandbox");
                        } else {
                            filePathCallback.onReceiveValue(new Uri[]{uri});
                        }
                    } else {
                        filePathCallback.onReceiveValue(new Uri[]{uri});
                    }
                }
            } else {
                filePathCallback.onReceiveValue(null);
            }
            // Cleared in every branch, so a later result with code 100 is ignored until the page
            // opens a new chooser.
            filePathCallback = null;
        }
    }

    /**
     * Copies the message fields into an InnerMsg, with the ext map serialized to a JSON string by
     * Gson and the sender turned into text by string concatenation. It wraps the result in
     * XiaoliuMsg and sends it to the page as event "onReceiveXiaoLiuMsg". Any exception is logged
     * and not rethrown into the IM listener.
     */
    private void sendXiaoliuMessage(final Message imMessage) {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { imMessage },
            this,
            changeQuickRedirect,
            false,
            884
        ).isSupported) {
            return;
        }
        try {
            // Ext
            Gson gson = new Gson();
            String extString = gson.toJson(imMessage.getExt());

            InnerMsg innerMsg = new InnerMsg(imMessage.getContent(),
                                        imMessage.getConversationId(),
                                        imMessage.getConversationShortId(),
                                        imMessage.getConversationType(),
                                        imMessage.getCreatedAt(),
                                        extString,
                                        imMessage.getMsgType(),
                                        imMessage.getMsgStatus(),
                                        imMessage.getMentionIds(),
                                        imMessage.getSender() + "");
            XiaoliuMsg msg = new XiaoliuMsg(innerMsg);

            // The bridge payload carries status 1, no message, and the message JSON as its data.
            BridgeResult response = BridgeResult.create(
                1,
                null,
                BridgeJson.toJson(msg)
            );
            JsBridge.sendEvent(webView.getWebView(), "onReceiveXiaoLiuMsg", BridgeJson.toJson(response));
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public boolean isTransparentBar() {
        return hideNavBar == true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { savedInstanceState },
            this,
            changeQuickRedirect,
            false,
            869
        ).isSupported) {
            return;
        }
        /** app hooks start **/
        ActivityAgent.onTrace("com.bytedance.ad.business.browser.common.BrowserActivity", "onCreate", true);
        /** app hooks end **/
        super.onCreate(savedInstanceState);
        /** app hooks start **/
        ActivityAgent.onTrace("com.bytedance.ad.business.browser.common.BrowserActivity", "onCreate", false);
        /** app hooks end **/
    }

    @Override
    public void onResume() {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            897
        ).isSupported) {
            return;
        }
        /** app hooks start **/
        ActivityAgent.onTrace("com.bytedance.ad.business.browser.common.BrowserActivity", "onResume", true);
        /** app hooks end **/
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
        if (permissionChanged) {
            permissionChanged = false;
            sendAuthorizationChange();
        }

        /** app hooks start **/
        ActivityAgent.onTrace("com.bytedance.ad.business.browser.common.BrowserActivity", "onResume", false);
        /** app hooks end **/
    }

    @Override
    public void onPause() {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            900
        ).isSupported) {
            return;
        }
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { new Byte(hasFocus ? (byte) 1 : (byte) 0) },
            this,
            changeQuickRedirect,
            false,
            892
        ).isSupported) {
            return;
        }
        /** app hooks start **/
        ActivityAgent.onTrace("com.bytedance.ad.business.browser.common.BrowserActivity", "onWindowFocusChanged", true);
        /** app hooks end **/
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            878
        ).isSupported) {
            return;
        }
        // 当前WEBVIEW是否可以返回
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            881
        ).isSupported) {
            return;
        }
        super.onDestroy();
        WebViewConfigurator.release(webView);
        if (xiaoliuPage == true) {
            ImManager.getInstance().clearConversationListener();
        }
        if (!TextUtils.isEmpty(conversationId)) {
            ArrayList<String> conversationIds = new ArrayList<>();
            conversationIds.add(conversationId);
            ImManager.getInstance().markRead(conversationIds);
        }
    }


    private String buildUrl(String url) {
        PatchProxyResult result = com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { url },
            this,
            changeQuickRedirect,
            false,
            874
        );
        if (result.isSupported) {
            return (String) result.result;
        }

        if (url.contains("clue_account_id")) {
            Uri uri = Uri.parse(url);
            String accountId = uri.getQueryParameter("clue_account_id");
            if (TextUtils.isEmpty(accountId)) {
                // The account id comes from the CRM user held by AccountManager at load time.
                url = replaceQueryParam(url, "clue_account_id", AccountManager.getInstance().getCrmUser().accountID);
            }
        }

        if (urlParams != null) {
            Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
            // appendQueryParameter encodes each pair and adds it without removing existing keys,
            // so a key already present in the URL ends up twice.
            for (Map.Entry<String, String> entry: urlParams.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            url = uriBuilder.build().toString();
        }
        return url;
    }

    /**
     * Regex replacement of every "key=value" run up to the next "&". Example: key "a", value "9"
     * turns "x?a=&b=2" into "x?a=9&b=2". The key is placed into the pattern as given and the value
     * is used as the replacement text.
     */
    private String replaceQueryParam(String url, String key, String value) {
        PatchProxyResult result = com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { url, key, value },
            this,
            changeQuickRedirect,
            false,
            872
        );
        if (result.isSupported) {
            return (String) result.result;
        }

        String pattern = "(" + key + "=[^&]*)";
        String replacement = key + "=" + value;
        return url.replaceAll(pattern, replacement);
    }

    // 显示网络错误页面
    private void showErrorView() {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            885
        ).isSupported) {
            return;
        }
        if (errorView == null) {
            ViewStub viewStub = findViewById(R.id.error_view);
            errorView = viewStub.inflate();
            errorView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_white));
            BrowserActivity activity = this;
            errorView.findViewById(com.bytedance.ies.bullet.kit.web.R.id.btn_refresh).setOnClickListener(view -> activity.onRefreshClicked(view));
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloading starts a new load: onPageStarted clears loadFailed, and onPageFinished hides the
     * error view if that load succeeds.
     */
    private void onRefreshClicked(View view) {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { view },
            this,
            changeQuickRedirect,
            false,
            875
        ).isSupported) {
            return;
        }
        webView.reload();
    }

    // 隐藏网络错误页面
    private void hideErrorView() {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            877
        ).isSupported) {
            return;
        }
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Pushes the current permission state to the page as "onAuthorizationChange". call and
     * call_record come from the runtime permission checks, and run_in_background from the
     * battery-optimization check. process_outgoing_calls is always true, and push repeats the
     * notification value.
     */
    private void sendAuthorizationChange() {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            879
        ).isSupported) {
            return;
        }
        boolean notificationEnabled = NotificationManagerCompat.from(LaunchApplication.sApplication).areNotificationsEnabled();

        JsonObject param = new JsonObject();
        param.addProperty("call", hasPermission("android.permission.CALL_PHONE"));
        param.addProperty("call_record", hasPermission("android.permission.READ_CALL_LOG"));
        param.addProperty("notification", notificationEnabled);
        param.addProperty("run_in_background", SystemUtils.isIgnoringBatteryOptimization(mContext));
        param.addProperty("process_outgoing_calls", true);
        param.addProperty("push", notificationEnabled);
        JsBridge.sendEvent(webView.getWebView(), "onAuthorizationChange", BridgeJson.toJson(param));
    }

    /**
     * Permission check run through PermissionManager2 against this activity's context.
     */
    private boolean hasPermission(String permission) {
        PatchProxyResult result = com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { permission },
            this,
            changeQuickRedirect,
            false,
            901
        );
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return PermissionManager2.getInstance().checkPermission(mContext, permission);
    }

    /**
     * Reads the current account on the io scheduler and navigates on the main thread. The
     * subscription is wrapped by AutoDisposeUtils.autoDispose(this), so it is tied to this
     * activity.
     */
    public void openTenantChoose() {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            883
        ).isSupported) {
            return;
        }
        BrowserActivity activity = this;
        Observable.create((ObservableOnSubscribe<Object>) emitter -> {
            emitAccount(emitter);
        }).subscribeOn(Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).as(AutoDisposeUtils.autoDispose(this)).subscribe(entity -> activity.navigateToTenantChoose((AccountEntity) entity));
    }

    /**
     * Emits the current account once and never calls onComplete; the subscriber only acts on that
     * single value.
     */
    private static void emitAccount(ObservableEmitter<Object> emitter) throws Exception {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { emitter },
            null,
            changeQuickRedirect,
            true,
            894
        ).isSupported) {
            return;
        }
        emitter.onNext(AccountManager.getInstance().getCurrentAccount());
    }

    /**
     * Opens the tenant chooser with the account and a flag asking that the home page be notified.
     */
    private void navigateToTenantChoose(AccountEntity accountEntity) throws Exception {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { accountEntity },
            this,
            changeQuickRedirect,
            false,
            890
        ).isSupported) {
            return;
        }
        ARouter.getInstance().build("/account/choose/tenant")
                .withObject("account_info", accountEntity)
                .withBoolean("should_notify_home_page", true)
                .navigation(mContext);
    }

    /**
     * Opens the system notification settings and sets permissionChanged, so that onResume reports
     * the new state when the user comes back.
     */
    public void openNotificationSettings() {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] {  },
            this,
            changeQuickRedirect,
            false,
            891
        ).isSupported) {
            return;
        }
        SystemUtils.openNotificationSettings(mContext);
        permissionChanged = true;
    }

    /**
     * Does nothing when every permission is already granted, and then no event is sent. Otherwise
     * it asks for them; onAuthorizationChange is pushed only when all are granted, and a denial
     * sends nothing.
     */
    public void requestPermissions(String[] permissions) {
        if (com.bytedance.hotfix.PatchProxy.proxy (
            new Object[] { permissions },
            this,
            changeQuickRedirect,
            false,
            888
        ).isSupported) {
            return;
        }
        if (!PermissionManager2.getInstance().checkPermissions(((Context) this), permissions)) {
            safeRequestPermission(permissions, new PermissionResultHandler() {
                @Override
                public void onAllPermissionsGranted() {
                    if (com.bytedance.hotfix.PatchProxy.proxy (
                        new Object[] {  },
                        this,
                        changeQuickRedirect,
                        false,
                        865
                    ).isSupported) {
                        return;
                    }
                    sendAuthorizationChange();
                }

                @Override
                public void onPermissionDenied(String permission) {
                }
            }, false);
        }
    }

    /**
     * The id stored here is marked as read in onDestroy; a later call replaces the earlier one.
     */
    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }
}
