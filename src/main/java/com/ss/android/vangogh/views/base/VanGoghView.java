/*
 * A plain View exposed to script through IJSView, with each call handed to a private ViewJsImpl
 * bound to this view. show runs the helper first and then the same VdsAgent tracking sequence used
 * by VanGoghLayout, reporting through at most one hook.
 */
package com.ss.android.vangogh.views.base;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.vangogh.impl.ViewJsImpl;
import com.ss.android.vangogh.message.js.JavascriptMethod;

import org.json.JSONObject;

public class VanGoghView extends View implements IJSView {


    /**
     * Private here, unlike in VanGoghLayout, so subclasses reach it only through getViewJsImpl.
     */
    private ViewJsImpl mViewJsImpl;

    public VanGoghView(Context context) {
        this(context, null);
    }

    public VanGoghView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so the helper exists before any script call.
     */
    public VanGoghView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewJsImpl = new ViewJsImpl(this);
    }

    @Override
    public ViewJsImpl getViewJsImpl() {
        return mViewJsImpl;
    }

    @Override
    @JavascriptMethod
    public void show() {
        ViewJsImpl viewJsImpl = mViewJsImpl;
        // The real showing happens in the helper before any tracking check runs.
        viewJsImpl.show();
        // GrowingIO 埋点
        boolean handled = false;
        // The four checks test the helper's show method against Dialog, Toast, TimePickerDialog
        // and PopupMenu in that order; the handled flag makes the first match win.
        if (VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) (Object) viewJsImpl);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) viewJsImpl);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) viewJsImpl);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) viewJsImpl);
        }
    }

    @Override
    @JavascriptMethod
    public void hide() {
        // From here on each method only forwards its arguments unchanged to the helper.
        mViewJsImpl.hide();
    }

    @Override
    @JavascriptMethod
    public void update(JSONObject data) {
        mViewJsImpl.update(data);
    }

    @Override
    @JavascriptMethod
    public void removeVangoghView() {
        // Removal and insertion calls go through the helper, so this class keeps no child
        // bookkeeping of its own.
        mViewJsImpl.removeVangoghView();
    }

    @Override
    @JavascriptMethod
    public void removeVangoghAllViews() {
        mViewJsImpl.removeVangoghAllViews();
    }

    @Override
    @JavascriptMethod
    public void addVangoghView(View view) {
        mViewJsImpl.addVangoghView(view);
    }

    @Override
    @JavascriptMethod
    public void addVangoghView(View view, int index) {
        mViewJsImpl.addVangoghView(view, index);
    }

    @Override
    @JavascriptMethod
    public void startAnimation(JSONObject configuration) {
        mViewJsImpl.startAnimation(configuration);
    }

    @Override
    @JavascriptMethod
    public void onLoad(int tag) {
        // Lifecycle callbacks pass the tag through untouched, and the helper decides what to do
        // with it.
        mViewJsImpl.onLoad(tag);
    }

    @Override
    @JavascriptMethod
    public void onUnload(int tag) {
        mViewJsImpl.onUnload(tag);
    }

    @Override
    @JavascriptMethod
    public void onShow(int tag) {
        mViewJsImpl.onShow(tag);
    }

    @Override
    @JavascriptMethod
    public void onHide(int tag) {
        mViewJsImpl.onHide(tag);
    }

    @Override
    @JavascriptMethod
    public void onClick(int tag) {
        mViewJsImpl.onClick(tag);
    }

    @Override
    @JavascriptMethod
    public void onVisibleRect(int tag) {
        mViewJsImpl.onVisibleRect(tag);
    }
}
