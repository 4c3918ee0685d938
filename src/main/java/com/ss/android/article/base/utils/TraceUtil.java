/*
 * Wraps TraceCompat section markers behind a static switch that starts off, so beginSection and
 * endSection do nothing until setTraceEnabled(true) is called.
 */
package com.ss.android.article.base.utils;

import android.support.v4.os.TraceCompat;

public class TraceUtil {

    private static boolean TRACE_ENABLED = false;

    public static void setTraceEnabled(boolean enabled) {
        // Change this only between sections, or a begin may be left without its end.
        TRACE_ENABLED = enabled;
    }

    public static void beginSection(String sectionName) {
        if (TRACE_ENABLED) {
            TraceCompat.beginSection(sectionName);
        }
    }

    public static void endSection() {
        if (TRACE_ENABLED) {
            TraceCompat.endSection();
        }
    }
}
