// Stand-in for the APM SDK's event-monitor service interface.
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

public interface IApmAgent extends IService {
    void monitorEvent(String serviceName, JSONObject category, JSONObject metric, JSONObject extra);

    void monitorStatusRate(String serviceName, int status, JSONObject extra);

    void monitorDuration(String serviceName, JSONObject duration, JSONObject extra);

    void monitorStatusAndDuration(String serviceName, int status, JSONObject duration, JSONObject extra);
}
