/*
 * Gson deserializer that returns a JSON object as its compact text, so a nested object can fill a
 * String field; getAsJsonObject throws for arrays and primitives.
 */
package com.ss.android.xigualive.api.data;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class JsonObjectDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        return json.getAsJsonObject().toString();
    }

}
