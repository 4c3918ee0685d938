/*
 * Reflection helpers. One gives a zero or false default for a primitive type or its wrapper. The
 * other collects every interface a class implements, walking superclasses and each interface's own
 * super-interfaces.
 */
package com.alvabex.utility;

import java.util.HashSet;
import java.util.Set;

public class VReflect {

    /**
     * @return boolean - false, char/byte/short/int/long/float/double - 0, Object - null
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> T defaultValueForPrimitiveOrWrapper(Class<T> clazz) {
        // Primitive and wrapper classes are matched alike, so int.class and Integer.class both
        // give Integer 0. The result is always boxed, and any other class or null gives null.
        if (clazz == null) {
            return null;
        } else if (clazz == boolean.class || clazz == Boolean.class) {
            return (T) Boolean.valueOf(false);
        } else if (clazz == byte.class || clazz == Byte.class) {
            return (T) Byte.valueOf((byte)0);
        } else if (clazz == char.class || clazz == Character.class) {
            return (T) Character.valueOf((char)0);
        } else if (clazz == short.class || clazz == Short.class) {
            return (T) Short.valueOf((short)0);
        } else if (clazz == int.class || clazz == Integer.class) {
            return (T) Integer.valueOf(0);
        } else if (clazz == long.class || clazz == Long.class) {
            return (T) Long.valueOf(0);
        } else if (clazz == float.class || clazz == Float.class) {
            return (T) Float.valueOf(0);
        } else if (clazz == double.class || clazz == Double.class) {
            return (T) Double.valueOf(0);
        } else {
            return null;
        }
    }

    /**
     * The order of the result follows the HashSet, not declaration order. Null input gives an
     * empty array rather than null.
     */
    public static Class<?>[] getInterfaces(Class<?> clazz) {
        if (clazz == null) {
            return new Class<?>[0];
        }
        Set<Class<?>> set = new HashSet<>();
        getInterfaces(clazz, set);
        return set.toArray(new Class<?>[0]);
    }

    /**
     * Walks the class chain up to, but not including, Object. It recurses into an interface only
     * when the set did not already contain it, so shared super-interfaces are visited once and the
     * recursion ends. Example: ArrayList yields, among others, List, Collection, Iterable,
     * RandomAccess, Cloneable and Serializable.
     */
    public static void getInterfaces(Class<?> clazz, Set<Class<?>> interfaces) {
        Class<?> superClazz = clazz;
        while (superClazz != null && superClazz != Object.class) {
            Class<?>[] clazzes = superClazz.getInterfaces();
            if (clazzes != null && clazzes.length > 0) {
                for (Class<?> iface : clazzes) {
                    if (interfaces.add(iface)) {
                        getInterfaces(iface, interfaces);
                    }
                }
            }
            superClazz = superClazz.getSuperclass();
        }
    }
}
