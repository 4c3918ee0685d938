// Stand-in for the utility SDK's reflection calls: a static or instance method by name (argument
// types from the arguments, or given by a JavaParam) and a field by name, searched up the class chain.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class JavaCalls {
    public static class JavaParam<T> {
        final Class<? extends T> clazz;
        final T obj;

        public JavaParam(Class<? extends T> clazz, T obj) {
            this.clazz = clazz;
            this.obj = obj;
        }
    }

    public static Object callStaticMethod(String className, String methodName, Object... args) throws Exception {
        return invoke(Class.forName(className), null, methodName, args);
    }

    public static Object callMethod(Object target, String methodName, Object... args) throws Exception {
        return invoke(target.getClass(), target, methodName, args);
    }

    public static Object getField(Object target, String name) {
        for (Class<?> c = target == null ? null : target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field.get(target);
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    private static Object invoke(Class<?> type, Object target, String methodName, Object[] args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof JavaParam) {
                types[i] = ((JavaParam<?>) args[i]).clazz;
                values[i] = ((JavaParam<?>) args[i]).obj;
            } else {
                types[i] = args[i] == null ? Object.class : args[i].getClass();
                values[i] = args[i];
            }
        }
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(methodName, types);
                method.setAccessible(true);
                return method.invoke(target, values);
            } catch (NoSuchMethodException ignored) {
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + methodName);
    }
}
