/*
 * Stacks the page's WebView over a NativeViewLayout that hosts native components, with both layers
 * filling the container so native views appear beneath the web content. The constructor wires a
 * NativeAdapter into the native layer and builds a WebBridge around the same adapter. The
 * extension's per-layer scroll and bounds callbacks are forwarded to the native layer so it
 * follows the page. Touches reach the children first and are also handed to the WebView when
 * nothing consumed them, or when the event is a down.
 */
package com.bytedance.bytewebview.nativerender.core.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.bytewebview.nativerender.ByteLog;
import com.bytedance.bytewebview.nativerender.NativeRender;
import com.bytedance.bytewebview.nativerender.NativeRenderConfigInterface;
import com.bytedance.bytewebview.nativerender.WebBridgeInterface;
import com.bytedance.bytewebview.nativerender.core.NativeAdapter;
import com.bytedance.bytewebview.nativerender.core.NativeContext;
import com.bytedance.bytewebview.nativerender.core.webbridge.WebBridge;
import com.bytedance.lynx.webview.extension.TTWebViewExtension;
import com.bytedance.lynx.webview.glue.IWebViewExtension;

/**
 * <p> webview + native view 容器 view </p>
 * <P> native view 层收到的滑动和位置变化事件都是 webview 透传过去的 </P>
 */
public class TTRenderContainer extends ViewGroup {

    private static final String TAG = "TTRenderContainer";

    private NativeViewLayout mBackNativeViewLayout;

    private NativeAdapter mNativeAdapter;

    private NativeRender mNativeRender;

    private WebView mWebView;

    private WebBridgeInterface mWebBridge;

    private NativeContext mNativeContext;

    private TTWebViewExtension mTTWebViewExtension;

    private NativeRenderConfigInterface mWebGlobalConfig;


    /**
     * Order matters here. mNativeContext and mTTWebViewExtension must be set before initView,
     * because initView builds the NativeAdapter from them. initView must run before the WebBridge
     * is built, because the bridge captures mNativeAdapter.
     */
    public TTRenderContainer(NativeRender nativeRender, NativeContext nativeContext) {
        super(nativeRender.getCurrentActivity());

        setFocusable(true);
        setFocusableInTouchMode(true);

        mNativeRender = nativeRender;
        mNativeContext = nativeContext;

        mWebView = mNativeRender.getWebView();
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        mTTWebViewExtension = new TTWebViewExtension(mWebView);
        initView(nativeRender.getCurrentActivity());

        // Reads the flag from NativeRender on every call, so the config reflects NativeRender's
        // current state rather than a value captured at construction.
        mWebGlobalConfig = new NativeRenderConfigInterface() {
            @Override
            public boolean isRenderInBrowser() {
                return mNativeRender.isRenderInBrowserEnabled();
            }
        };
        mWebBridge = new WebBridge(mWebView, mNativeAdapter);
    }

    public void clean() {
        mNativeAdapter.clean();
    }

    public NativeAdapter getNativeAdapter() {
        return mNativeAdapter;
    }

    /**
     * Called from the constructor. It adds the WebView first, inserts the native layer below it,
     * and hooks the extension's layer callbacks so the native layer tracks the web content.
     */
    protected void initView(Context context) {
        if (mNativeRender.isRenderInBrowserEnabled()) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(mWebView, layoutParams);

        mBackNativeViewLayout = new NativeViewLayout(mNativeRender, 1);
        mNativeAdapter = new NativeAdapter(mNativeContext, mTTWebViewExtension);
        mBackNativeViewLayout.setAdapter(mNativeAdapter);

        // native 层放在 webview 之下
        LayoutParams nativeLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 makes the native layer draw first. Since ViewGroup offers touches to children
        // from last to first, the WebView also gets each touch before the native layer does.
        addView(mBackNativeViewLayout, 0, nativeLayoutParams);

        ByteLog.d(TAG, "start setPlatformViewLayersScrollListener");
        mTTWebViewExtension.setPlatformViewLayersScrollListener(new IWebViewExtension.PlatformViewLayersScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int layerIndex) {
                mBackNativeViewLayout.onBackNativeScrollChanged(l, t, layerIndex);
            }

            @Override
            public void onBoundsChanged(int left, int top, int right, int bottom, int layerIndex) {
                mBackNativeViewLayout.onChildBoundsChanged(left, top, right, bottom, layerIndex);
            }
        });
        ByteLog.d(TAG, "end setPlatformViewLayersScrollListener");
    }

    public WebView getWebView() {
        return this.mWebView;
    }

    public WebBridgeInterface getWebBridge() {
        return mWebBridge;
    }

    public NativeRenderConfigInterface getWebGlobalConfig() {
        return mWebGlobalConfig;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every visible child is placed at the container's own top-left with its measured size.
        // The l, t, r, b bounds are not used, so the children overlap exactly.
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.GONE) {
                continue;
            }

            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the WebView and the native layer are measured, against the container's own specs.
        // super.onMeasure then sizes the container with the default View rules.
        measureChild(mWebView, widthMeasureSpec, heightMeasureSpec);
        measureChild(mBackNativeViewLayout, widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!super.dispatchTouchEvent(ev)) {
            // 滑动事件没有被子 view 处理，那么往 webview 投递
            mWebView.dispatchTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 保证 touch down 事件也下发到 web
            mWebView.dispatchTouchEvent(ev);
        }
        // Returning true for every event, including ACTION_DOWN, keeps the rest of each gesture
        // coming to this container even when no child took the down event.
        return true;
    }
}
