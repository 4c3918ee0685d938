// Stand-in for the common utility library's fluent reflection helper: wraps an object, reads and
// writes its (also private, also inherited) fields and calls its methods.
package com.bytedance.common.utility.reflect;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflect {
    private final Object object;

    private Reflect(Object object) {
        this.object = object;
    }

    public static Reflect on(Object object) {
        return new Reflect(object);
    }

    @SuppressWarnings("unchecked")
    public <T> T get() {
        return (T) object;
    }

    public Reflect field(String name) {
        try {
            return on(findField(name).get(object));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public Reflect set(String name, Object value) {
        try {
            findField(name).set(object, value);
            return this;
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public Reflect call(String name) {
        return call(name, new Class[0]);
    }

    public Reflect call(String name, Class<?>[] types, Object... args) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, unwrap(types));
                method.setAccessible(true);
                return on(method.invoke(object, args));
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        throw new RuntimeException(new NoSuchMethodException(name));
    }

    private Field findField(String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new RuntimeException(new NoSuchFieldException(name));
    }

    /** Boxed parameter types also find methods declared with the primitive type. */
    private Class<?>[] unwrap(Class<?>[] types) {
        Class<?>[] out = new Class<?>[types.length];
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            out[i] = t == Integer.class ? int.class : t == Long.class ? long.class
                    : t == Boolean.class ? boolean.class : t == Float.class ? float.class
                    : t == Double.class ? double.class : t;
        }
        return out;
    }
}
