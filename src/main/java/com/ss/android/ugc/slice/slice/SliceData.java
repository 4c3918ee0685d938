/*
 * Stores objects in a two-level map, first by class and then by a string id, and looks them up by
 * type. Storing with no id uses the empty-string id, so putData(obj) and getData(type) pair up.
 * Lookup matches any stored class assignable to the requested type, so subtypes are found too. The
 * outer map is concurrent; each per-class inner map is a plain HashMap created on the first put
 * for that class.
 */
package com.ss.android.ugc.slice.slice;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SliceData {

    private Map<Class, HashMap<String, Object>> dataMap = new ConcurrentHashMap<>();

    /**
     * Keys the value by its runtime class, so a String passed as an Object is found later by
     * getData(String.class). A null value is dropped here because getClass needs an instance.
     */
    public <T> void putData(T t) {
        if (t==null){
            return;
        }
        Class<T> clazz = (Class<T>)t.getClass();
        putData(clazz, t);
    }

    /**
     * Stores under the empty-string id, the same id that getData(Class) reads.
     */
    public <T> void  putData(Class t, T T1){
        putData(t, "", T1);
    }

    /**
     * 可以存不同id的数据
     */
    public <T> void putData(Class t, String id, T T1){
        // A null class is ignored; a null value is still stored and later reads back as null.
        if (t==null){
            return;
        }
        HashMap<String,Object> map = dataMap.get(t);
        if (map==null) {
            map = new HashMap<>();
            dataMap.put(t, map);
        }
        map.put(id, T1);
    }

    /**
     * 按类型取数据，以子类型存入的数据也会匹配
     */
    public <T> T getData(Class<T> t){
        return getData(t, "");
    }

    /**
     * Returns null for a null class or id, and also when no assignable class holds the id.
     */
    @SuppressWarnings("unchecked")
    public <T> T getData(Class<T> t, String id){
        if (t==null||id==null){
            return null;
        }
        // Returns from the first assignable key in iteration order that has an entry for the id.
        // If several stored classes match, which one wins depends on the map's
        // order.
        for (Class clazz : dataMap.keySet()) {
            if (t.isAssignableFrom(clazz)){
                HashMap<String,Object> map = dataMap.get(clazz);
                // A matching class without the id does not end the search. For example, with a
                // String stored under "" and a StringBuilder stored only under "k",
                // getData(CharSequence.class) skips StringBuilder and returns the String.
                if (map==null||!map.containsKey(id)){
                    continue;
                }

                return (T) map.get(id);
            }
        }
        return null;
    }

    /**
     * Removes every class together with all of its ids.
     */
    public void reset(){
        if (dataMap!=null){
            dataMap.clear();
        }
    }

}
