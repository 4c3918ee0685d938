/*
 * Holds the shared collector list that Splitter's init walks to fill its handler map and
 * interceptor list.
 */
package com.bytedance.news.splitter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 *
 * 待生成
 *
 */
class SplitterCollectorManager {

    private static final List<ISplitterCollector> sCollectors = new CopyOnWriteArrayList<>();

    static List<ISplitterCollector> getCollectos() {
        return sCollectors;
    }

    static void initCollectors() {
        // generate
    }

}
