// Stand-in for the mini-app SDK's event service: mini-app analytics events handed to the host.
package com.bytedance.bdp.serviceapi.defaults.event;

import com.bytedance.bdp.bdpbase.service.IBdpService;

import org.json.JSONObject;

public interface BdpEventService extends IBdpService {
    void sendEventV1(String category, String tag, String label, long nonInteraction, long value, JSONObject extJson);

    void sendEventV3(String event, JSONObject params);
}
