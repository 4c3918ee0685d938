/*
 * Decides whether an event is kept, and can remove blacklisted parameter keys from the event's
 * JSON in place. Subclasses supply the two rules: which event names are blocked and which
 * parameter names are blocked for a given event. Both blacklist tables are protected fields for
 * subclasses to fill. AppLog uses the result only for event_v3 events, where false drops the
 * event.
 */
package com.ss.android.common.applog;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public abstract class EventFilter {
    protected HashSet<String> eventNames;
    protected HashMap<String, HashSet<String>> paramFilters;

    /**
     * Parameters are stripped only when eventNames is non-empty and paramFilters holds a non-empty
     * set for this exact event name; every path except an empty name or a blocked event returns
     * true.
     */
    public final boolean filter(String eventName, JSONObject params) {
        // EventName没有也不记录
        if (TextUtils.isEmpty(eventName)) {
            return false;
        }
        // 黑名单可为空，即收集所有事件
        if (eventNames != null && eventNames.size() > 0) {
            // 黑名单事件不上报
            if (isBlockedEvent(eventName)) {
                return false;
            }
            // Param过滤不是必须，没有直接放过
            if (params == null) {
                return true;
            }
            // 该事件没有参数黑名单时，所有参数都记录
            if (paramFilters == null || paramFilters.size() <= 0) {
                return true;
            }
            if (!paramFilters.containsKey(eventName) ) {
                return true;
            }
            HashSet<String> blackParams = paramFilters.get(eventName);
            if (blackParams == null || blackParams.size() <= 0) {
                return true;
            }
            // Blocked keys are removed from the caller's JSONObject itself, so the change is
            // visible after filter returns; an exception during removal is ignored and that key
            // stays.
            Iterator<String> it = params.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (isBlockedParam(blackParams, key)) {
                    try {
                        it.remove();
                    } catch (Throwable e) {
                    }
                }
            }
        }
        return true;
    }

    protected abstract boolean isBlockedEvent(String eventName);

    protected abstract boolean isBlockedParam(HashSet<String> eventParams, String paramName);

}
