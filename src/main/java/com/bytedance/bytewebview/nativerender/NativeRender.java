/*
 * Wires a WebView into native rendering. Construction checks the host and the WebView, then builds
 * a NativeContext. When the TTWebSdk core reports that in-browser rendering is available, it also
 * creates a TTRenderContainer and exposes that container's bridge and config to page JavaScript
 * through two proxy objects. Otherwise the WebView itself is the root view and no component
 * adapter exists. The proxies live in a WebView tag, so one registration per WebView is reused and
 * only their targets change. Factories come from this instance first and then from the
 * NativeRenderManger singleton, and back presses go to registered listeners in order.
 */
package com.bytedance.bytewebview.nativerender;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import com.bytedance.bytewebview.nativerender.component.factory.DefaultNativeComponentFactory;
import com.bytedance.bytewebview.nativerender.component.factory.FactoryProvider;
import com.bytedance.bytewebview.nativerender.component.factory.NativeComponentFactory;
import com.bytedance.bytewebview.nativerender.component.factory.NativeComponentMergeFactory;
import com.bytedance.bytewebview.nativerender.component.factory.VideoControllerFactory;
import com.bytedance.bytewebview.nativerender.core.NativeAdapter;
import com.bytedance.bytewebview.nativerender.core.NativeComponentInterface;
import com.bytedance.bytewebview.nativerender.core.NativeContext;
import com.bytedance.bytewebview.nativerender.core.view.TTRenderContainer;
import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.extension.TTWebViewExtension;
import com.bytedance.nativeview.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NativeRender implements FactoryProvider, BackListnerObserver {
    /**
     * Handler bound to the main looper, shared by every instance for posting work onto the UI
     * thread.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static final String TAG = "NativeRender";
    private static final boolean LOCAL_SO = false;
    private TTWebViewExtension mWebViewExtension;
    private Activity mCurrentActivity;
    private WebView mWebView;
    /**
     * View the host should place in its layout: the render container when in-browser rendering is
     * enabled, otherwise the WebView itself; set once in init().
     */
    private View mRoot;
    /**
     * Decided once during construction by isSupportNativeRender and never updated afterwards.
     */
    private boolean mRenderInBrowserEnabled;

    /**
     * Non-null only when rendering is enabled, so getComponentById returns null otherwise.
     */
    private NativeAdapter mNativeAdapter;
    /**
     * Copy-on-write, so listeners can register or unregister from inside onBackPressed without
     * disturbing the loop in progress.
     */
    List<IBackPressedListener> mIBackPressedListeners = new CopyOnWriteArrayList<>();

    private Lifecycle mLifecycle;

    private VideoControllerFactory mVideoControllerFactory;

    private NativeComponentFactory mNativeComponentFactory;

    private NativeContext mNativeContext;

    private TTRenderContainer mTTRenderContainer;

    @Deprecated
    private boolean mPreferEnable = true;

    public NativeRender(Fragment fragment, WebView webView) {
        this(fragment, webView, true);
    }

    public NativeRender(Activity currentActivity, WebView webView) {
        this(currentActivity, webView, true);
    }

    @Deprecated
    public NativeRender(Fragment fragment, WebView webView, boolean preferEnable) {
        NativeRenderManger.getInstance().checkInited();
        // Rejects a null fragment here with its own message; all other arguments are checked in
        // init.
        if (fragment == null) {
            throw new IllegalArgumentException("fragment cannot be null");
        }
        init(fragment, null, webView, preferEnable);
    }

    @Deprecated
    public NativeRender(Activity currentActivity, WebView webView, boolean preferEnable) {
        init(null,currentActivity, webView, preferEnable);
    }


    /**
     * Used only by Builder.build(). The builder's factories are stored before init runs, so they
     * are already set when init passes this instance to the NativeContext and render container.
     */
    private NativeRender(Builder builder) {
        NativeRenderManger.getInstance().checkInited();
        Fragment fragment=builder.mFragment;
        Activity currentActivity=builder.mActivity;
        WebView webView=builder.mWebView;
        mPreferEnable=builder.mPreferEnable;
        mVideoControllerFactory=builder.mVideoControllerFactory;
        mNativeComponentFactory=builder.mNativeComponentFactory;
        init(fragment,currentActivity,webView,mPreferEnable);
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static Context getApplication() {
        return NativeRenderManger.getInstance().getApplication();
    }

    /**
     * The per-instance factory wins; otherwise this falls back to the global one from
     * NativeRenderManger, and returns null when neither is set.
     */
    @Override
    public VideoControllerFactory getVideoControllerFactory() {
        if (mVideoControllerFactory != null) {
            ByteLog.i(TAG, "user object mVideoControllerInterface");
            return mVideoControllerFactory;
        } else {
            VideoControllerFactory global = NativeRenderManger.getInstance().getVideoControllerFactory();
            if (global != null) {
                ByteLog.i(TAG, "user global videoControllerInterface");
                return global;
            }
        }
        return null;
    }

    public void setVideoControllerFactory(VideoControllerFactory videoControllerFactory) {
        this.mVideoControllerFactory = videoControllerFactory;
    }

    @Override
    public NativeComponentFactory getNativeComponentFactory() {
        // Builds a fresh merge factory on each call, adding the instance factory, then the global
        // one, then a DefaultNativeComponentFactory, so the default is always added last and is
        // present even when nothing was configured.
        NativeComponentMergeFactory nativeComponentFactory = new NativeComponentMergeFactory();
        if(mNativeComponentFactory!=null){
            nativeComponentFactory.addFactory(mNativeComponentFactory);
        }
        NativeComponentFactory global=NativeRenderManger.getInstance().getNativeComponentFactory();
        if(global!=null){
            nativeComponentFactory.addFactory(global);
        }
        nativeComponentFactory.addFactory(new DefaultNativeComponentFactory());
        return nativeComponentFactory;
    }

    public void setNativeComponentFactory(NativeComponentFactory nativeComponentFactory) {
        this.mNativeComponentFactory = nativeComponentFactory;
    }

    /**
     * Shared by all constructors. It throws IllegalArgumentException when both host objects are
     * null, the WebView is null, or the WebView already has a parent; disabled JavaScript or an
     * SDK below 17 are only logged.
     */
    private void init(Fragment fragment,Activity currentActivity, WebView webView, boolean preferEnable) {
        NativeRenderManger.getInstance().checkInited();
            if (currentActivity == null && fragment == null) {
            throw new IllegalArgumentException("currentActivity or fragment cannot be null");
        }
        if (webView == null) {
            throw new IllegalArgumentException("webview cannot be null");
        }
        if (webView.getParent() != null) {
            throw new IllegalArgumentException("webview has attach viewgroup");
        }
        if (!webView.getSettings().getJavaScriptEnabled()) {
            ByteLog.e(TAG, "the webview disable javascript,cannot use native render.please setJavaScriptEnabled(true)");
        }
        if (Build.VERSION.SDK_INT < 17) {
            ByteLog.e(TAG, "native render only can enabled above JELLY_BEAN_MR(16)");
        }
        // A fragment takes precedence: if the Builder received both a fragment and an activity,
        // the activity is ignored and the fragment's activity and lifecycle are used.
        if(fragment!=null){
            mCurrentActivity=fragment.getActivity();
            mLifecycle=fragment.getLifecycle();
        }else {
            mCurrentActivity=currentActivity;
            // An activity host must implement LifecycleOwner, otherwise this cast throws
            // ClassCastException.
            mLifecycle=((LifecycleOwner)currentActivity).getLifecycle();
        }
        mWebView=webView;
        mPreferEnable=preferEnable;
        // The context must exist before init(), which hands it to the render container.
        mNativeContext=new NativeContext(getCurrentActivity(),mLifecycle,getWebView(),this,this);
        init();
    }

    public boolean isRenderInBrowserEnabled() {
        return mRenderInBrowserEnabled;
    }

    /**
     * Needs mWebView and mNativeContext, which the overload above sets first.
     */
    private void init() {
        WebView webView = getWebView();
        mWebViewExtension=new TTWebViewExtension(webView);
        mRenderInBrowserEnabled = isSupportNativeRender(mWebViewExtension);
        if (mRenderInBrowserEnabled) {
            mTTRenderContainer = new TTRenderContainer(this,mNativeContext);
            mNativeAdapter = mTTRenderContainer.getNativeAdapter();
            mRoot=mTTRenderContainer;
            // Points the JavaScript-visible proxies at the container's bridge and config,
            // registering the proxies first if this WebView has none yet.
            addJavaScriptInterface(webView,mTTRenderContainer.getWebBridge(),mTTRenderContainer.getWebGlobalConfig());

        }else{
            // Disabled path: nothing is registered with the WebView here, and neither a container
            // nor an adapter is created.
            mRoot=mWebView;
        }
    }

    public NativeComponentInterface getComponentById(int id) {
        if (mNativeAdapter != null) {
            return mNativeAdapter.get(id);
        }
        return null;
    }

    /**
     * Returns false at the first failed check: below API 21 (without logging), when the WebView
     * core is not the TTWebSdk one, or when the extension reports TTRender is not enabled for
     * TTWEBVIEW_V1.
     */
    public static boolean isSupportNativeRender(TTWebViewExtension webViewExtension) {
        if (Build.VERSION.SDK_INT < 21) {
            return false;
        }
        if(!TTWebSdk.isTTWebView()){
            ByteLog.w(TAG,"native render is disable, because ttwebview core is disabled");
            return false;
        }
        if(!webViewExtension.isTTRenderEnabled(TTWebVersion.TTWEBVIEW_V1)){
            ByteLog.w(TAG,"native render is disable, because ttwebview TTRenderInBrowser is disabled ,request so version=",TTWebVersion.TTWEBVIEW_V1);
            return false;
        }
        ByteLog.w(TAG,"native render is able");
        return true;
    }

    /**
     * Instance form that reuses the extension created in init().
     */
    public boolean isSupportNativeRender() {
        return isSupportNativeRender(mWebViewExtension);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public WebView getWebView() {
        return mWebView;
    }
    @Override
    public void registerBackPressedListener(IBackPressedListener backPressedListener) {
        // Null listeners are ignored; the same listener added twice is kept twice, and one
        // unregister removes only one copy.
        if (backPressedListener == null) {
            return;
        }
        mIBackPressedListeners.add(backPressedListener);
    }

    @Override
    public void unregisterBackPressedListener(IBackPressedListener backPressedListener) {
        if (backPressedListener == null) {
            return;
        }
        mIBackPressedListeners.remove(backPressedListener);
    }

    public boolean onBackPressed() {
        // Listeners are asked in registration order, and the first that returns true consumes the
        // event, so later ones are not called; with no listeners this returns false so the host
        // can handle back itself.
        for (IBackPressedListener listener : mIBackPressedListeners) {
            if (listener.onBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public View getRootView() {
        return mRoot;
    }

    /**
     * Does nothing when rendering is disabled, since no container was created.
     */
    public void cleanLayer() {
        if (mTTRenderContainer != null) {
            //清空组件
            mTTRenderContainer.clean();
        }
    }

    /**
     * Only logs the new orientation.
     */
    public void onConfigChanged(Configuration newConfig) {
        ByteLog.i(TAG, "onConfigChanged:orientation=", newConfig.orientation);
    }

    public NativeContext getNativeContext() {
        return mNativeContext;
    }
    private void addJavaScriptInterface(WebView webView,WebBridgeInterface webBridgeProxy, NativeRenderConfigInterface
            nativeRenderConfig) {
        // Null targets are only logged. The proxies are still wired, and the bridge proxy then
        // logs an error on each call instead of forwarding.
        if(webBridgeProxy==null){
            ByteLog.e(TAG,"addJavaScriptInterface webBridgeInterface is null");
        }
        if(nativeRenderConfig==null){
            ByteLog.e(TAG,"addJavaScriptInterface nativeRenderConfigInterface is null");
        }
        WebJavaInterfaceContainer container=null;
        // The tag holds the container from any earlier registration, including the static
        // addJavaScriptInterface(WebView) below, so the JavaScript objects are added once and only
        // their targets change.
        Object object = webView.getTag(R.id.key_web_js_object);
        if (object == null) {
            WebGlobalConfigProxy webGlobalConfigImplProxy=new WebGlobalConfigProxy();

            WebBridgeProxy bridgeProxy=new WebBridgeProxy();

            container=new WebJavaInterfaceContainer(bridgeProxy,webGlobalConfigImplProxy);
            // Registration is skipped on API 16 and below, yet the targets are still set on this
            // new container.
            addJavaScriptInterface(webView,container);
        } else if (!(object instanceof WebJavaInterfaceContainer)) {
            ByteLog.e(TAG, "addJavaScriptInterface ,key_web_js_object:", R.id.key_web_js_object,
                    ",type mismatch,expect type is WebJavaInterfaceContainer", "but the real type is ", object.getClass());
        } else {
            container= (WebJavaInterfaceContainer) object;
        }
        if(container!=null){
            WebBridgeProxy bridgeProxy=container.getWebBridgeProxy();
            WebGlobalConfigProxy configProxy=container.getWebGlobalConfigProxy();
            bridgeProxy.setImpl(webBridgeProxy);
            configProxy.setImpl(nativeRenderConfig);
            ByteLog.i(TAG,"addJavaScriptInterface success");
        }else{
            ByteLog.e(TAG,"addJavaScriptInterface occur error webJavaInterfaceContainer is null");
        }


    }

    /**
     * Registers the config proxy as "ttGlobalConfig" and the bridge proxy as "ttJSCore", then
     * stores the container in the tag so later calls see it and do not register again. It needs an
     * SDK above JELLY_BEAN (16); below that, neither the interfaces nor the tag are set.
     */
    private static  void addJavaScriptInterface(
            WebView webView,WebJavaInterfaceContainer webJavaInterfaceContainer) {

        if(webView==null){
            return;
        }

        Object object = webView.getTag(R.id.key_web_js_object);
        if (object == null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
                webView.addJavascriptInterface(webJavaInterfaceContainer.getWebGlobalConfigProxy(), "ttGlobalConfig");
                webView.addJavascriptInterface(webJavaInterfaceContainer.getWebBridgeProxy(), "ttJSCore");
                webView.setTag(R.id.key_web_js_object, webJavaInterfaceContainer);
            }
        } else if (!(object instanceof WebJavaInterfaceContainer)) {
            ByteLog.e(TAG, "addJavaScriptInterface ,key_web_js_object:", R.id.key_web_js_object,
                    ",type mismatch,expect type is WebJavaInterfaceContainer", "but the real type is ", object.getClass());
        } else {
            ByteLog.i(TAG, "addJavaScriptInterface is already set");
        }
    }

    /**
     * Lets a host expose the JavaScript objects before any NativeRender exists. The config answers
     * isRenderInBrowser by re-running isSupportNativeRender with a new extension on every call,
     * while the bridge has no target until a NativeRender for this WebView sets one.
     */
    public static  void addJavaScriptInterface(
            final WebView webView) {

        if(webView==null){
            return;
        }
        WebGlobalConfigProxy webGlobalConfigImplProxy=new WebGlobalConfigProxy();
        webGlobalConfigImplProxy.setImpl(new NativeRenderConfigInterface() {
            @Override
            public boolean isRenderInBrowser() {
                return isSupportNativeRender(new TTWebViewExtension(webView));
            }
        });

        WebBridgeProxy webBridgeProxy=new WebBridgeProxy();
        WebJavaInterfaceContainer webJavaInterfaceContainer=new WebJavaInterfaceContainer(webBridgeProxy,webGlobalConfigImplProxy);
        addJavaScriptInterface(webView,webJavaInterfaceContainer);
    }
    /**
     * Removes both names and clears the tag, so the next addJavaScriptInterface call creates and
     * registers a new container.
     */
    public static  void removeJavaScriptInterface(
            WebView webView) {
        if (webView == null) {
            return;
        }

        webView.removeJavascriptInterface("ttGlobalConfig");
        webView.removeJavascriptInterface("ttJSCore");
        webView.setTag(R.id.key_web_js_object,null);
    }


    /**
     * Pair of proxies kept in the WebView tag, which lets a later NativeRender find the already
     * registered proxies and retarget them.
     */
    private static class WebJavaInterfaceContainer{
        private WebBridgeProxy mWebBridgeProxy;
        private WebGlobalConfigProxy mWebGlobalConfigProxy;

        WebJavaInterfaceContainer(WebBridgeProxy webBridgeProxy,WebGlobalConfigProxy webGlobalConfigProxy){
            mWebBridgeProxy=webBridgeProxy;
            mWebGlobalConfigProxy=webGlobalConfigProxy;
        }

        public WebBridgeProxy getWebBridgeProxy() {
            return mWebBridgeProxy;
        }

        public WebGlobalConfigProxy getWebGlobalConfigProxy() {
            return mWebGlobalConfigProxy;
        }

        public void setWebBridgeProxy(WebBridgeProxy webBridgeProxy) {
            mWebBridgeProxy = webBridgeProxy;
        }

        public void setWebGlobalConfigProxy(WebGlobalConfigProxy webGlobalConfigProxy) {
            mWebGlobalConfigProxy = webGlobalConfigProxy;
        }
    }


    /**
     * Collects constructor arguments without checking them; build() runs init(), which applies the
     * same rules as the constructors.
     */
    public static  class Builder{
        private VideoControllerFactory mVideoControllerFactory;

        private NativeComponentFactory mNativeComponentFactory;
        private Fragment mFragment;
        private Activity mActivity;
        private WebView mWebView;
        @Deprecated
        private boolean mPreferEnable = true;

        public Builder setWebView(WebView webView) {
            mWebView = webView;
            return this;
        }

        public Builder setFragment(Fragment fragment) {
            mFragment = fragment;
            return this;
        }

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setVideoControllerFactory(VideoControllerFactory videoControllerFactory) {
            mVideoControllerFactory = videoControllerFactory;
            return this;
        }

        public Builder setNativeComponentFactory(NativeComponentFactory nativeComponentFactory) {
            mNativeComponentFactory = nativeComponentFactory;
            return this;
        }

        @Deprecated
        public Builder setPreferEnable(boolean preferEnable) {
            mPreferEnable = preferEnable;
            return this;
        }


        public NativeRender build(){
            return new NativeRender(this);
        }
    }
}
