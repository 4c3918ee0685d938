package com.bytedance.components.comment.util;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONObject;

/**
 * 将json对象读取为字符串保存
 */
public class Json2StringAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        // Written back as a JSON string, not as an object.
        out.value(value);
    }

    @Override
    public String read(JsonReader reader) {
        // Empty object used as the fallback, so null or unreadable input reads as "{}", never as
        // null.
        JSONObject jsonObject = new JSONObject();
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return jsonObject.toString();
            }
            // A string value is kept as is, without checking that it holds JSON.
            if (reader.peek() == JsonToken.STRING) {
                return reader.nextString();
            }
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                try {
                    while (reader.hasNext()) {
                        // Every value is read with nextString. A nested object or array ends the
                        // copy, and fields read before it are kept.
                        jsonObject.put(reader.nextName(), reader.nextString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                reader.endObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
