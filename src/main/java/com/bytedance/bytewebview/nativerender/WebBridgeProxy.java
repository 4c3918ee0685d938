/*
 * Object that NativeRender exposes to page JavaScript as "ttJSCore". Each annotated method
 * forwards its string argument to the target set through setImpl, or logs an error when there is
 * none. Because this object stays fixed while its target is swapped, the JavaScript registration
 * outlives any single NativeRender.
 */
package com.bytedance.bytewebview.nativerender;

import android.webkit.JavascriptInterface;

public class WebBridgeProxy implements WebBridgeInterface {
    /**
     * Null until setImpl is called; every bridge method checks it before forwarding.
     */
    private WebBridgeInterface impl;
    private static final String TAG="WebBridgeProxy";

    /**
     * Called from the page; WebView invokes JavascriptInterface methods on a background thread,
     * not the UI thread.
     */
    @JavascriptInterface
    @Override
    public void insertNativeTag(String tag) {
        if(impl!=null){
            impl.insertNativeTag(tag);
        }else{
            ByteLog.e(TAG,"insertNativeTag error impl is null");
        }
    }

    @JavascriptInterface
    @Override
    public void deleteNativeTag(String tag) {
        if(impl!=null){
            impl.deleteNativeTag(tag);
        }else{
            ByteLog.e(TAG,"deleteNativeTag error impl is null");
        }

    }

    @JavascriptInterface
    @Override
    public void updateNativeTag(String tag) {
        if(impl!=null){
            impl.updateNativeTag(tag);
        }else{
            ByteLog.e(TAG,"updateNativeTag error impl is null");
        }
    }

    @JavascriptInterface
    @Override
    public void nativeTagAction(String tag) {
        if(impl!=null){
            impl.nativeTagAction(tag);
        }else{
            ByteLog.e(TAG,"nativeTagAction error impl is null");
        }
    }

    @JavascriptInterface
    @Override
    public void dispatchAction(String tag) {
        if(impl!=null){
            impl.dispatchAction(tag);
        }else{
            ByteLog.e(TAG,"dispatchAction error impl is null");
        }
    }

    @JavascriptInterface
    @Override
    public void deleteAllNativeTag(String tag) {
        if(impl!=null){
            impl.deleteAllNativeTag(tag);
        }else{
            ByteLog.e(TAG,"deleteAllNativeTag error impl is null");
        }
    }

    /**
     * Package-private, so only code in this package, such as NativeRender, retargets the proxy;
     * passing null makes later calls log errors again.
     */
    void setImpl(WebBridgeInterface obj) {
        ByteLog.i(TAG,"setImpl",obj);
        impl = obj;
    }

}
