// Stand-in for the push SDK's hook that reports push events to analytics.
package com.bytedance.push.interfaze;

import android.content.Context;

import org.json.JSONObject;

public interface IEventSender {
    void onEvent(Context context, String opeType, String clickType, String msgType, long pushId,
                 long curTime, JSONObject jsEvent);

    void onEventV3(String eventName, JSONObject jsEvent);
}
