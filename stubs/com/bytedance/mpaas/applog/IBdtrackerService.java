// Stand-in for the mPaaS framework's analytics service interface, as the app's BdtrackerService
// implements it and its callers use it.
package com.bytedance.mpaas.applog;

import com.bytedance.news.common.service.manager.IService;

import org.json.JSONObject;

import java.util.Map;

/**
 * Only method signatures: every result and side effect comes from whatever class implements it.
 */
public interface IBdtrackerService extends IService {
    void onEventV3(String eventName, JSONObject params);

    void onEvent(String category, String tag, String label, long value, long extValue, JSONObject params);

    void onActivityResume(String activityName, int codeLine);

    void onActivityPaused();

    String getInstallId();

    String getDeviceId();

    String getUserId();

    String getClientUdid();

    void setUserId(long userId);

    void setSessionKey(String sessionKey);

    String getSessionKey();

    String getSessionId();

    String addCommonParams(String url, boolean isApi);

    void putCommonParams(Map<String, String> params, boolean forSign);

    void putCommonParamsWithLevel(Map<String, String> params, boolean forSign, int level);

    void registerDataListener(DataListener listener);

    void unregisterDataListener(DataListener listener);
}
