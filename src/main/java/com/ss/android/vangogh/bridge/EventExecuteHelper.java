/*
 * Maps event names to ViewEventInfo entries and forwards triggered events to one IEventExecutor.
 * executeEvent looks up the registered entry, or builds a default one for an unknown name. It can
 * override the entry's first argument with caller params, then takes bizInfo from the view's
 * ViewContextData before delegating. A separate list records names declared as supported, but
 * executeEvent does not check it.
 */
package com.ss.android.vangogh.bridge;

import android.text.TextUtils;
import android.view.View;

import com.ss.android.vangogh.ViewContextData;
import com.ss.android.vangogh.util.VanGoghViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventExecuteHelper {

    private Map<String, ViewEventInfo> mViewEventInfoMap = new HashMap<>();
    private List<String> mSupportEventNames = new ArrayList<>();
    private IEventExecutor mEventExecutor;

    public EventExecuteHelper(IEventExecutor executor) {
        mEventExecutor = executor;
    }

    public void addEvent(ViewEventInfo viewEventInfo, String eventName) {
        if (TextUtils.isEmpty(eventName) || viewEventInfo == null) {
            return;
        }
        // A later registration under the same name replaces the earlier one.
        mViewEventInfoMap.put(eventName, viewEventInfo);
    }

    public void executeEvent(View view, String eventName) {
        executeEvent(view, eventName, null);
    }

    public void executeEvent(View view, String eventName, JSONObject params) {
        if (mEventExecutor == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        ViewEventInfo viewEventInfo = mViewEventInfoMap.get(eventName);
        // Unregistered names still run, with a single empty-object argument that params replace.
        if (viewEventInfo == null) {
            JSONArray eventArgs = new JSONArray();
            eventArgs.put(new JSONObject());

            viewEventInfo = new ViewEventInfo(eventName, eventArgs);
        }
        // The params are written into the stored ViewEventInfo itself, so the override is still
        // there on later calls for the same name that pass no params.
        if (params != null) {
            viewEventInfo.setEventParamObject(params);
        }
        ViewContextData contextData = VanGoghViewUtils.getContextDataByView(view);
        // A view without context data still fires the event, with null bizInfo.
        Object bizInfo = contextData != null ? contextData.getBizInfo() : null;
        mEventExecutor.executeEvent(bizInfo, view, viewEventInfo, eventName);
    }

    public void addSupportEvent(String eventName) {
        mSupportEventNames.add(eventName);
    }

    public List<String> getSupportEventNames() {
        return mSupportEventNames;
    }

    public ViewEventInfo getViewEventInfo(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return null;
        }
        return mViewEventInfoMap.get(eventName);
    }
}
