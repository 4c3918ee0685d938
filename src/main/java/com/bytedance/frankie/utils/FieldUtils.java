/*
 * Assigns a value to a static field through reflection, first making the field accessible if it is
 * not, so even private static fields can be overwritten.
 */
package com.bytedance.frankie.utils;

import java.lang.reflect.Field;

public class FieldUtils {

    private static void writeField(Field field, Object obj, Object value) throws IllegalAccessException {
        if (!field.isAccessible()) {
            field.setAccessible(true);
        }
        field.set(obj, value);
    }

    public static void writeStaticField(Field field, Object value) throws IllegalAccessException {
        writeField(field, null, value);
    }
}
