/*
 * JSON helpers built on one shared Gson instance: toJson serializes, and the fromJson variants
 * deserialize to a class, to an arbitrary Type, or to a List of a given element class. convert
 * chains toJson into fromJsonType to turn one object into another type. Each deserializer logs any
 * exception through AdLogger.e and LogUtils.logException and returns null instead of throwing.
 * Every method first lets PatchProxy.proxy supply the result when isSupported.
 */
package com.bytedance.ad.utils;

import android.net.Uri;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

public class JsonUtils2 {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Maps whose keys are not primitives or strings are written as arrays of key-value pairs, and
   * HTML characters such as < and & are left unescaped.
   */
  public static final Gson gson =
      new GsonBuilder()
          .enableComplexMapKeySerialization()
          .setExclusionStrategies(
              new ExclusionStrategy() {
                @Override
                public boolean shouldSkipField(FieldAttributes f) {
                  return false;
                }

                @Override
                public boolean shouldSkipClass(Class<?> clazz) {
                  return clazz == Uri.class;
                }
              })
          .disableHtmlEscaping()
          .create();

  public static String toJson(Object object) {
    PatchProxyResult result =
        PatchProxy.proxy(new Object[] {object}, null, changeQuickRedirect, true, 4504);
    if (result.isSupported) {
      return (String) result.result;
    }
    // A null object yields the string "null".
    return gson.toJson(object);
  }

  /**
   * JSON反序列化成类对象的便捷方法
   *
   * @param json json数据
   * @param cls 类Class对象
   * @param <T> 类类型T
   * @return T类对象
   */
  public static <T> T fromJson(String json, Class<T> cls) {
    PatchProxyResult result =
        PatchProxy.proxy(new Object[] {json, cls}, null, changeQuickRedirect, true, 4501);
    if (result.isSupported) {
      return (T) result.result;
    }
    try {
      // Gson returns null for a null json string, so null here can mean either empty input or a
      // parse failure.
      return gson.fromJson(json, cls);
    } catch (Exception e) {
      AdLogger.e("JsonUtil", e.toString());
      LogUtils.logException(e);
      return null;
    }
  }

  /**
   * JSON反序列化成指定类型的对象 一般用于反序列化泛型对象
   *
   * @param json json数据
   * @param type 类类型对象
   * @param <T> 类泛型
   * @return 类对象
   */
  public static <T> T fromJsonType(String json, Type type) {
    PatchProxyResult result =
        PatchProxy.proxy(new Object[] {json, type}, null, changeQuickRedirect, true, 4502);
    if (result.isSupported) {
      return (T) result.result;
    }
    try {
      return gson.fromJson(json, type);
    } catch (Exception e) {
      AdLogger.e("JsonUtil", e.toString());
      LogUtils.logException(e);
      return null;
    }
  }

  /**
   * 列表反序列化
   *
   * @param json json数据
   * @param classParam 类Class对象
   * @param <T> 类类型
   * @return 列表
   */
  public static <T> List<T> fromJsonList(String json, Class classParam) {
    PatchProxyResult result =
        PatchProxy.proxy(new Object[] {json, classParam}, null, changeQuickRedirect, true, 4503);
    if (result.isSupported) {
      return (List) result.result;
    }
    try {
      // ListType makes Gson see List<classParam>, so elements are built as classParam instances
      // instead of generic maps.
      Type token = new ListType(classParam);
      return (List) gson.fromJson(json, token);
    } catch (Exception e) {
      AdLogger.e("JsonUtil", e.toString());
      LogUtils.logException(e);
      return null;
    }
  }

  public static <T> T convert(Object object, Class cls) {
    PatchProxyResult result =
        PatchProxy.proxy(new Object[] {object, cls}, null, changeQuickRedirect, true, 4500);
    if (result.isSupported) {
      return (T) result.result;
    }
    // Round trip through JSON: fields the shared Gson skips, such as Uri, are lost, and a parse
    // failure returns null.
    String json = toJson(object);
    return fromJsonType(json, (Type) cls);
  }

  private static class ListType implements ParameterizedType {
    Class elementClass;

    ListType(Class elementClass) {
      this.elementClass = elementClass;
    }

    @Override
    public Type[] getActualTypeArguments() {
      // Exactly one type argument, the element class, because List has one type parameter.
      return new Type[] {elementClass};
    }

    @Override
    public Type getRawType() {
      return List.class;
    }

    @Override
    public Type getOwnerType() {
      // List is a top-level type, so it has no owner.
      return null;
    }
  }
}
