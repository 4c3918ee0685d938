// Stand-in for the preload SDK's report sink: the app registers one through
// PreloadTaskManager.setReporter and gets each task and scene report under its service name.
package com.bytedance.preload.report;

import org.json.JSONObject;

public interface IReporter {
    void report(String serviceName, JSONObject extraValue);
}
