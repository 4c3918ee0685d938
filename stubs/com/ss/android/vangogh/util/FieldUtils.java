// Stand-in for the VanGogh SDK's reflection helper: writes a field, declared by the object's class
// or one of its superclasses, even when it is not public.
package com.ss.android.vangogh.util;

import java.lang.reflect.Field;

public class FieldUtils {

    public static void writeField(Object target, String fieldName, Object value) throws IllegalAccessException {
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(target, value);
                return;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalAccessException("no field " + fieldName + " in " + target.getClass());
    }
}
