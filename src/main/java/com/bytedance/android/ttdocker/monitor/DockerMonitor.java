/*
 * Reports docker view-type problems to the status-rate monitor, with one of the three int
 * constants as the status code.
 */
package com.bytedance.android.ttdocker.monitor;

import com.bytedance.android.ttdocker.manager.TTDockerManager;
import com.bytedance.article.common.monitor.MonitorToutiao;

import org.json.JSONObject;

public class DockerMonitor {
    public static final int DOCKER_INIT_FAIL = 1;
    public static final int DOCKER_INIT_TIMEOUT = 2;
    public static final int DOCKER_VIEWTYPE_ERROR = 3;

    public static void monitorDockerTypeError(int errorType, JSONObject extra) {
        // A null extra is replaced. A caller's non-null object is changed in place by the put
        // below.
        if (extra == null) {
            extra = new JSONObject();
        }
        // Any exception from the manager lookup or the monitor call is dropped.
        try {
            extra.put("docker_size", TTDockerManager.getInstance().getAllDockerViewTypes().size());
            MonitorToutiao.monitorStatusRate("docker_type_error", errorType, extra);
        } catch (Exception e) {
            // ignored
        }
    }
}
