/*
 * Holds one view's attributes: id, template, class names, style attributes as strings, and event
 * infos by event name. Instances come from obtain and can be returned with recycle to a small
 * static pool, which obtain draws from only when virtual layout is switched on. The extract
 * methods fill the maps from JSON text or plain pairs. write and read turn the whole set into one
 * JSON object and back.
 */
package com.ss.android.vangogh;

import com.ss.android.vangogh.bridge.ViewEventInfo;
import com.ss.android.vangogh.util.VanGoghErrorHandler;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewAttributes implements IVanGoghModelCacher<ViewAttributes> {

    public static final String DEFAULT_ATTRS_NAME = "VanGogh-Default-Attribute";
    /**
     * Upper bound on pooled instances kept by recycle.
     */
    private static final int MAX_CACHE_COUNT = 5;

    /**
     * 是否开启虚拟Layout
     */
    private static final boolean USE_VIRTUAL_LAYOUT = false;

    private static final LinkedList<ViewAttributes> mCaches = new LinkedList<>();

    static ViewAttributes obtain() {
        // With the flag false, obtain always builds a new instance and never draws from the pool.
        if (USE_VIRTUAL_LAYOUT) {
            int count = mCaches.size();
            if (count > 0) {
                return mCaches.remove(count - 1);
            } else {
                return new ViewAttributes();
            }
        } else {
            return new ViewAttributes();
        }
    }

    public String id;
    public String template;
    public String[] classNames;
    //style标签内可配置的属性
    private static final String[] SELF_ATTRS = new String[]{
            // 背景色
            "background-color",
            // 进入高亮背景色
            "highlight-background-color",
            // 选择背景色
            "selected-background-color",
            // 圆角率
            "border-radius",
            // 边框颜色
            "border-color",
            // 边框宽度
            "border-width",
            // alpha
            "alpha",
            // 锚点位置
            "anchor-type"
    };

    /**
     * ConcurrentHashMap rejects null keys and values, so each put here needs both to be non-null.
     */
    public final Map<String, String> styleAttrs = new ConcurrentHashMap<>(); // 样式属性 [attr : argument]
    public final Map<String, ViewEventInfo> eventInfos = new ConcurrentHashMap<>(); // 事件 [eventName : eventInfo]


    public boolean canUseVirtualLayout() {
        return USE_VIRTUAL_LAYOUT;
    }

    private ViewAttributes() {
    }

    /**
     * Clears every field, then keeps this instance only while fewer than five are pooled; beyond
     * that it is simply dropped.
     */
    public void recycle() {
        id = null;
        template = null;
        classNames = null;
        styleAttrs.clear();
        eventInfos.clear();

        if (mCaches.size() < MAX_CACHE_COUNT) {
            mCaches.add(this);
        }
    }

    /**
     * 提取样式属性，全部存储进styleAttrs
     *
     * @param attrs 样式的属性
     */
    public void extractStyleAttrs(String attrs) {
        try {
            // Parsing fails before any put, so bad text leaves styleAttrs untouched; the error is
            // reported with the raw text.
            JSONObject data = new JSONObject(attrs);
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String attr = iterator.next();
                styleAttrs.put(attr, data.optString(attr));
            }
        } catch (JSONException e) {
            VanGoghErrorHandler.safeThrowRuntimeException(e, "属性Json格式错误：" + attrs);
        }
    }

    /**
     * 提取事件属性信息
     *
     * @param eventName 事件名称
     * @param eventJson 事件json
     */
    public void extractEventAttrs(String eventName, String eventJson) {
        ViewEventInfo eventInfo = ViewEventInfo.extractEventAttrs(eventJson);
        // A null from the parser is skipped, so an event whose JSON cannot be used adds nothing.
        if (eventInfo != null) {
            eventInfos.put(eventName, eventInfo);
        }
    }

    public void extractOtherAttrs(String otherAttr, String attr) {
        // Other attributes share the style map, so a name used by both overwrites the other.
        styleAttrs.put(otherAttr, attr);
    }

    public void addExtraStyleAttrs(Map<String, String> attrs) {
        if (attrs == null) {
            return;
        }
        for (Map.Entry<String, String> attr : attrs.entrySet()) {
            // Later values replace existing attributes with the same name.
            styleAttrs.put(attr.getKey(), attr.getValue());
        }
    }

    @Override
    public void write(JSONObject out) {
        if (out == null) {
            return;
        }
        try {
            out.putOpt("id", id);

            out.putOpt("template", template);

            JSONArray classNamesJson = new JSONArray();
            // A null classNames is written as an empty array, so it reads back as a zero-length
            // array, not null.
            if (classNames != null) {
                for (String className : classNames) {
                    classNamesJson.put(className);
                }
            }
            out.putOpt("classNames", classNamesJson);

            JSONObject styleJson = new JSONObject();
            for (Map.Entry<String, String> styleAttrsEntry : styleAttrs.entrySet()) {
                styleJson.putOpt(styleAttrsEntry.getKey(), styleAttrsEntry.getValue());
            }
            out.putOpt("style", styleJson);

            JSONObject eventJson = new JSONObject();
            for (Map.Entry<String, ViewEventInfo> viewEventInfoEntry : eventInfos.entrySet()) {
                ViewEventInfo viewEventInfo = viewEventInfoEntry.getValue();
                JSONObject valueJson = new JSONObject();
                viewEventInfo.write(valueJson);
                eventJson.putOpt(viewEventInfoEntry.getKey(), valueJson);
            }
            out.putOpt("event", eventJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewAttributes read(JSONObject in) {
        if (in == null) {
            return this;
        }
        // Clearing first means the result holds only what the input carries, not earlier contents.
        recycle();

        // Missing id or template becomes an empty string.
        id = in.optString("id");

        template = in.optString("template");

        JSONArray classNamesJson = in.optJSONArray("classNames");
        if (classNamesJson != null) {
            classNames = new String[classNamesJson.length()];
            for (int i = 0; i < classNames.length; i++) {
                classNames[i] = classNamesJson.optString(i);
            }
        }

        JSONObject styleJson = in.optJSONObject("style");
        if (styleJson != null) {
            Iterator<String> styleJsonIterator = styleJson.keys();
            while (styleJsonIterator.hasNext()) {
                String key = styleJsonIterator.next();
                styleAttrs.put(key, styleJson.optString(key));
            }
        }

        JSONObject eventJson = in.optJSONObject("event");
        if (eventJson != null) {
            Iterator<String> eventJsonIterator = eventJson.keys();
            while (eventJsonIterator.hasNext()) {
                String key = eventJsonIterator.next();
                ViewEventInfo viewEventInfo = new ViewEventInfo();
                // Each event object is handed to a new ViewEventInfo, which fills itself from it.
                viewEventInfo.read(eventJson.optJSONObject(key));
                eventInfos.put(key, viewEventInfo);
            }
        }

        return this;
    }
}
