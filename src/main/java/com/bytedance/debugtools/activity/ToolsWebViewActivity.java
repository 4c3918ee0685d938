/*
 * Test page for loading a typed URL in a WebView. bindViews installs a WebViewClient wrapped by
 * WebViewHookHelper.hook and a plain WebChromeClient, and enables JavaScript and DOM storage.
 * bindListeners makes the button load the trimmed input text and the back image call
 * onBackPressed. Load errors show a toast, certificate errors ask the user whether to continue,
 * and renderer loss is handed to WebViewHookHelper. onStop goes through dispatchStop so the base
 * onStop runs.
 */
package com.bytedance.debugtools.activity;

import android.content.DialogInterface;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer;
import com.example.debugtools.R;
import com.example.webviewclient_hook_library.WebViewHookHelper;

public class ToolsWebViewActivity extends AppCompatActivity {

    EditText urlInput;
    Button loadButton;
    WebView webView;
    ImageView backButton;
    private final String logTag = "ToolsWebViewActivity";

    /**
     * Runs the base onStop through stopActivity first. On API 21 or higher, and only when
     * EnterTransitionCrashOptimizer has a non-null context, it then dispatches a pre-draw pass on
     * the decor view, ignoring any Throwable.
     */
    public static void dispatchStop(ToolsWebViewActivity ins) {
        // ---activity fix ---
        ins.stopActivity();
        if (EnterTransitionCrashOptimizer.getContext() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    ins.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
                } catch (Throwable throwable) {
                }
            }
        }
        // ---activity fix ---
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tools_web_view);
        bindViews();
        bindListeners();
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        urlInput = (EditText) findViewById(R.id.test_webview_et);
        loadButton = (Button) findViewById(R.id.test_webview_btn);
        webView = (WebView) findViewById(R.id.test_webview);
        backButton = (ImageView) findViewById(R.id.img_back);
        // The anonymous client is passed through WebViewHookHelper.hook, and the WebView receives
        // whatever object hook returns.
        webView.setWebViewClient(
                WebViewHookHelper.hook(
                        new WebViewClient() {
                            @Override
                            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                                // Shows the error's description as a short toast, then calls super
                                // so the default handling still runs.
                                Toast.makeText(ToolsWebViewActivity.this, error.getDescription(), Toast.LENGTH_SHORT).show();
                                super.onReceivedError(view, request, error);
                            }

                            @Override
                            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                                // 证书错误时由用户选择是否继续加载
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        ToolsWebViewActivity.this);
                                builder.setTitle("证书不安全");
                                builder.setMessage("选择是否同意证书");

                                builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        handler.proceed();
                                    }
                                });
                                builder.setNegativeButton("不同意", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        handler.cancel();
                                    }
                                });
                                builder.show();
                            }

                            @Override
                            public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
                                return WebViewHookHelper.handleRenderProcessGone(view, detail);
                            }
                        }
                )
        );
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        loadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only surrounding whitespace is removed, and the text goes to loadUrl with no
                // scheme added, so input without one is passed unchanged.
                String url = urlInput.getText().toString().trim();
                webView.loadUrl(url);
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Calls the superclass onStop directly. onStop below never calls super, so this is how
     * Android's required base call is made.
     */
    public void stopActivity(){
        super.onStop();
    }

    @Override
    protected void onStop() {
        dispatchStop(this);
    }
}
