// Stand-in for the common util's track-url parser: reads an ad's track URL list given as a JSON
// array (of strings or {"url": ...} objects) or as the JSON text of one.
package com.ss.android.common.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UriParser {
    /** The URLs of obj; urlArray[0] (when given) receives them as one JSON array text. */
    public static List<String> parseTrackUrl(Object obj, String[] urlArray) {
        JSONArray array = null;
        if (obj instanceof JSONArray) {
            array = (JSONArray) obj;
        } else if (obj instanceof String) {
            try {
                array = new JSONArray((String) obj);
            } catch (JSONException e) {
                array = new JSONArray().put(obj);
            }
        }
        List<String> urls = new ArrayList<>();
        if (array == null) return urls;
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            String url = item instanceof JSONObject ? ((JSONObject) item).optString("url") : (item == null ? null : item.toString());
            if (url != null && !url.isEmpty()) urls.add(url);
        }
        if (urlArray != null && urlArray.length > 0) urlArray[0] = new JSONArray(urls).toString();
        return urls;
    }

    public static List<String> parseTrackUrlStr(String value) {
        if (value == null || value.isEmpty()) return null;
        return parseTrackUrl(value, null);
    }
}
