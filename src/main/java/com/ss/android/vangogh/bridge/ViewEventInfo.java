/*
 * Holds one event description: its name, a JSON array of arguments, a subscriber name, a target id
 * and the raw attribute JSON. extractEventAttrs builds one from attribute text, and
 * getParamsObject reads the first argument as an object. write and read copy the fields to and
 * from a JSON object for caching. Argument elements may themselves be nested event descriptions,
 * which the dispatcher parses again with extractEventAttrs.
 */
package com.ss.android.vangogh.bridge;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.android.vangogh.IVanGoghModelCacher;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewEventInfo implements IVanGoghModelCacher<ViewEventInfo> {

    /**
     * Some constants share a value: "onload" appears twice, and "onstop" serves both Lottie and
     * video. Code comparing names cannot tell those pairs apart.
     */
    public static final String EVENT_NAME_SHOW = "onshow"; // 可见
    public static final String EVENT_NAME_SHOW_OVER = "onshowover";
    public static final String EVENT_NAME_LOAD = "onload";
    public static final String EVENT_NAME_UNLOAD = "onunload"; // 从视图树上移除
    public static final String EVENT_NAME_FOCUS = "onfocus"; // 获取焦点
    public static final String EVENT_NAME_UNFOCUS = "onunfocus"; // 失去焦点
    public static final String EVENT_NAME_VISIBLE_RECT = "onvisiblerect"; // 可见矩形
    public static final String EVENT_INCREASE = "increase";
    public static final String EVENT_DECREASE = "decrease";
    public static final String EVENT_VIDEO_REPLAY = "onreplay";
    public static final String EVENT_VIDEO_RESUME = "onresume";
    public static final String EVENT_LOTTIE_START = "onstart";
    public static final String EVENT_LOTTIE_STOP = "onstop";
    public static final String EVENT_VIDEO_PLAY = "onplay";
    public static final String EVENT_VIDEO_PAUSE = "onpause";
    public static final String EVENT_ONLOAD = "onload";
    public static final String EVENT_VIDEO_PROGRESS = "onprogress";
    public static final String EVENT_VIDEO_COMPLETE = "onplayover";
    public static final String EVENT_VIDEO_STOP = "onstop";
    public static final String EVENT_VIDEO_ERROR = "onerror";
    public static final String EVENT_ONCLICK = "onclick";
    public static final String EVENT_ONDRAW_START = "ondrawstart";
    public static final String EVENT_ONDRAW_FINISH = "ondrawfinish";
    public static final String EVENT_FINISH = "onfinish";
    public static final String METHOD_NAME_START_ANIMATION = "start_animation";
    public static final String METHOD_NAME_SHOW = "show";
    public static final String METHOD_NAME_HIDE = "hide";

    private String mEventName;
    /**
     * Usually element 0 is the main argument object. For composite events such as "every", "some"
     * or "chain", each element is instead one nested event description.
     */
    private JSONArray mEventParams;
    /**
     * Only extractEventAttrs sets this, to the whole parsed attribute object, including any keys
     * beyond event, args, subscribe and id.
     */
    private JSONObject mOtherParams;
    private String mSubscriberName;
    private String mTargetId;

    public ViewEventInfo() {
    }

    public ViewEventInfo(String eventName, JSONArray eventParams) {
        mEventName = eventName;
        mEventParams = eventParams;
    }

    public ViewEventInfo(String eventName, JSONArray eventParams, String subscribe, String targetId) {
        this(eventName, eventParams);
        mSubscriberName = subscribe;
        mTargetId = targetId;
    }

    public ViewEventInfo(String eventName, JSONArray eventParams, String subscribe, String targetId, JSONObject
            otherParams) {
        this(eventName, eventParams, subscribe, targetId);
        mOtherParams = otherParams;
    }

    /**
     * A missing or empty "event" gives null. "args" that parse as an array are used as they are;
     * otherwise they are parsed as one object and wrapped in a one-element array. Absent args give
     * an empty array. optString returns nested JSON as its text, so args may be written either as
     * a string or as raw JSON. Malformed input goes to VanGoghErrorHandler and yields null.
     */
    public static ViewEventInfo extractEventAttrs(String attrText) {
        try {
            JSONObject jsonObject = new JSONObject(attrText);
            String eventName = jsonObject.optString("event");
            if (TextUtils.isEmpty(eventName)) {
                return null;
            }
            String argsStr = (String) jsonObject.optString("args");
            JSONArray eventParams;
            if (!TextUtils.isEmpty(argsStr)) {
                try {
                    eventParams = new JSONArray(argsStr);
                } catch (Exception e) {
                    eventParams = null;
                }
                if (eventParams == null) {
                    // If args is neither a valid array nor a valid object, this throws
                    // JSONException and the whole call returns null.
                    JSONObject eventParamOnlyObject = new JSONObject(argsStr);
                    eventParams = new JSONArray();
                    eventParams.put(eventParamOnlyObject);
                }
            } else {
                eventParams = new JSONArray();
            }

            // optString yields "" for absent keys, so subscribe and targetId are empty strings
            // rather than null.
            String subscribe = jsonObject.optString("subscribe");
            String targetId = jsonObject.optString("id");

            ViewEventInfo eventInfo = new ViewEventInfo(eventName, eventParams, subscribe, targetId, jsonObject);

            return eventInfo;
        } catch (JSONException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "属性Json格式错误：" + attrText);
        }
        return null;
    }

    public String getEventName() {
        return mEventName;
    }

    public JSONArray getParams() {
        return mEventParams;
    }

    public @NonNull
    JSONObject getParamsObject() {
        // With no arguments a fresh empty object comes back. Otherwise the stored element 0 is
        // returned itself, so edits to it change this event's arguments. A non-object element 0
        // fails the cast and also yields an empty object.
        if (mEventParams == null || mEventParams.length() == 0) {
            return new JSONObject();
        }
        try {
            return (JSONObject) mEventParams.opt(0);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getSubscriberName() {
        return mSubscriberName;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public JSONObject getOtherParams() {
        return mOtherParams;
    }

    public void setEventParams(JSONArray eventParams) {
        mEventParams = eventParams;
    }

    /**
     * Replaces element 0, so getParamsObject returns this param and repeated calls do not grow the
     * array.
     */
    public void setEventParamObject(JSONObject param) {
        if (mEventParams == null) {
            mEventParams = new JSONArray();
        }
        try {
            mEventParams.put(0, param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void write(JSONObject out) {
        // A null target is ignored. putOpt skips null values, so unset fields are left out of the
        // output.
        if (out == null) {
            return;
        }
        try {
            out.putOpt("eventName", mEventName);
            out.putOpt("eventParams", mEventParams);
            out.putOpt("otherParams", mOtherParams);
            out.putOpt("subscriber", mSubscriberName);
            out.putOpt("targetId", mTargetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewEventInfo read(JSONObject jsonObject) {
        if (jsonObject == null) {
            return this;
        }
        // Overwrites every field in place and returns this. Missing string keys become "" rather
        // than null, so a round trip turns a null subscriber or target id into an empty string.
        mEventName = jsonObject.optString("eventName");
        mEventParams = jsonObject.optJSONArray("eventParams");
        mOtherParams = jsonObject.optJSONObject("otherParams");
        mSubscriberName = jsonObject.optString("subscriber");
        mTargetId = jsonObject.optString("targetId");
        return this;
    }
}
