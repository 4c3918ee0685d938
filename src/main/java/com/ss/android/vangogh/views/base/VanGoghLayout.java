/*
 * A flex layout container from TTYogaLayout that script can drive: every IJSView call is forwarded
 * unchanged to one ViewJsImpl built for this view in the constructor. show also runs GrowingIO
 * tracking after the real show. It asks VdsAgent which platform type ViewJsImpl.show matches and
 * reports through the matching VdsAgent hook.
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
import com.ss.android.vangogh.yoga.TTYogaLayout;

import org.json.JSONObject;

public class VanGoghLayout extends TTYogaLayout implements IJSView {


    /**
     * Protected so subclasses can reach the same helper; it is bound to this view and never
     * reassigned here.
     */
    protected ViewJsImpl mViewJsImpl;

    public VanGoghLayout(Context context) {
        this(context, null);
    }

    public VanGoghLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors chain into this one, so mViewJsImpl is set however
     * the layout is built.
     */
    public VanGoghLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewJsImpl = new ViewJsImpl(this);
    }

    /**
     * Returns the same instance on every call.
     */
    @Override
    public ViewJsImpl getViewJsImpl() {
        return mViewJsImpl;
    }

    @Override
    @JavascriptMethod
    public void show() {
        // The helper does the actual showing first; the checks below only report it.
        ViewJsImpl viewJsImpl = mViewJsImpl;
        viewJsImpl.show();
        // GrowingIO 埋点
        boolean handled = false;
        // Each check names ViewJsImpl.show by its JVM descriptor and asks whether it belongs to a
        // given platform class; handled stops later checks once one matches, so at most one report
        // is made.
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
        // This is the last candidate, so handled is not updated afterwards.
        if (!handled && VdsAgent.isRightClass("com/ss/android/vangogh/impl/ViewJsImpl", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) viewJsImpl);
        }
    }

    @Override
    @JavascriptMethod
    public void hide() {
        // Like the remaining methods, a plain delegate that adds nothing to the helper's
        // behaviour.
        mViewJsImpl.hide();
    }

    @Override
    @JavascriptMethod
    public void update(JSONObject data) {
        mViewJsImpl.update(data);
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
    public void removeVangoghView() {
        mViewJsImpl.removeVangoghView();
    }

    @Override
    @JavascriptMethod
    public void removeVangoghAllViews() {
        mViewJsImpl.removeVangoghAllViews();
    }

    @Override
    @JavascriptMethod
    public void startAnimation(JSONObject configuration) {
        mViewJsImpl.startAnimation(configuration);
    }

    @Override
    @JavascriptMethod
    public void onLoad(int tag) {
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
