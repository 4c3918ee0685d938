/*
 * Base for module parsers that turn a JS call into work on a native object. Subclasses implement
 * parser. reflectMethod renames the method through convertMethodName, converts each argument
 * through convertValue, finds a matching method by name and argument types, and invokes it only if
 * it carries @JavascriptMethod. invokeCallback builds a JsCallbackMessage and posts it on the
 * shared MessageBus.
 */
package com.ss.android.vangogh.message.js.parse;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.ss.android.messagebus.MessageBus;
import com.ss.android.vangogh.message.js.JavascriptMethod;
import com.ss.android.vangogh.message.js.message.BaseJsMessage;
import com.ss.android.vangogh.message.js.message.JsCallbackMessage;

import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseModuleParser {

    /**
     * 解析js的消息
     */
    public abstract String parser(int jsRuntimeId, String method, JSONObject params, int callbackId);

    /**
     * A negative callbackId, such as MessageParser's default of -1, or a runtime id of 0 or less
     * means no message is sent. ExecuteAndRemove is left false, so getJsMethod on the message
     * yields "van.emitEvent".
     */
    void invokeCallback(int jsRuntimeId, int callbackId, String params) {
        //参数不合法，不发送
        if (callbackId < 0 || jsRuntimeId <= 0) {
            return;
        }

        JsCallbackMessage message = JsCallbackMessage.obtain();
        message.setJsRuntimeId(jsRuntimeId);
        message.setCallbackId(callbackId);

        if (params != null) {
            message.setParams(params);
        }

        sendMessage(message);
    }

    private void sendMessage(BaseJsMessage message) {
        if (message == null) {
            return;
        }
        MessageBus.getInstance().post(message);
    }

    Object reflectMethod(Object tar, String name, JSONArray params) {
      if (tar == null || TextUtils.isEmpty(name)) {
        return null;
      }

      name = convertMethodName(name);

      try {
        Class<?>[] parameters = null;
        Object[] objs = null;
        // With no params both arrays stay null; getDeclaredMethod treats a null type array as
        // empty, so a no-argument method is looked up.
        if (params != null) {
          parameters = new Class[params.length()];
          objs = new Object[params.length()];

          for (int i = 0; i < params.length(); i++) {
            Object param = params.get(i);
            param = convertValue(param);

            parameters[i] = convertClass(param);
            objs[i] = param;
          }
        }

        // If no class in the chain declares the method, getMethod returns null and the exception
        // that follows is caught below, giving null like any other failure.
        Method method = getMethod(tar.getClass(), name, parameters);
        JavascriptMethod annotation = method.getAnnotation(JavascriptMethod.class);
        if (annotation != null) {
          return method.invoke(tar, objs);
        } else {
          return null;
        }

      } catch (Exception e) {
        Log.v("UIModuleParser", "parser message inflect method exception:" + e.getMessage());
        e.printStackTrace();
        return null;
      }
    }

    /**
     * getDeclaredMethod ignores inherited methods, so the search walks from the given class up
     * through its superclasses to Object, matching non-public methods too.
     */
    private Method getMethod(Class<?> argClass, String name, Class<?>... parameters) {
        Method method;
        try {
            method = argClass.getDeclaredMethod(name, parameters);
        } catch (NoSuchMethodException ex) {
            if (argClass != Object.class) {
                method = getMethod(argClass.getSuperclass(), name, parameters);
            } else {
                method = null;
            }
        }
        return method;
    }

    protected Object convertValue(Object param) {
        return param;
    }

    /**
     * Maps types so that boxed JSON values match declared parameters: for ["ViewID:a", 3, 1.5],
     * after conversion the lookup uses (View, int, double), and any View subclass matches a View
     * parameter.
     */
    protected Class<?> convertClass(Object arg) {
      Class clazz = arg.getClass();
      if (arg instanceof View) {
        return View.class;
      }
      if (clazz == Integer.class) {
        return Integer.TYPE;
      }
      if (clazz == Float.class || clazz == Double.class) {
        return Double.TYPE;
      }
      return clazz;
    }

    protected String convertMethodName(String name) {
        return name;
    }
}
