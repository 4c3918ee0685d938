// Stand-in for the plugin framework's method reflection utility: finds a method with the given
// parameter types on a class or its superclasses, made accessible.
package com.bytedance.frameworks.plugin.reflect;

import java.lang.reflect.Method;

public class MethodUtils {
    public static Method getAccessibleMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }
}
