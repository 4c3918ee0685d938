/*
 * Records an interest tag together with a status and the moment it was set. toJson serializes a
 * list of these into {"interest": ...}, where the array is embedded as a JSON string rather than
 * as a nested array.
 */
package com.bytedance.article.common.model.feed;

import com.bytedance.utils.commonutils.keep.SerializableCompat;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WordHistory 兴趣标签状态历史。
 */
public class WordHistory implements SerializableCompat {

    public Word word;

    public int status;

    public long timestamp;

    public WordHistory() {
    }

    public WordHistory(Word word, int status) {
        this.word = word;
        this.status = status;
        // Time is stored in units of 100 ms, e.g. 1234567 ms becomes 12345.
        this.timestamp = System.currentTimeMillis() / 100;//ms->100ms
    }

    public static String toJson(List<WordHistory> interest) {
        JSONArray array = new JSONArray();
        if (interest != null) {
            for(WordHistory word: interest) {
                JSONObject object = new JSONObject();
                try {
                    object.put("status", word.status);
                    object.put("timestamp", word.timestamp);
                    // Each entry must have a non-null word. Only JSONException is caught here, so
                    // a null word throws out of toJson.
                    object.put("word_id", word.word.id);
                    object.put("name", word.word.name);
                    if (word.word.extra != null) {
                        // The Gson object is carried over to org.json by reparsing its JSON text.
                        object.put("extra", new JSONObject(word.word.extra.toString()));
                    }
                } catch (JSONException e) {
                }
                array.put(object);
            }
        }
        JSONObject object = new JSONObject();
        try {
            // A null or empty list still gives the key, with the value "[]".
            object.put("interest", array.toString());
        } catch (JSONException e) {
        }
        return object.toString();
    }
}
