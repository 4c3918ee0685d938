/*
 * Gson adapter that turns a JSON value into a String field. A string passes through, an object
 * becomes flat JSON text, and anything else becomes "{}". Writing emits the held String as a JSON
 * string literal, so an object that was read in is written back quoted rather than as an object.
 */
package com.ss.android.xigualive.api.data;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONObject;

public class Json2StringAdapter extends TypeAdapter<String> {
    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }

        writer.value(value);
    }


    @Override
    public String read(JsonReader reader) {

        JSONObject result = new JSONObject();

        try {
            // A null token is consumed so the reader moves on, and it gives "{}" rather than null.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return result.toString();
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
                            // For example, {"a":"x","b":1,"c":[2]} yields {"a":"x","b":"1"}: the
                            // number is read as text and the array is skipped.
                            result.put(name, reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                    }
                } catch (Exception e) {
                    // A failure inside the loop keeps the fields already put, and the code still
                    // goes on to endObject.
                    e.printStackTrace();
                }
                reader.endObject();
            } else {
                reader.skipValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Other token kinds, such as arrays, numbers or booleans, are skipped and give "{}".
        return result.toString();
    }
}
