// Stand-in for the settings SDK's Gson converter: a setting's JSON text to and from its model with
// Gson. The model type is the subclass's type argument; without one the text is read as plain
// maps and lists.
package com.bytedance.news.common.settings.converter;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class GsonConverter<T> implements ITypeConverter<T> {
    private static final Gson GSON = new Gson();

    public static <E> E fromJson(String json, Class<E> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <E> E fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    @Override
    public T to(String value) {
        Type type = Object.class;
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            type = ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return GSON.fromJson(value, type);
    }

    @Override
    public String from(T value) {
        return GSON.toJson(value);
    }
}
