/*
 * Serializes objects to JSON strings and parses them back by calling static methods on generated
 * helper classes. Helpers come first from two caches filled lazily from BDJsonCollector, a
 * class-name-to-serializer map for toJson and a class-to-helper map for the from methods;
 * otherwise they are found reflectively by the target's package and simple name plus the
 * $BDJsonInfo suffix. Reflective failures are printed and become the string "null" or a null
 * result instead of being thrown.
 */
package com.bytedance.component.bdjson;

import android.util.JsonReader;

import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public class BDJson {
    private static final String TAG = "BDJson";
    /**
     * 节约解析声明类的反射消耗
     */
    private static Map<String, Object> map = new ConcurrentHashMap<>();
    /**
     * 节约解析声明类的反射消耗
     */
    private static Map<Class<?>, Class<?>> classMap = new ConcurrentHashMap<>();
    /**
     * Replaced by the collector's list on the first initClassMap; each entry registers its
     * class-to-helper pairs into classMap.
     */
    private static List<IBDJson> sIbdJsonList = new CopyOnWriteArrayList<>();
    private static volatile boolean isNotInitClassMap = true;
    private static volatile boolean isNotInitMap = true;

    private static void initClassMap() {
        // Needs both the set flag and an empty list; after the first run the flag is cleared, so
        // later calls return at once.
        if (isNotInitClassMap && sIbdJsonList.isEmpty()) {
            sIbdJsonList = BDJsonCollector.getIBDJsonIndices();
            for (int i = 0; i < sIbdJsonList.size(); i++) {
                sIbdJsonList.get(i).collectorBDJsonMap(classMap);
            }
            isNotInitClassMap = false;
        }
    }

    private static void initMap() {
        if (isNotInitMap && map.isEmpty()) {
            // The collector's own map instance replaces the field, so BDJson reads that shared map
            // from then on.
            map = BDJsonCollector.getObjectHashMap();
            isNotInitMap = false;
        }
    }

    public static void init() {
        initMap();
        initClassMap();
    }

    /**
     * to json
     */
    public static String toJson(Object object) {
        if (object == null) {
            return "null";
        }
        initMap();
        String json = "null";
        // Keyed by the fully qualified runtime class name, so a subclass does not match its
        // parent's entry.
        Object cls = map.get(object.getClass().getName());
        if (cls instanceof IBDJson) {
            json = ((IBDJson) cls).toJson(object);
        } else if (cls == null) {
            // Example: for com.example.User this builds com.example.User$BDJsonInfo, whose static
            // toBDJson(User) is invoked with a null receiver and its result stringified.
            String className = object.getClass().getPackage().getName() + "." + object.getClass().getSimpleName();
            String clsName = className + BDJsonConstants.SUFFIX;
            try {
                // getMethod matches only a parameter type equal to the runtime class.
                json = Class.forName(clsName).getMethod("toBDJson", object.getClass()).invoke(null, object).toString();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /**
     * fromJsonReader
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || clazz == null) {
            return null;
        }
        initClassMap();
        Object o = null;
        // A helper found by Class.forName is not stored back into classMap, so the name lookup
        // repeats on each call for unregistered classes.
        Class mc = classMap.get(clazz);
        if (mc == null) {
            String className = clazz.getPackage().getName() + "." + clazz.getSimpleName();
            String clsName = className + BDJsonConstants.SUFFIX;
            try {
                mc = Class.forName(clsName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (mc != null) {
            try {
                // Exceptions thrown inside the helper arrive wrapped in InvocationTargetException
                // and end as a null result.
                o = mc.getMethod("fromJsonReader", String.class).invoke(null, json);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        // cast passes null through and throws ClassCastException if the helper returned another
        // type.
        return clazz.cast(o);
    }

    /**
     * fromJsonReader
     *
     * @use {link@fromJson}
     */
    @Deprecated
    public static <T> T fromReader(Class<T> clazz, JsonReader in) {
        // Unlike fromJson, the reader is not null-checked and goes straight to the helper's static
        // reader(JsonReader).
        if (clazz == null) {
            return null;
        }
        initClassMap();
        Object o = null;
        Class mc = classMap.get(clazz);
        if (mc == null) {
            String className = clazz.getPackage().getName() + "." + clazz.getSimpleName();
            String clsName = className + BDJsonConstants.SUFFIX;
            try {
                mc = Class.forName(clsName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (mc != null) {
            try {
                o = mc.getMethod("reader", JsonReader.class).invoke(null, in);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return clazz.cast(o);
    }

    /**
     * fromJSONObject
     *
     * @use {link@fromJson}
     */
    @Deprecated
    public static <T> T fromJSONObject(Class<T> clazz, JSONObject jo) {
        // Same lookup as fromJson, but it calls the helper's static fromJSONObject(JSONObject) and
        // passes jo on unchecked.
        if (clazz == null) {
            return null;
        }
        initClassMap();
        Object o = null;
        Class mc = classMap.get(clazz);
        if (mc == null) {
            String className = clazz.getPackage().getName() + "." + clazz.getSimpleName();
            String clsName = className + BDJsonConstants.SUFFIX;
            try {
                mc = Class.forName(clsName);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (mc != null) {
            try {
                o = mc.getMethod("fromJSONObject", JSONObject.class).invoke(null, jo);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return clazz.cast(o);
    }

}
