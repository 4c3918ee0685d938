/*
 * Parses JSON text with json-simple and turns it into plain Java collections, recursing through
 * both containers. Nested objects become HashMap values and nested arrays become ArrayList values.
 * Strings, numbers, booleans and nulls pass through unchanged. The two private helpers call each
 * other, so any depth of mixed nesting is handled.
 */
package com.tt.appbrandplugin.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * 将 JSON 字符串递归转换为 Map / List 结构
 */
public class MpSchemaHelper {

    public static Map<String, Object> getMapFromJson(String json) throws Exception {
        JSONParser parser = new JSONParser();
        // The top-level value must be a JSON object: a top-level array or scalar fails this cast
        // with ClassCastException, and malformed text makes parse throw.
        JSONObject jsonObject = (JSONObject) parser.parse(json);
        return getMapFromJson(jsonObject);
    }

    private static Map<String, Object> getMapFromJson(JSONObject jsonObject) throws Exception {
        // A HashMap does not keep the source key order, whereas the list helper below keeps
        // element order by index.
        Map<String, Object> map = new HashMap<>();
        for (Object obj : jsonObject.keySet()) {
            String key = (String) obj;
            Object value = jsonObject.get(key);
            if (value instanceof JSONArray) {
                value = getArrayFromJsonArray((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = getMapFromJson((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    private static List<Object> getArrayFromJsonArray(JSONArray jsonArray) throws Exception {
        List<Object> list = new ArrayList<>();
        for (int i=0; i < jsonArray.size(); i++) {
            Object value = jsonArray.get(i);
            if (value instanceof JSONArray) {
                value = getArrayFromJsonArray((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = getMapFromJson((JSONObject) value);
            }
            list.add(value);
        }
        return list;
    }
}
