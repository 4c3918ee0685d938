/*
 * Stores one theme's style sheet as a map from style class name to that class's property/value
 * strings. The sheet comes from JSON text or an object whose values are themselves JSON objects,
 * one per class. write and read turn this map, plus the theme, into one JSON object and back.
 */
package com.ss.android.vangogh;

import com.ss.android.vangogh.util.VanGoghErrorHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VanGoghStyle implements IVanGoghModelCacher<VanGoghStyle> {
    public static final String DEFAULT_THEME = "default";
    private String mTheme;
    /**
     * Class name to its property/value pairs; repeated extraction merges classes into this one
     * map.
     */
    private Map<String, Map<String, String>> classStyleMap = new HashMap<>();

    public VanGoghStyle() {
    }

    public VanGoghStyle(String theme) {
        mTheme = theme;
    }

    public void extractStyle(String styleJson) {
        try {
            JSONObject style = new JSONObject(styleJson);
            extractStyle(style);
        } catch (JSONException e) {
            // Text that is not valid JSON adds nothing; the failure is reported together with the
            // theme.
            VanGoghErrorHandler.safeThrowRuntimeException(e, "style样式json解析错误， theme = " + mTheme);
        }
    }

    public void extractStyle(JSONObject styleJson) {
        try {
            Iterator<String> iterator = styleJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                // Each value is taken as text and parsed again as an object, e.g.
                // {"title":{"color":"red"}} stores title with color=red.
                extractStyle(key, styleJson.optString(key));
            }
        } catch (JSONException e) {
            // A class value that is not an object ends the loop; classes already extracted stay in
            // the map.
            VanGoghErrorHandler.safeThrowRuntimeException(e, "style样式json解析错误， theme = " + mTheme);
        }
    }

    private void extractStyle(String styleClassName, String styleJsonString) throws JSONException {
        Map<String, String> styleMap = new HashMap<String, String>();
        JSONObject styleValueJsonBoject = new JSONObject(styleJsonString);
        Iterator<String> valueIterator = styleValueJsonBoject.keys();
        while (valueIterator.hasNext()) {
            String valueKey = valueIterator.next();
            String valueValue = styleValueJsonBoject.optString(valueKey);
            styleMap.put(valueKey, valueValue);
        }
        // A repeated class name replaces its earlier property map.
        classStyleMap.put(styleClassName, styleMap);
    }

    public Map<String, Map<String, String>> getClassStyleMap() {
        return classStyleMap;
    }

    @Override
    public void write(JSONObject out) {
        if (out == null) {
            return;
        }

        try {
            out.putOpt("theme", mTheme);

            JSONObject classStyleMapJson = new JSONObject();
            for (Map.Entry<String, Map<String, String>> classStyle : classStyleMap.entrySet()) {
                String key = classStyle.getKey();
                Map<String, String> value = classStyle.getValue();

                JSONObject valueJson = new JSONObject();
                for (Map.Entry<String, String> valueEntry : value.entrySet()) {
                    valueJson.putOpt(valueEntry.getKey(), valueEntry.getValue());
                }

                classStyleMapJson.putOpt(key, valueJson);
            }
            out.putOpt("classStyle", classStyleMapJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public VanGoghStyle read(JSONObject in) {
        if (in == null) {
            return this;
        }

        // A missing theme becomes an empty string.
        mTheme = in.optString("theme");

        JSONObject classStyleMapJson = in.optJSONObject("classStyle");
        // Classes are merged into the existing map; entries whose value is not an object are
        // skipped.
        if (classStyleMapJson != null) {
            Iterator<String> iterator = classStyleMapJson.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                JSONObject valueJson = classStyleMapJson.optJSONObject(key);
                if (valueJson != null) {
                    Map<String, String> valueMap = new HashMap<>();
                    Iterator<String> valueMapIterator = valueJson.keys();
                    while (valueMapIterator.hasNext()) {
                        String valueKey = valueMapIterator.next();
                        valueMap.put(valueKey, valueJson.optString(valueKey));
                    }
                    classStyleMap.put(key, valueMap);
                }
            }
        }

        return this;
    }
}
