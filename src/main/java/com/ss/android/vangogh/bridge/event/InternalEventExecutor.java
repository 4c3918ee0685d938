/*
 * Applies the built-in view methods start_animation, show and hide to a target view. The target is
 * looked up by the "target" key of the first argument object, then by the event's target id. If
 * neither lookup finds a view, the view that fired the event is used. The method returns false in
 * every case, so callers cannot read success from it.
 */
package com.ss.android.vangogh.bridge.event;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.vangogh.R;
import com.ss.android.vangogh.animation.AnimatorUtils;
import com.ss.android.vangogh.animation.IAnimatorListener;
import com.ss.android.vangogh.api.log.LoggerHelper;
import com.ss.android.vangogh.bridge.IEventExecutor;
import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.util.VanGoghViewUtils;

import org.json.JSONObject;

public class InternalEventExecutor<BizInfo> implements IEventExecutor<BizInfo> {

    @Override
    public boolean executeEvent(BizInfo bizInfo, View view, ViewEventInfo viewEventInfo, String eventName) {
        return executeEvent(bizInfo, view, viewEventInfo, eventName, null);
    }

    public boolean executeEvent(BizInfo bizInfo, View view, ViewEventInfo viewEventInfo, String eventName,
                                final IAnimatorListener animatorListener) {
        // The animator listener is passed only to AnimatorUtils.startAnimation. show, hide,
        // unknown names and the early returns never call it.
        if (viewEventInfo == null) {
            return false;
        }
        LoggerHelper.getLogger().v("InternalEventExecutor", "EventName:" + eventName
                + ", params:" + viewEventInfo.getParamsObject());
        JSONObject paramsObject = viewEventInfo.getParamsObject();
        View findView = VanGoghViewUtils.findViewById(view,
                paramsObject != null ? paramsObject.optString("target") : "");
        if (findView == null && !TextUtils.isEmpty(viewEventInfo.getTargetId())) {
            findView = VanGoghViewUtils.findViewById(view, viewEventInfo.getTargetId());
        }
        // For example, args {"target":"title"} with no match for "title" and target id "card" fall
        // back to "card". If that also finds nothing, the triggering view itself is changed.
        view = findView != null ? findView : view;
        if (view == null) {
            LoggerHelper.getLogger().v("InternalEventExecutor", "target view is null");
            return false;
        }
        switch (viewEventInfo.getEventName()) {
            case ViewEventInfo.METHOD_NAME_START_ANIMATION:
                // A view whose forbidden_add_view_animation tag is Boolean true skips the
                // animation and returns without notifying the listener.
                Object tag = view.getTag(R.id.forbidden_add_view_animation);
                if ((tag instanceof Boolean) && ((Boolean) tag)) {
                    return false;
                }
                if (paramsObject != null) {
                    AnimatorUtils.startAnimation(view, paramsObject.optString("animation"), animatorListener);
                }
                break;
            case ViewEventInfo.METHOD_NAME_SHOW:
                setViewVisible(view, true);
                break;
            case ViewEventInfo.METHOD_NAME_HIDE:
                setViewVisible(view, false);
                break;
        }
        return false;
    }

    private void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // hide uses GONE, so the view also gives up its layout space rather than just not drawing.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
