// Stand-in for the preload SDK's static report front: hands each report to the registered
// IReporter, and drops it while none is registered.
package com.bytedance.preload.report;

import org.json.JSONObject;

public class PtReporter {
    private static volatile IReporter sReporter;

    public static void registerReporter(IReporter reporter) {
        sReporter = reporter;
    }

    public static void report(String serviceName, JSONObject extraValue) {
        IReporter reporter = sReporter;
        if (reporter != null) {
            reporter.report(serviceName, extraValue);
        }
    }
}
