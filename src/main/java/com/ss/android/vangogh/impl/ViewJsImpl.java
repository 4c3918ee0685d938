/*
 * Binds a script-facing view interface to one Android View: show, hide, style updates, child
 * changes and JSON-described animations act directly on it. Event registration stores integer
 * callback ids as view tags keyed by the hash of the lowercased event name. invokeCallback reads
 * an id back with the runtime id kept under another tag and posts a JsCallbackMessage on the
 * MessageBus. Click lookups climb ancestors, so a handler registered on a container answers clicks
 * invoked through its children.
 */
package com.ss.android.vangogh.impl;

import android.animation.AnimatorSet;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.ss.android.messagebus.MessageBus;
import com.ss.android.vangogh.animation.json.JsonAnimatorParser;
import com.ss.android.vangogh.message.common.BaseMessage;
import com.ss.android.vangogh.message.js.message.JsCallbackMessage;
import com.ss.android.vangogh.uimanager.BaseViewManager;
import com.ss.android.vangogh.uimanager.VanGoghStyleAttrInterpreter;
import com.ss.android.vangogh.util.VanGoghErrorHandler;
import com.ss.android.vangogh.util.VanGoghViewUtils;
import com.ss.android.vangogh.views.base.IJSView;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class ViewJsImpl implements IJSView {

    /**
     * The single view every method acts on; also the store for callback and runtime id tags.
     */
    private View mView = null;

    public ViewJsImpl(@NonNull View view) {
        this.mView = view;
    }

    @Override
    public void show() {
        this.mView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        // GONE removes the view from layout entirely rather than leaving an empty space as
        // INVISIBLE would.
        this.mView.setVisibility(View.GONE);
    }

    @Override
    public void update(JSONObject styleObj) {
        if (styleObj == null) {
            return;
        }

        try {
            // Each JSON value is copied as its string form via optString, so numbers and booleans
            // reach the interpreter as text.
            Map<String, String> map = new ConcurrentHashMap<>();
            Iterator<String> iterator = styleObj.keys();
            String key = null;
            while (iterator.hasNext()) {
                key = iterator.next();
                map.put(key, styleObj.optString(key));
            }

            // Views without an associated manager skip styling silently.
            BaseViewManager viewManager = VanGoghViewUtils.getViewManagerByView(this.mView);
            if (viewManager == null) {
                return;
            }

            new VanGoghStyleAttrInterpreter().applyStyleAttributes(viewManager, this.mView, map);

        } catch (Exception e) {
            // Any failure while applying styles is routed to the error handler along with the
            // whole style object for context.
            VanGoghErrorHandler.safeThrowRuntimeException(e, "update style exception：" + styleObj);
        }
    }

    @Override
    public void removeVangoghView() {
        // Does nothing if the view is already detached or its parent is not a ViewGroup.
        ViewParent parent = this.mView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this.mView);
        }
    }

    @Override
    public void removeVangoghAllViews() {
        if (mView instanceof ViewGroup) {
            ((ViewGroup) mView).removeAllViews();
        }
    }

    @Override
    public void addVangoghView(View toAddView) {
        // Index 0 puts the new view in front of existing children; the call dispatches to any
        // subclass override of the two-argument form.
        addVangoghView(toAddView, 0);
    }

    @Override
    public void addVangoghView(View toAddView, int index) {
        if (toAddView == null) {
            return;
        }

        // The child is detached from any old parent first because Android refuses to add a view
        // that already has one; this happens even when mView is not a ViewGroup, leaving the child
        // unattached.
        ViewParent parent = toAddView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(toAddView);
        }

        if (mView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) mView;
            // Negative indexes append; indexes past the end are clamped, so with 3 children index
            // 7 inserts at position 3.
            if (index < 0) {
                group.addView(toAddView);
            } else if (index <= group.getChildCount()) {
                group.addView(toAddView, index);
            } else {
                group.addView(toAddView, group.getChildCount());
            }
        }

    }

    @Override
    public void startAnimation(JSONObject animation) {

        if (animation == null) {
            return;
        }
        try {
            // The parser may return null, in which case nothing starts; parse errors are printed
            // and swallowed.
            AnimatorSet set = JsonAnimatorParser.parse(mView, animation);
            if (set != null) {
                set.start();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoad(int callback) {
        // Mixed-case names are fine since registerCallback lowercases before hashing.
        registerCallback("onLoad", callback);
    }



    @Override
    public void onUnload(int callback) {
        registerCallback("onUnload", callback);
    }

    @Override
    public void onShow(int callback) {
        registerCallback("onShow", callback);
    }

    @Override
    public void onHide(int callback) {
        registerCallback("onHide", callback);
    }

    @Override
    public void onClick(int callback) {
        registerCallback("onClick", callback);
    }

    @Override
    public void onVisibleRect(int callback) {
        registerCallback("onVisibleRect", callback);
    }

    public void registerCallback(String type, int callback) {
        if (TextUtils.isEmpty(type)) {
            return;
        }

        // Registering again for the same event overwrites the earlier id, and names differing only
        // in case share one slot.
        this.mView.setTag(type.toLowerCase().hashCode(), callback);
    }

    private int getCallback(String fixedType) {

        // -1 marks no callback, which invokeCallback rejects.
        if (TextUtils.isEmpty(fixedType)) {
            return -1;
        }

        Object callbackObj = this.mView.getTag(fixedType.toLowerCase().hashCode());
        if (callbackObj == null) {
            return -1;
        }

        return (int) callbackObj;
    }

    // Looks for the callback on the view, then walks up its ancestors.
    private int[] getCallbackAndRuntimeId(View view, String fixedType) {

        if (view == null || TextUtils.isEmpty(fixedType)) {
            return new int[] {-1, -1};
        }

        // Hashing mirrors registerCallback, so a lookup only hits tags stored through it.
        int methodHashCode = fixedType.toLowerCase().hashCode();
        Object callbackObj = view.getTag(methodHashCode);
        if (callbackObj == null) {
            ViewParent parent = view.getParent();
            if (parent instanceof View) {
                return getCallbackAndRuntimeId((View)parent, fixedType);
            } else {
                return new int[] {-1, -1};
            }

        }

        int callbackId = (int) callbackObj;
        // The runtime id comes from the view that owns the callback, which may be an ancestor
        // rather than the view that was clicked.
        int runtimeId = this.getRuntimeId(view);

        return new int[] {callbackId, runtimeId};
    }

    /**
     * Looks up the callback id and runtime id for the event, then posts a message carrying both
     * and the optional JSON params.
     */
    public void invokeCallback(String fixedType, JSONObject jsonObject) {

        if (TextUtils.isEmpty(fixedType)) {
            return;
        }

        String type = fixedType.toLowerCase();
        int callback = -1;
        int jsRunChainId = -1;

        // Only click events bubble to ancestors; every other event must be registered on this view
        // itself.
        if ("onclick".toLowerCase().equals(type)) {
            int[] callbackAndRuntimeId = getCallbackAndRuntimeId(mView, fixedType);
            if (callbackAndRuntimeId != null && callbackAndRuntimeId.length == 2) {
                callback = callbackAndRuntimeId[0];
                jsRunChainId = callbackAndRuntimeId[1];
            }

        } else {
            callback = this.getCallback(fixedType);
            jsRunChainId = this.getRuntimeId(mView);
        }

        // invalid callbackId or runtimeId
        if (callback < 0 || jsRunChainId <= 0) {
            return;
        }

        JsCallbackMessage message = JsCallbackMessage.obtain();
        message.setJsRuntimeId(jsRunChainId);
        message.setCallbackId(callback);
        message.setExecuteAndRemove(false);
        // Without a JSON object the message carries no params at all.
        if (jsonObject != null) {
            message.setParams(jsonObject.toString());
        }

        sendMessage(message);
    }

    // The JS runtime id is kept under tag key -1660; 0 when absent.
    private int getRuntimeId(View view) {
        // A missing tag fails on unboxing and a non-int tag fails the cast; both give 0, which
        // invokeCallback treats as invalid.
        try {
            Object object = view.getTag(-1660);
            return (int) object;
        } catch (Exception e) {
        }
        return 0;
    }

    private void sendMessage(BaseMessage message) {
        if (message == null) {
            return;
        }
        // Delivery is left to the shared MessageBus; null messages never reach it.
        MessageBus.getInstance().post(message);
    }

    @Override
    public ViewJsImpl getViewJsImpl() {
        return this;
    }

}
