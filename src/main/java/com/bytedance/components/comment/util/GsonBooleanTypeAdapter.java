/*
 * Reads Booleans from JSON leniently. Booleans are taken as they are, null stays null, a number is
 * true when nonzero, and a string goes through toBoolean. Any other token throws
 * JsonParseException. Writing always emits a plain JSON boolean or null.
 */
package com.bytedance.components.comment.util;

import android.support.annotation.Keep;

import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

@Keep
public class GsonBooleanTypeAdapter extends TypeAdapter<Boolean> {
    @Override
    public void write(JsonWriter out, Boolean value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value.booleanValue());
    }

    @Override
    public Boolean read(JsonReader in) throws IOException {
        final JsonToken peek = in.peek();
        switch (peek) {
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
                // nextInt throws NumberFormatException for a value that is not an int, such as
                // 1.5.
                return in.nextInt() != 0;
            case STRING:
                return toBoolean(in.nextString());
            default:
                throw new JsonParseException("Expected BOOLEAN or NUMBER but was " + peek);
        }
    }

    public static boolean toBoolean(String input) {
        // Only "0", "false" in any case, and "" are false. Any other string, including "no", is
        // true, and so is null.
        return !"0".equals(input) && !"false".equalsIgnoreCase(input) && !"".equals(input);
    }
}
