/*
 * Records, per view, which event names it observes and their ViewEventInfo. Visibility-style
 * observation is delegated to a ViewObserverHelper built with this manager, an executor and a
 * rect. Views are keyed by hashCode, so views with equal hashes share one entry map. addViewEvent
 * tags the view with this manager under view_event_manager, so the manager can be fetched from the
 * view.
 */
package com.ss.android.vangogh.bridge.event;

import android.graphics.Rect;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.ss.android.vangogh.R;
import com.ss.android.vangogh.bridge.IEventExecutor;
import com.ss.android.vangogh.bridge.ViewEventInfo;

import java.util.List;
import java.util.Map;

public class ViewEventObserverManager {

    private ViewObserverHelper mViewObserverHelper;
    private ArrayMap<Integer, ArrayMap<String, ViewEventInfo>> mEventMap = new ArrayMap<>();

    public ViewEventObserverManager(IEventExecutor executor, Rect rect) {
        mViewObserverHelper = new ViewObserverHelper(this, executor, rect);
    }

    public void addViewEvent(View view, String eventName) {
        addViewEvent(view, eventName, null);
    }

    public void addViewEvent(View view, String eventName, ViewEventInfo viewEventInfo) {
        if (view == null) {
            return;
        }
        final int hashCode = view.hashCode();
        ArrayMap<String, ViewEventInfo> eventInfoMap = mEventMap.get(hashCode);
        if (eventInfoMap == null) {
            eventInfoMap = new ArrayMap<>();
        }
        // Null info is allowed, and the two-argument overload passes it. Re-adding a name replaces
        // its info.
        eventInfoMap.put(eventName, viewEventInfo);
        mEventMap.put(hashCode, eventInfoMap);
        view.setTag(R.id.view_event_manager, this);
    }

    public ViewEventInfo getViewEventInfo(View view, String eventName) {
        if (view == null || TextUtils.isEmpty(eventName)) {
            return null;
        }
        int hashCode = view.hashCode();
        ArrayMap<String, ViewEventInfo> eventInfoMap = mEventMap.get(hashCode);
        if (eventInfoMap != null) {
            // The scan gives the same answer as a direct lookup. A name stored with null info
            // returns null, just like an unregistered name.
            for (Map.Entry<String, ViewEventInfo> entry : eventInfoMap.entrySet()) {
                if (eventName.equals(entry.getKey())) return entry.getValue();
            }
        }
        return null;
    }

    public List<String> getViewObserverEvents() {
        return mViewObserverHelper.getViewObserverEvents();
    }

    public void registerViewGlobalObserverListener(View view) {
        mViewObserverHelper.addViewGlobalObserverListener(view);
    }
}
