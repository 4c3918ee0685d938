/*
 * Reflection helpers that look up a field or method declared on the given class and make it
 * accessible before returning it. init writes null into the classLoader field of this class's own
 * Class object through FieldUtils, and prints and swallows any failure. HackHelperWrapper calls
 * init once, on Android P or higher, before it sends lookups here.
 */
package com.ss.android.article.news.launch.boost.utils;

import com.bytedance.frameworks.plugin.reflect.FieldUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class HackHelperImpl {
    HackHelperImpl() {
    }


    public static void init() {
        try {
            FieldUtils.writeField(HackHelperImpl.class, "classLoader", null);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Only members declared on cls itself are found, not inherited ones; a missing name throws for
     * the caller to handle.
     */
    public static Field getField(Class<?> cls, String fieldName) throws NoSuchFieldException {
        Field field = cls.getDeclaredField(fieldName);
        if (field != null && !field.isAccessible()) {
            field.setAccessible(true);
        }
        return field;
    }


    public static Method getMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) throws NoSuchMethodException {
        Method method = cls.getDeclaredMethod(methodName, parameterTypes);
        if (method != null && !method.isAccessible()) {
            method.setAccessible(true);
        }
        return method;
    }

}
