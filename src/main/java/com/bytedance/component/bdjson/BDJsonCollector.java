/*
 * Supplies BDJson's caches: each getter clears its shared static container, refills it through its
 * init hook and returns that same instance rather than a copy, so a later call empties what an
 * earlier caller still holds.
 */
package com.bytedance.component.bdjson;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BDJsonCollector {

    private static final List<IBDJson> sIbdJsonList = new CopyOnWriteArrayList<IBDJson>();
    private static final Map<String, Object> sObjectHashMap = new ConcurrentHashMap<String, Object>();

    public static List<IBDJson> getIBDJsonIndices() {
        sIbdJsonList.clear();
        initIBDJsonIndices();
        return sIbdJsonList;
    }

    public static Map<String, Object> getObjectHashMap() {
        sObjectHashMap.clear();
        initMap();
        return sObjectHashMap;
    }

    /**
     * 主要是用于优化速度的
     *
     */
    static void initIBDJsonIndices() {
        /**
         * ibdJsonList change
         **/
    }

    static void initMap() {
        /**
         * objectHashMap change
         **/
    }

}
