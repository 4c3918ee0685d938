/*
 * Static JSON helpers that forward every call to the replaceable instance field. By default that
 * object passes each call to one shared Gson. Both fields are public and mutable, so assigning a
 * different ICommentGson or Gson changes the behavior of all four static methods.
 */
package com.bytedance.components.comment.util;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * gson utils class.
 */
public class CommentGson {

    public static Gson gson = new Gson();

    @NonNull
    public static ICommentGson instance = new ICommentGson() {
        @Override
        public <T> T fromJson(String json, Class<T> classOfT) {
            // The shared gson field is read on each call, so replacing it takes effect even while
            // the default instance is in place.
            return gson.fromJson(json, classOfT);
        }

        @Override
        public <T> T fromJson(String json, Type typeOfT) {
            return gson.fromJson(json, typeOfT);
        }

        @Override
        public String toJson(Object src) {
            return gson.toJson(src);
        }

        @Override
        public String toJson(Object src, Type typeOfSrc) {
            return gson.toJson(src, typeOfSrc);
        }
    };

    public static <T> T fromJson(String json, Class<T> classOfT) {
        return instance.fromJson(json, classOfT);
    }

    public static <T> T fromJson(String json, Type typeOfT) {
        return instance.fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return instance.toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return instance.toJson(src, typeOfSrc);
    }
}
