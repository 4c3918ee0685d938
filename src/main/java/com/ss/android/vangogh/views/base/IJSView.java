/*
 * Defines the script-facing contract of a VanGogh view: show, hide, update, child add and remove,
 * and animation calls, plus lifecycle callbacks keyed by an int tag, each marked with
 * JavascriptMethod. The implementations in this package hand every call to the ViewJsImpl returned
 * by getViewJsImpl.
 */
package com.ss.android.vangogh.views.base;

import android.view.View;

import com.ss.android.vangogh.impl.ViewJsImpl;
import com.ss.android.vangogh.message.js.JavascriptMethod;

import org.json.JSONObject;

public interface IJSView<T extends View> {
    /**
     * Callback names matching the on-prefixed methods below, one constant per callback.
     */
    String CALLBACK_ON_LOAD = "onLoad";
    String CALLBACK_ON_UNLOAD = "onUnload";
    String CALLBACK_ON_SHOW = "onShow";
    String CALLBACK_ON_HIDE = "onHide";
    String CALLBACK_ON_CLICK = "onClick";
    String CALLBACK_ON_VISIBLE_RECT = "onVisibleRect";

    /**
     * The implementations here create this helper in their constructors, so it is set before any
     * script call arrives.
     */
    ViewJsImpl getViewJsImpl();

    /**
     * 展示
     */
    @JavascriptMethod
    void show();

    /**
     * 隐藏
     */
    @JavascriptMethod
    void hide();

    /**
     * 更新自身
     *
     * @param data
     */
    @JavascriptMethod
    void update(JSONObject data);

    /**
     * 添加Vangogh View
     *
     * @param view
     */
    @JavascriptMethod
    void addVangoghView(View view);

    @JavascriptMethod
    void addVangoghView(View view, int index);

    /**
     * 移除当前View
     */
    @JavascriptMethod
    void removeVangoghView();

    @JavascriptMethod
    void removeVangoghAllViews();

    @JavascriptMethod
    void startAnimation(JSONObject configuration);

    /**
     * 各种回调
     *
     * @param tag
     */
    @JavascriptMethod
    void onLoad(int tag);

    @JavascriptMethod
    void onUnload(int tag);

    @JavascriptMethod
    void onShow(int tag);

    @JavascriptMethod
    void onHide(int tag);

    @JavascriptMethod
    void onClick(int tag);

    @JavascriptMethod
    void onVisibleRect(int tag);
}
