// Stand-in for TTNet's app dependency: context, provider storage, hosts and callbacks.
package com.bytedance.ttnet;

import android.content.Context;
import android.location.Address;

import org.json.JSONObject;

import java.util.Map;

/**
 * Only the contract is declared here. Each method is left to the app's implementation, and none
 * has a default.
 */
public interface ITTNetDepend {
    Context getContext();
    int checkHttpRequestException(Throwable e, String[] url);
    int getProviderInt(Context context, String key, int value);
    String getProviderString(Context context, String key, String value);
    void saveMapToProvider(Context context, Map<String, ?> map);
    String[] getConfigServers();
    Map<String, String> getHostReverseMap();
    String executeGet(int maxLength, String url) throws Exception;
    String getCdnHostSuffix();
    String getHostSuffix();
    String getShareCookieMainDomain();
    boolean isCronetPluginInstalled();
    String getApiIHostPrefix();
    void mobOnEvent(Context context, String tag, String label, JSONObject json);
    void monitorLogSend(String serviceName, JSONObject json);
    void onAppConfigUpdated(Context context, JSONObject json);
    void onColdStartFinish();
    Address getLocationAdress(Context context);
    void onNetConfigUpdate(JSONObject netConfig, boolean shouldRefresh);
}
