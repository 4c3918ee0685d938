// Stand-in for the comment SDK's JSON (de)serializer interface; CommentGson supplies a Gson-backed one.
package com.bytedance.components.comment.util;

import java.lang.reflect.Type;

public interface ICommentGson {
    <T> T fromJson(String json, Class<T> classOfT);

    <T> T fromJson(String json, Type typeOfT);

    String toJson(Object src);

    String toJson(Object src, Type typeOfSrc);
}
