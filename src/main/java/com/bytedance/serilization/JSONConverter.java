/*
 * Static wrappers over one shared Gson instance that turn JSON into objects and back. The Type
 * overloads carry generic types that a Class cannot express.
 */
package com.bytedance.serilization;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;

/**
 * Json序列化/反序列化工具类
 */

public class JSONConverter {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return GSON.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return GSON.fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }

    public static <T> String toJson(Object src, Type typeOfSrc) {
        return GSON.toJson(src, typeOfSrc);
    }


    /**
     * Delegates to Gson's internal type helper, which returns a normalized form of the given type.
     */
    public static Type canonicalize(Type type){
        return $Gson$Types.canonicalize(type);
    }

    /**
     * 反序列化时，如果发生异常将返回null
     */
    public static <T> T fromJsonSafely(String json, Class<T> classOfT){
        // Any exception from parsing is swallowed. A null result therefore means either bad input
        // or JSON that itself decodes to null.
        try {
            return GSON.fromJson(json, classOfT);
        } catch (Exception e){

        }
        return null;
    }

    /**
     * 反序列化时，如果发生异常将返回null
     */
    public static <T> T fromJsonSafely(String json, Type typeOfT) {
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (Exception e){

        }
        return null;
    }

}
