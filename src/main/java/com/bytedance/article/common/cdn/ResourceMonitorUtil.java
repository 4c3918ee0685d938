/*
 * Forwards trace section begin and end calls to TraceUtil; the fetcher closes worker sections in
 * finally blocks so each begin has an end.
 */
package com.bytedance.article.common.cdn;

import com.ss.android.article.base.utils.TraceUtil;

public class ResourceMonitorUtil {
    public static void beginSection(String sectionName) {
        TraceUtil.beginSection(sectionName);
    }

    public static void endSection() {
        TraceUtil.endSection();
    }
}
