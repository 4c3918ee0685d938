/*
 * Sits between a WebView and the chrome client its owner supplies. AdLpWebView installs one
 * instance as its real chrome client in init, and afterwards its own setWebChromeClient calls
 * reach setBaseClient, so the caller's client is only ever called through this object. Each
 * override reads the base client when the callback fires, so a client set or replaced later
 * applies from the next callback on. AdLpWebView.initJsb supplies the JSB handler; after that,
 * console output is also offered to the handler.
 */
package com.ss.android.adlpwebview.web;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import com.ss.android.adlpwebview.jsb.JsbHostMethodHandler;

/**
 * Forwards WebView chrome callbacks to an optional base client and passes console messages to the
 * JSB handler. Callbacks that return a value return either the base client's answer or the
 * framework default, never both. Void callbacks other than onPermissionRequest call the base client
 * first and then the framework default, so both see every event; a permission request goes to the
 * base client or the framework default, never both.
 */
public class AdLpWebChromeClientWrapper extends WebChromeClient
{
    private WebChromeClient mBaseClient;
    private AdLpWebViewTracker mWebViewTracker;
    private JsbHostMethodHandler mJsbHostMethodHandler;

    /**
     * Package-private: callers reach it through AdLpWebView.setWebChromeClient. Passing null puts
     * every callback back on framework behavior.
     */
    void setBaseClient(WebChromeClient baseClient)
    {
        mBaseClient = baseClient;
    }

    void setTracker(AdLpWebViewTracker tracker)
    {
        mWebViewTracker = tracker;
    }

    /**
     * Called from AdLpWebView.initJsb and replaces any earlier handler. Until it runs, console
     * messages reach only the clients.
     */
    public void setJsbHostMethodHandler(JsbHostMethodHandler jsbHostMethodHandler)
    {
        mJsbHostMethodHandler = jsbHostMethodHandler;
    }

    /**
     * The returned boolean decides whether the WebView shows its own prompt dialog, so only one
     * party may answer. When a base client is set, its value, true or false, is final and the
     * framework default is not consulted.
     */
    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result)
    {
        if (mBaseClient != null) {
            return mBaseClient.onJsPrompt(view, url, message, defaultValue, result);
        }
        else {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }
    }

    @Override
    public void onGeolocationPermissionsHidePrompt()
    {
        if (mBaseClient != null) {
            mBaseClient.onGeolocationPermissionsHidePrompt();
        }
        super.onGeolocationPermissionsHidePrompt();
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback)
    {
        if (mBaseClient != null) {
            mBaseClient.onGeolocationPermissionsShowPrompt(origin, callback);
        }
        super.onGeolocationPermissionsShowPrompt(origin, callback);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress)
    {
        if (mBaseClient != null) {
            mBaseClient.onProgressChanged(view, newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title)
    {
        if (mBaseClient != null) {
            mBaseClient.onReceivedTitle(view, title);
        }
        super.onReceivedTitle(view, title);
    }

    @Override
    public void onReceivedIcon(WebView view, Bitmap icon)
    {
        if (mBaseClient != null) {
            mBaseClient.onReceivedIcon(view, icon);
        }
        super.onReceivedIcon(view, icon);
    }

    @Override
    public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed)
    {
        if (mBaseClient != null) {
            mBaseClient.onReceivedTouchIconUrl(view, url, precomposed);
        }
        super.onReceivedTouchIconUrl(view, url, precomposed);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback)
    {
        if (mBaseClient != null) {
            mBaseClient.onShowCustomView(view, callback);
        }
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback)
    {
        if (mBaseClient != null) {
            mBaseClient.onShowCustomView(view, requestedOrientation, callback);
        }
        super.onShowCustomView(view, requestedOrientation, callback);
    }

    @Override
    public void onHideCustomView()
    {
        if (mBaseClient != null) {
            mBaseClient.onHideCustomView();
        }
        super.onHideCustomView();
    }

    /**
     * Only the base client can open a new window here. Without one, the framework default returns
     * false and no window is created.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg)
    {
        if (mBaseClient != null) {
            return mBaseClient.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
        else {
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }
    }

    @Override
    public void onRequestFocus(WebView view)
    {
        if (mBaseClient != null) {
            mBaseClient.onRequestFocus(view);
        }
        super.onRequestFocus(view);
    }

    @Override
    public void onCloseWindow(WebView window)
    {
        if (mBaseClient != null) {
            mBaseClient.onCloseWindow(window);
        }
        super.onCloseWindow(window);
    }

    /**
     * Same exclusive rule as onJsPrompt. A false result from whichever side answers lets the
     * WebView show its default alert.
     */
    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result)
    {
        if (mBaseClient != null) {
            return mBaseClient.onJsAlert(view, url, message, result);
        }
        else {
            return super.onJsAlert(view, url, message, result);
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result)
    {
        if (mBaseClient != null) {
            return mBaseClient.onJsConfirm(view, url, message, result);
        }
        else {
            return super.onJsConfirm(view, url, message, result);
        }
    }

    @Override
    public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result)
    {
        if (mBaseClient != null) {
            return mBaseClient.onJsBeforeUnload(view, url, message, result);
        }
        else {
            return super.onJsBeforeUnload(view, url, message, result);
        }
    }

    @Override
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
                                        long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater)
    {
        if (mBaseClient != null) {
            mBaseClient.onExceededDatabaseQuota(
                    url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota, quotaUpdater);
        }
        super.onExceededDatabaseQuota(url, databaseIdentifier, currentQuota, estimatedSize, totalUsedQuota,
                quotaUpdater);
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater)
    {
        if (mBaseClient != null) {
            mBaseClient.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
        }
        super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
    }

    /**
     * The framework default denies the request, so it runs only when no base client exists.
     * Running it after a base client that granted or deferred the request would deny the request
     * anyway.
     */
    @TargetApi(21)
    @Override
    public void onPermissionRequest(PermissionRequest request)
    {
        if (mBaseClient != null) {
            mBaseClient.onPermissionRequest(request);
        }
        else {
            super.onPermissionRequest(request);
        }
    }

    @TargetApi(21)
    @Override
    public void onPermissionRequestCanceled(PermissionRequest request)
    {
        if (mBaseClient != null) {
            mBaseClient.onPermissionRequestCanceled(request);
        }
        super.onPermissionRequestCanceled(request);
    }

    @Override
    public boolean onJsTimeout()
    {
        if (mBaseClient != null) {
            return mBaseClient.onJsTimeout();
        }
        else {
            return super.onJsTimeout();
        }
    }

    /**
     * The JSB handler gets the raw message text before either client. A message meant for the
     * bridge is handled even if the base client ignores or consumes it.
     */
    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID)
    {
        if (mJsbHostMethodHandler != null) {
            mJsbHostMethodHandler.handleUrl(message);
        }
        if (mBaseClient != null) {
            mBaseClient.onConsoleMessage(message, lineNumber, sourceID);
        }
        super.onConsoleMessage(message, lineNumber, sourceID);
    }

    /**
     * The framework default passes the message's text, line and source to the three-argument
     * overload above. That is the path by which console output reaches the JSB handler and the
     * base client; delegating here to the base client's version instead would skip that path.
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage)
    {
        // not delegated to the base client
        return super.onConsoleMessage(consoleMessage);
    }

    /**
     * Returns the base client's poster even when that poster is null. The framework default is
     * used only when no base client is set.
     */
    @Nullable
    @Override
    public Bitmap getDefaultVideoPoster()
    {
        if (mBaseClient != null) {
            return mBaseClient.getDefaultVideoPoster();
        }
        else {
            return super.getDefaultVideoPoster();
        }
    }

    @Nullable
    @Override
    public View getVideoLoadingProgressView()
    {
        if (mBaseClient != null) {
            return mBaseClient.getVideoLoadingProgressView();
        }
        else {
            return super.getVideoLoadingProgressView();
        }
    }

    /**
     * The framework default does nothing, so in practice only the base client answers this
     * callback.
     */
    @Override
    public void getVisitedHistory(ValueCallback<String[]> callback)
    {
        if (mBaseClient != null) {
            mBaseClient.getVisitedHistory(callback);
        }
        super.getVisitedHistory(callback);
    }

    /**
     * Returning true commits the caller to invoking filePathCallback. The framework default
     * returns false, so without a base client no chooser is shown.
     */
    @TargetApi(21)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams)
    {
        if (mBaseClient != null) {
            return mBaseClient.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
        else {
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
}
