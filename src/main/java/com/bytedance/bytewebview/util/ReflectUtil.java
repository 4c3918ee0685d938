/*
 * Calls methods by reflection and turns most failures into a null result rather than an exception.
 * The overloads differ in what they look up and how they fail. The static no-arg lookup by class
 * name is silent, and the static lookup with parameter types prints the stack trace. The instance
 * call logs to Log.e except in a few known cases, and the last overload only finds a declared
 * method without calling it.
 */
package com.bytedance.bytewebview.util;

import android.os.Build;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

public class ReflectUtil {

    /**
     * Only public static no-arg methods are found; any failure, including a missing class, yields
     * null without logging.
     */
    public static Object reflect(String className, String methodName) {
        try {
            Class<?> clz = Class.forName(className);
            Method proMethod = clz.getMethod(methodName);
            return proMethod.invoke(null);
        } catch (Throwable e) {
            return null;
        }

    }

    /**
     * Invokes a public static method; on failure it prints the stack trace and returns null.
     */
    public static Object reflect(Class<?> clz, String methodName, Class<?>[] classArray, Object... args) {
        try {
            Method proMethod = clz.getMethod(methodName, classArray);
            proMethod.setAccessible(true);
            return proMethod.invoke(null, args);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Object reflect(Object instance, String methodName) {
        // A null parameter-type array makes getMethod look up a no-arg method.
        return reflect(instance, methodName, (Class[]) null, new Object[0]);
    }

    public static Object reflect(Object instance, String methodName, Class<?>[] classArray, Object... args) {
        if (instance == null) {
            return null;
        }

        try {
            final Class<?> clz = instance.getClass();
            Method proMethod;
            // Above API 10, getMethod finds public methods, including inherited ones; at 10 or
            // below, getDeclaredMethod finds any method declared on the runtime class itself.
            if (Build.VERSION.SDK_INT > 10) {
                proMethod = clz.getMethod(methodName, classArray);
            } else {
                proMethod = clz.getDeclaredMethod(methodName, classArray);
            }
            proMethod.setAccessible(true);
            // An empty argument list is passed as null, which invoke accepts for no-arg methods.
            return proMethod.invoke(instance, (args.length == 0) ? null : args);
        } catch (Throwable e) {
            // When the cause mentions AuthenticationFail, that marker string is returned so
            // callers can tell it apart from a plain null.
            if (e.getCause() != null && e.getCause().toString().contains("AuthenticationFail")) {
                return new String("AuthenticationFail");
            }
            // Failures of these two methods return null without logging.
            if (methodName != null && (methodName.equalsIgnoreCase("canLoadX5Core")
                    || methodName.equalsIgnoreCase("initTesRuntimeEnvironment"))) {
                return null;
            }
            StringWriter err = new StringWriter();
            PrintWriter p = new PrintWriter(err);
            e.printStackTrace(p);
            Log.e("ReflectionUtils", "invokeInstance -- exceptions:" + err.toString());
        }
        return null;
    }

    public static Method reflect(Object instance, String name, Class... parameterTypes) {
        // Walks from the runtime class up through its superclasses, stopping before Object, and
        // returns the first declared method with that name and those parameter types, private ones
        // included. It does not invoke the method, and instance must not be null.
        for (Class clazz = instance.getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            if (clazz == null) {
                return null;
            }
            try {
                return clazz.getDeclaredMethod(name, parameterTypes);
            } catch (Exception ex) {
            }
        }
        return null;
    }

}
