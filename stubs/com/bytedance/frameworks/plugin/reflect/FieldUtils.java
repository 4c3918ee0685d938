// Stand-in for the plugin framework's field reflection utility: finds a field on a class or its
// superclasses, made accessible, and writes static fields and the fields of an object.
package com.bytedance.frameworks.plugin.reflect;

import java.lang.reflect.Field;

public class FieldUtils {
    public static Field getField(Class<?> cls, String fieldName) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    public static void writeField(Class<?> cls, String fieldName, Object value) throws IllegalAccessException {
        Field field = getField(cls, fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Cannot locate field " + fieldName + " on " + cls);
        }
        field.set(null, value);
    }

    public static void writeField(Object target, String fieldName, Object value) throws IllegalAccessException {
        Field field = getField(target.getClass(), fieldName);
        if (field == null) {
            throw new IllegalArgumentException("Cannot locate field " + fieldName + " on " + target.getClass());
        }
        field.set(target, value);
    }
}
