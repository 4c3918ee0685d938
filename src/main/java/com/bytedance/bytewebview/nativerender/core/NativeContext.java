/*
 * Bundles the per-page objects that components need: the host activity, its lifecycle, the
 * WebView, a back-listener observer and the factory provider. All fields are final and set once in
 * the constructor. The factory getters ask the provider on every call instead of caching, so they
 * return whatever the provider hands out at that moment. getWindow and getDecorView are derived
 * from the activity, so they need a non-null activity.
 */
package com.bytedance.bytewebview.nativerender.core;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.bytedance.bytewebview.nativerender.BackListnerObserver;
import com.bytedance.bytewebview.nativerender.component.factory.FactoryProvider;
import com.bytedance.bytewebview.nativerender.component.factory.NativeComponentFactory;
import com.bytedance.bytewebview.nativerender.component.factory.VideoControllerFactory;

public class NativeContext {

    private final Lifecycle mLifecycle;

    private final BackListnerObserver mBackListnerObserver;

    private final Activity mActivity;

    private final WebView mWebView;

    private final FactoryProvider mFactoryProvider;

    public NativeContext(Activity activity, Lifecycle lifecycle, WebView webView, FactoryProvider factoryProvider, BackListnerObserver backListnerObserver) {
        mLifecycle = lifecycle;
        mActivity = activity;
        mWebView = webView;
        mFactoryProvider = factoryProvider;
        mBackListnerObserver = backListnerObserver;
    }

    public BackListnerObserver getBackListnerObserver() {
        return mBackListnerObserver;
    }

    public Lifecycle getLifecycle() {
        return mLifecycle;
    }

    public NativeComponentFactory getNativeComponentFactory() {
        // Not cached; each call goes to the provider.
        return mFactoryProvider.getNativeComponentFactory();
    }

    public VideoControllerFactory getVideoControllerFactory() {
        return mFactoryProvider.getVideoControllerFactory();
    }

    public Activity getActivity() {
        return mActivity;
    }

    public Window getWindow() {
        return mActivity.getWindow();
    }

    /**
     * Goes through getWindow, so it depends on the activity having a window.
     */
    public View getDecorView() {
        return getWindow().getDecorView();
    }

    public WebView getWebView() {
        return mWebView;
    }
}
