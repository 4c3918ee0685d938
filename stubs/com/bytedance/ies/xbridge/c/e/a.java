// Stand-in for the xbridge SDK's model maker (short name as called): a(type) makes a result model
// whose setters fill the map convert() gives; a(type, values) a params model whose getters read
// the call's values. Each field's key is its @d(b = ...) name, else the accessor's name.
package com.bytedance.ies.xbridge.c.e;

import com.bytedance.ies.xbridge.annotation.d;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

public final class a {
    private a() {
    }

    public static <T> T a(Class<T> type) {
        return a(type, new LinkedHashMap<>());
    }

    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> type, Map<String, Object> values) {
        Map<String, Object> fields = new LinkedHashMap<>(values);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String name = method.getName();
            if (name.equals("convert")) {
                return fields;
            }
            if (name.equals("toJSON")) {
                return new JSONObject(fields);
            }
            if (name.equals("toString")) {
                return type.getSimpleName() + fields;
            }
            if (name.equals("hashCode")) {
                return System.identityHashCode(proxy);
            }
            if (name.equals("equals")) {
                return proxy == args[0];
            }
            if (name.startsWith("set") && args != null && args.length == 1) {
                fields.put(key(method, 3), args[0]);
                return null;
            }
            if (name.startsWith("get")) {
                return fields.get(key(method, 3));
            }
            if (name.startsWith("is")) {
                return fields.get(key(method, 2));
            }
            return null;
        });
    }

    private static String key(Method method, int prefix) {
        d field = method.getAnnotation(d.class);
        if (field != null && !field.b().isEmpty()) {
            return field.b();
        }
        String name = method.getName().substring(prefix);
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }
}
