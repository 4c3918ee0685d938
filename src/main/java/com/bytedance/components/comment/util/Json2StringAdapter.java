/*
 * Stores a JSON field as a String. A string token is returned unchanged. An object is flattened
 * into a JSONObject that keeps only its string and number members, and that object's text is
 * returned. Null and every other token yield "{}". write emits the stored String as a JSON string
 * value, so an object read in is written back as a quoted string.
 */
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
        out.value(value);
    }

    @Override
    public String read(JsonReader reader) {
        JSONObject jsonObject = new JSONObject();
        try {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                // JSON null becomes "{}" rather than a Java null.
                return jsonObject.toString();
            }
            if (reader.peek() == JsonToken.STRING) {
                return reader.nextString();
            }
            if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                reader.beginObject();
                try {
                    while (reader.hasNext()) {
                        // String and number values are read with nextString. Other values are
                        // skipped, and the fields around them are kept.
                        String name = reader.nextName();
                        JsonToken token = reader.peek();
                        if (token == JsonToken.STRING || token == JsonToken.NUMBER) {
                            // Numbers are kept as text and so become strings: {"a":1,"b":true}
                            // yields {"a":"1"}.
                            jsonObject.put(name, reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                    }
                } catch (Exception e) {
                    // After a failure the members collected so far are kept. endObject may then
                    // throw, and the outer catch still returns them.
                    e.printStackTrace();
                }
                reader.endObject();
            } else {
                // Arrays, booleans and numbers at the top level are consumed and give "{}".
                reader.skipValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
