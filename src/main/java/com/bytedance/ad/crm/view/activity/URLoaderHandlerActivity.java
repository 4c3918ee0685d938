package com.bytedance.ad.crm.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.ad.crm.R;
import com.bytedance.ad.crm.view.webview.SSWebSettings;
import com.bytedance.hybrid.bridge.web.WebViewBridgeDelegate;

public class URLoaderHandlerActivity extends BaseActivity implements DebugActivity.DebugModeListener {

    private static final String TAG = URLoaderHandlerActivity.class.getSimpleName();

    @BindView(R.id.scan_webView)
    WebView ssWebView;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.title_bar)
    RelativeLayout title_bar;
    /**
     * Both stay at their defaults, false and null, when the intent lacks the extras.
     */
    boolean hideNavBar;
    String url = null;

    @OnClick(R.id.finish_activity)
    public void destory() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_scan);

        ButterKnife.bind(this);

        // 从intent中获取参数
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            hideNavBar = intent.getBooleanExtra("hideNavBar", false);
        }

        if (!hideNavBar) {
            title_bar.setVisibility(View.VISIBLE);
        } else {
            title_bar.setVisibility(View.GONE);
        }

        SSWebSettings.with(this)
                .enableHardwareAcceleration(true)
                .apply(ssWebView);
        WebViewBridgeDelegate.delegate(this, ssWebView);
        // preferenceManager is only filled in BaseActivity.onCreate, so this has to run after
        // super.onCreate.
        if (preferenceManager.getBoolean("debug_mode", false)) {
            WebView.setWebContentsDebuggingEnabled(true);
        }


        ssWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (URLoaderHandlerActivity.this.closeCurrentActivity(view, url)) {
                    return true;
                }
                if (WebViewBridgeDelegate.shouldOverrideUrlLoading(view, request.getUrl().toString())) {
                    return true;
                }
                // The default returns false, so the WebView loads ordinary links itself.
                if (super.shouldOverrideUrlLoading(view, request.getUrl().toString())) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (URLoaderHandlerActivity.this.closeCurrentActivity(view, url)) {
                    return true;
                }
                if (WebViewBridgeDelegate.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                if (super.shouldOverrideUrlLoading(view, url)) {
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                Log.e(TAG, "onReceivedError: " + error);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                Log.e(TAG, "onReceivedSslError: " + error.toString());

                // The default handling cancels the load, so SSL errors are logged and the page is
                // not shown.
                super.onReceivedSslError(view, handler, error);
            }
        });

        ssWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page title is written even when the bar is hidden.
                URLoaderHandlerActivity.this.title.setText(title);
            }
        });
        ssWebView.loadUrl(url);
    }

    @Override
    public void onDebugOpen(boolean openOrClose) {
        WebView.setWebContentsDebuggingEnabled(openOrClose);
    }

    private boolean closeCurrentActivity(WebView view, String url) {
        if (url != null && url.startsWith("feiyu.crm.app://")) {
            if ("close".equals(Uri.parse(url).getHost())) {
                finish();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When there is no history left, the key is still consumed and the page's
            // _feiyuWebviewPageBack script decides what happens, so the back key alone does not
            // close the screen.
            if (ssWebView != null && ssWebView.canGoBack()) {
                ssWebView.goBack();
                return true;
            }
            ssWebView.evaluateJavascript("javascript:_feiyuWebviewPageBack()", null);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.e(TAG, "onDestroy: " + "SCAN");
        // Runs after super.onDestroy and hands the WebView to AppUtils.clearWebView.
        destroyWebView(ssWebView);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_scan;
    }
}
