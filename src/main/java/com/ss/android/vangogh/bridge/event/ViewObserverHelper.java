/*
 * Wires a view's declared events to listeners and forwards each triggered event to the
 * IEventExecutor, along with the view's current biz info and the event name. For each event name
 * it asks the manager for a ViewEventInfo and installs a listener only when one exists. Focus
 * changes and scroll changes are watched on the view's ViewTreeObserver, load and unload through
 * attach state, clicks through the click listener, and show and show-over through a
 * ViewVisibilityWatcher. The detach listener also removes the focus and scroll listeners, but it
 * exists only when a load or unload info was found.
 */
package com.ss.android.vangogh.bridge.event;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.bridge.IEventExecutor;
import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.util.VanGoghViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ViewObserverHelper {

    private ViewEventObserverManager mViewEventObserverManager;
    /**
     * Event names this helper can install listeners for; each string is both the lookup key passed
     * to the manager and the event name passed to the executor.
     */
    private List<String> mViewObserverEvents = new ArrayList<>();
    private Rect mImpressionRect; // 曝光判定区域，为null时按View是否可见进行判定
    private IEventExecutor mEventExecutor;

    ViewObserverHelper(ViewEventObserverManager viewEventObserverManager, IEventExecutor eventExecutor, Rect impressionRect) {
        this.mViewEventObserverManager = viewEventObserverManager;
        this.mEventExecutor = eventExecutor;
        this.mImpressionRect = impressionRect;
        mViewObserverEvents.add("onshow");
        mViewObserverEvents.add("onshowover");
        mViewObserverEvents.add("onload");
        mViewObserverEvents.add("onunload");
        mViewObserverEvents.add("onfocus");
        mViewObserverEvents.add("onunfocus");
        mViewObserverEvents.add("onvisiblerect");
        mViewObserverEvents.add("onclick");
    }

    /**
     * Each call installs a fresh set of listeners; nothing here checks whether the view has
     * already been wired.
     */
    void addViewGlobalObserverListener(final View view) {
        if (view == null) {
            return;
        }

        //设置焦点改变的监听
        final ViewEventInfo focusEventInfo = mViewEventObserverManager.getViewEventInfo(view, "onfocus");
        final ViewEventInfo unfocusEventInfo = mViewEventObserverManager.getViewEventInfo(view, "onunfocus");
        ViewTreeObserver.OnGlobalFocusChangeListener focusChangeListener = null;
        if (focusEventInfo != null || unfocusEventInfo != null) {
            focusChangeListener = new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    // Fires only when focus crosses the view's boundary, either the view gaining
                    // focus or losing it. Focus moving between two other views is ignored, as is
                    // the view being both old and new focus.
                    if ((oldFocus == view && newFocus != view) || (newFocus == view && oldFocus != view)) {
                        final String focusEvent = newFocus == view ? "onfocus" : "onunfocus";
                        // Only one of the pair may have been declared, so the null check below
                        // skips dispatch for the side without an info.
                        ViewEventInfo focusInfo = newFocus == view ? focusEventInfo : unfocusEventInfo;
                        if (focusInfo != null) {
                            mEventExecutor.executeEvent(getBizInfo(view), view, focusInfo, focusEvent);
                        }
                    }
                }
            };
            view.getViewTreeObserver().addOnGlobalFocusChangeListener(focusChangeListener);
        }

        //设置在屏幕内的矩形范围(bounds属性)
        final ViewEventInfo visibleRectInfo = mViewEventObserverManager.getViewEventInfo(view, "onvisiblerect");
        ViewTreeObserver.OnScrollChangedListener scrollChangedListener = null;
        if (visibleRectInfo != null) {
            scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
                // Per-listener copy of the last dispatched rect, so scroll callbacks that leave
                // the view's on-screen geometry unchanged do not dispatch again.
                private android.graphics.Rect mLastRect;

                @Override
                public void onScrollChanged() {
                    // The rect is all zeros when the view is not visible, so hiding the view
                    // produces one dispatch reporting 0%.
                    Rect rect = getViewVisibleRect(view);
                    if (mLastRect == null
                            || rect.left != mLastRect.left
                            || rect.right != mLastRect.right
                            || rect.top != mLastRect.top
                            || rect.bottom != mLastRect.bottom) {
                        mLastRect = rect;
                        // Percent of the measured size that is on screen. For example, 540 visible
                        // of 1080 measured gives 50, and 300 of 300 gives 100.
                        float xPercent = ((float) (rect.right - rect.left) / (float) view.getMeasuredWidth())
                                * 100f;
                        float yPercent = ((float) (rect.bottom - rect.top) / (float) view.getMeasuredHeight())
                                * 100f;
                        // The percentages are written into the info's params object, or a new one
                        // if it has none, and stored back on the info. The executor therefore sees
                        // the latest width and height values.
                        JSONObject jsonObject = visibleRectInfo.getParamsObject();
                        jsonObject = getVisibleRectArgs(jsonObject, xPercent, yPercent);
                        visibleRectInfo.setEventParamObject(jsonObject);

                        mEventExecutor.executeEvent(getBizInfo(view), view, visibleRectInfo, "onvisiblerect");
                    }
                }
            };
            view.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }

        //设置加载完成，卸载的监听
        final ViewEventInfo loadEventInfo = mViewEventObserverManager.getViewEventInfo(view, "onload");
        final ViewEventInfo unloadEventInfo = mViewEventObserverManager.getViewEventInfo(view, "onunload");
        if (loadEventInfo != null || unloadEventInfo != null) {
            // Final copies let the anonymous detach listener capture whichever listeners were
            // actually created above (either may be null).
            final ViewTreeObserver.OnGlobalFocusChangeListener finalFocusChangeListener = focusChangeListener;
            final ViewTreeObserver.OnScrollChangedListener finalScrollChangedListener = scrollChangedListener;
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (loadEventInfo != null) {
                        mEventExecutor.executeEvent(getBizInfo(view), view, loadEventInfo, "onload");
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    //进行动画时的onunload不回调
                    if (unloadEventInfo != null && "start_animation".equals(unloadEventInfo.getEventName())) {
                        return;
                    }
                    mEventExecutor.executeEvent(getBizInfo(view), view, unloadEventInfo, "onunload");
                    if (finalFocusChangeListener != null) {
                        view.getViewTreeObserver().removeOnGlobalFocusChangeListener(finalFocusChangeListener);
                    }
                    if (finalScrollChangedListener != null) {
                        view.getViewTreeObserver().removeOnScrollChangedListener(finalScrollChangedListener);
                    }
                }
            });
        }

        //设置点击事件监听
        final ViewEventInfo clickEventInfo = mViewEventObserverManager.getViewEventInfo(view, "onclick");
        if (clickEventInfo != null) {
            // Replaces any click listener previously set on the view.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    mEventExecutor.executeEvent(getBizInfo(view), view, clickEventInfo, "onclick");
                }
            });
        }

        // 设置曝光监听
        final ViewEventInfo onShowInfo = mViewEventObserverManager.getViewEventInfo(view, "onshow");
        final ViewEventInfo onShowOverInfo = mViewEventObserverManager.getViewEventInfo(view, "onshowover");
        if (onShowOverInfo != null || onShowInfo != null) {
            // The watcher is not stored here; observerView registers it with the view's listeners
            // and tags the view with it. The firstShow flag is not used by this callback.
            new ViewVisibilityWatcher(view, mImpressionRect, new ViewVisibilityWatcher.ViewVisibleChangedListener() {
                @Override
                public void onShow(boolean firstShow) {
                    if (onShowInfo != null) {
                        mEventExecutor.executeEvent(getBizInfo(view), view, onShowInfo, "onshow");
                    }
                }

                @Override
                public void onShowOver() {
                    if (onShowOverInfo != null) {
                        mEventExecutor.executeEvent(getBizInfo(view), view, onShowOverInfo, "onshowover");
                    }
                }
            }).observerView();
        }
    }

    /**
     * Looked up at event time rather than at setup, so it reflects the context data attached to
     * the view when the event fires. Returns null if the view has none.
     */
    private Object getBizInfo(View view) {
        Object bizInfo = null;
        ViewContextData vgi = VanGoghViewUtils.getContextDataByView(view);
        if (vgi != null) {
            bizInfo = vgi.getBizInfo();
        }
        return bizInfo;
    }

    /**
     * Returns the helper's own list rather than a copy, so changes made by a caller affect this
     * helper.
     */
    List<String> getViewObserverEvents() {
        return mViewObserverEvents;
    }

    /**
     * The percentages are truncated by the int cast, so 66.7 becomes "66%". A non-null params
     * object is modified in place. If putOpt throws, the trace is printed and the object is
     * returned with whatever was set.
     */
    private JSONObject getVisibleRectArgs(JSONObject paramObject, float xPercent, float yPercent) {
        if (paramObject == null) {
            paramObject = new JSONObject();
        }
        try {
            paramObject.putOpt("width", ((int) xPercent) + "%");
            paramObject.putOpt("height", ((int) yPercent) + "%");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return paramObject;
    }

    /**
     * Exceptions from getGlobalVisibleRect are swallowed and leave visible false. Both that case
     * and an off-screen view yield a rect of all zeros.
     */
    private android.graphics.Rect getViewVisibleRect(View view) {
        android.graphics.Rect rect = new android.graphics.Rect();
        boolean visible = false;
        try {
            visible = view.getGlobalVisibleRect(rect);
        } catch (Exception e) {}
        if (!visible) {
            rect.left = 0;
            rect.right = 0;
            rect.top = 0;
            rect.bottom = 0;
        }
        return rect;
    }
}
