// Stand-in for the SDK's JSON model interface: lets a model read (parseSpecialField) or write
// (seriSpecialField) a @KeyName field itself; true means the field is handled.
package com.ss.android.common.util.json;

import java.lang.reflect.Field;

import org.json.JSONObject;

public interface JsonSerializable {

    boolean parseSpecialField(String key, Field field, JSONObject json);

    boolean seriSpecialField(String key, Field field, JSONObject json);
}
