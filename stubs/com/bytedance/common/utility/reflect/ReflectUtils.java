// Stand-in for the utility SDK's reflection helper: calls a static method of a class, or a method of an object, by name; null when that fails.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Method;

public class ReflectUtils {
    public static Object invokeMethod(Object target, String name, Class<?>[] types, Object[] args, Object[] extra) {
        try {
            Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
            Method method = type.getDeclaredMethod(name, types);
            method.setAccessible(true);
            return method.invoke(target instanceof Class ? null : target, args);
        } catch (Exception e) {
            return null;
        }
    }
}
