// Stand-in for the SDK's reflective JSON model reader: fills each @KeyName field of a model (and of
// its superclasses) from the JSON key it names, lets the model's own parseSpecialField and the given
// extra-data delegates read the rest, then calls onFinishParse.
package com.ss.android.common.util.json;

import com.bytedance.article.common.feed.ExtraDataDelegate;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {

    public static <T> T extractObjectFromJson(JSONObject json, Class<T> clazz, List<? extends ExtraDataDelegate<T>> delegates) {
        if (json == null || clazz == null) {
            return null;
        }
        T item;
        try {
            item = clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
        updateObjectFromJson(json, item, delegates);
        return item;
    }

    public static <T> void updateObjectFromJson(JSONObject json, T item, List<? extends ExtraDataDelegate<T>> delegates) {
        if (json == null || item == null) {
            return;
        }
        for (Class<?> c = item.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                KeyName keyName = field.getAnnotation(KeyName.class);
                if (keyName == null || Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                String key = keyName.value();
                if (item instanceof JsonSerializable && ((JsonSerializable) item).parseSpecialField(key, field, json)) {
                    continue;
                }
                if (!json.has(key) || json.isNull(key)) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = readValue(json, key, field);
                    if (value != null) {
                        field.set(item, value);
                    }
                } catch (Exception ignored) {
                    // a value of another type than the field leaves the field as it was
                }
            }
        }
        if (delegates != null) {
            for (ExtraDataDelegate<T> delegate : delegates) {
                delegate.parse(item, json);
            }
        }
        if (item instanceof JsonParseListener) {
            ((JsonParseListener) item).onFinishParse(json);
        }
    }

    private static Object readValue(JSONObject json, String key, Field field) throws Exception {
        Class<?> type = field.getType();
        if (type == int.class || type == Integer.class) {
            return json.getInt(key);
        } else if (type == long.class || type == Long.class) {
            return json.getLong(key);
        } else if (type == boolean.class || type == Boolean.class) {
            Object v = json.get(key);
            return v instanceof Boolean ? (Boolean) v : json.getInt(key) > 0;
        } else if (type == double.class || type == Double.class) {
            return json.getDouble(key);
        } else if (type == float.class || type == Float.class) {
            return (float) json.getDouble(key);
        } else if (type == String.class) {
            return json.getString(key);
        } else if (type == JSONObject.class) {
            return json.getJSONObject(key);
        } else if (type == JSONArray.class) {
            return json.getJSONArray(key);
        } else if (type == int[].class) {
            JSONArray array = json.getJSONArray(key);
            int[] values = new int[array.length()];
            for (int i = 0; i < values.length; i++) {
                values[i] = array.getInt(i);
            }
            return values;
        } else if (List.class.isAssignableFrom(type)
                && field.getGenericType() instanceof ParameterizedType
                && ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] == String.class) {
            JSONArray array = json.getJSONArray(key);
            List<String> values = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                values.add(array.getString(i));
            }
            return values;
        }
        return null;
    }
}
