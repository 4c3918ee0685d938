/*
 * Small helpers that build JSON strings from a map or a single pair, turn a JSON array into a
 * list, and merge map entries into a JSON object without overwriting. Failures are swallowed and
 * show up as an empty string, a shorter list or a partial merge.
 */
package com.bytedance.ttstat;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * A null map returns null, while a map the JSON constructor rejects returns an empty string,
     * so callers can tell the two cases apart.
     */
    public static String mapToJSONString(Map map) {
        if(map == null) {
            return null;
        }

        try {
            JSONObject object = new JSONObject(map);

            return object.toString();
        } catch (Exception e) {
        }

        return "";
    }

    public static String toJSONString(String key, String value) {
        try {
            JSONObject object = new JSONObject();

            return object.put(key, value).toString();
        } catch (JSONException e) {
        }
        return "";
    }

    public static String toJSONString(String key, int value) {
        try {
            JSONObject object = new JSONObject();

            return object.put(key, value).toString();
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * 将 {@link JSONArray} 转成{@link List}
     *
     * @param array json
     * @param <E>   泛型
     * @return list
     */
    @NonNull
    public static <E> List<E> jsonArrayToList(final JSONArray array) {
        if (array == null) {
            return Collections.emptyList();
        }
        final int size = array.length();
        final List<E> values = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            try {
                // The cast is unchecked, so a wrong element type only shows up where the caller
                // uses the element. On an error, the elements read so far are returned.
                values.add((E) array.get(i));
            } catch (Exception ex) {
                ex.printStackTrace();
                return values;
            }
        }
        return values;
    }

    /**
     * 将Map中JSONObject尚未包含的<key, value>put到JSONObject里面
     */
    public static void addMapToJSONObject(JSONObject jsonObject, Map<String, Object> map) {

        if (jsonObject == null || map == null || map.isEmpty()) {
            return;
        }

        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // Keys already in the object keep their values, and putOpt skips entries whose key
                // or value is null. A JSONException ends the loop, leaving the earlier entries
                // merged.
                if (!jsonObject.has(entry.getKey())) {
                    jsonObject.putOpt(entry.getKey(), entry.getValue());
                }
            }

        } catch (JSONException e) {

        }
    }
}
