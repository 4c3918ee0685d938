/*
 * Answers TTNet's configuration queries: the application context, request error classification, a
 * small key-value store, the config server list, host suffixes and a host-to-key map built from
 * AppConsts. The key-value store is backed by the private "crm" SharedPreferences file.
 * InitTTNetHelper hands the lazily created singleton to TTNet. Event, monitoring, location and
 * config-update callbacks are no-ops, and executeGet returns null.
 */
package com.bytedance.ad.crm.dependencies.ttnet;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;

import com.bytedance.ttnet.ITTNetDepend;
import com.ss.android.common.applog.NetUtil;
import com.ss.android.message.AppProvider;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * TTNet dependency implementation.
 */
public class TTNetDepend implements ITTNetDepend {
    private static final String TAG = "TTNetDepend";
    private static volatile TTNetDepend sInstance;

    private TTNetDepend() {

    }

    /**
     * Double-checked locking: the volatile field makes the instance built under the lock visible
     * to threads that skip the lock on later calls.
     */
    public static TTNetDepend inst() {
        if (sInstance == null) {
            synchronized (TTNetDepend.class) {
                if (sInstance == null) {
                    sInstance = new TTNetDepend();
                }
            }
        }
        return sInstance;
    }

    @Override
    public Context getContext() {
        return AppProvider.getApp();
    }

    @Override
    public int checkHttpRequestException(Throwable e, String[] url) {
        return NetUtil.checkHttpRequestException(e, url);
    }

    @Override
    public int getProviderInt(Context context, String key, int value) {
        // Reads from the same "crm" preferences file that saveMapToProvider writes, returning
        // value when the key is absent.
        return context.getSharedPreferences("crm", Context.MODE_PRIVATE).getInt(key, value);
    }

    @Override
    public String getProviderString(Context context, String key, String value) {
        return context.getSharedPreferences("crm", Context.MODE_PRIVATE).getString(key, value);
    }

    @Override
    public void saveMapToProvider(Context context, Map<String, ?> map) {
        // Any Throwable from the editor or the loop is swallowed, so a failed save leaves no trace
        // for the caller.
        try {
            SharedPreferences.Editor sp = context.getSharedPreferences("crm", Context.MODE_PRIVATE).edit();
            // A null map writes nothing; commit writes synchronously and runs only when a map was
            // given.
            if (map != null) {
                for (Map.Entry<String, ?> en : map.entrySet()) {
                    Object value = en.getValue();
                    // Only Integer, Long, Float, Boolean and String values are stored; other
                    // types, including Double and null values, are skipped silently.
                    if (value instanceof Integer) {
                        sp.putInt(en.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        sp.putLong(en.getKey(), (Long) value);
                    } else if (value instanceof Float) {
                        sp.putFloat(en.getKey(), (Float) value);
                    } else if (value instanceof Boolean) {
                        sp.putBoolean(en.getKey(), (Boolean) value);
                    } else if (value instanceof String) {
                        sp.putString(en.getKey(), (String) value);
                    }
                }
                sp.commit();
            }
        } catch (Throwable t) {
        }
    }

    @Override
    public String[] getConfigServers() {
        // Returned in this order; a new array is built on each call.
        return new String[]{
                "dm.newsportal.example",
                "dm.company.example",
                "dm-hl.newsportal.example"
        };
    }

    @Override
    public Map<String, String> getHostReverseMap() {
        // LinkedHashMap keeps the insertion order shown. API_HOST_I_SNSSDK has the same value as
        // API_HOST_I, so it is covered by the "i" entry.
        Map<String, String> hostReverseMap = new LinkedHashMap<String, String>();
        hostReverseMap.put(AppConsts.API_HOST_I, "i");
        hostReverseMap.put(AppConsts.API_HOST_SI, "si");
        hostReverseMap.put(AppConsts.API_HOST_API, "isub");
        hostReverseMap.put(AppConsts.API_HOST_SRV, "ichannel");
        hostReverseMap.put(AppConsts.API_HOST_LOG, "log");
        hostReverseMap.put(AppConsts.API_HOST_MON, "mon");
        return hostReverseMap;
    }

    @Override
    public String executeGet(int maxLength, String url) throws Exception {
        return null;
    }

    public boolean isPrivateApiAccessEnabled() {
        return false;
    }

    @Override
    public String getCdnHostSuffix() {
        return ".cdnhost.example";
    }

    @Override
    public String getHostSuffix() {
        // Matches the domain part of every AppConsts API host.
        return ".apihost.example";
    }

    @Override
    public String getShareCookieMainDomain() {
        return ".apihost.example";
    }

    @Override
    public boolean isCronetPluginInstalled() {
        return true;
    }

    @Override
    public String getApiIHostPrefix() {
        // Equals the first label of AppConsts.API_HOST_I.
        return "ib";
    }

    @Override
    public void mobOnEvent(Context context, String tag, String label, JSONObject jsonObject) {

    }

    @Override
    public void monitorLogSend(String serviceName, JSONObject jsonObject) {

    }

    @Override
    public void onAppConfigUpdated(Context context, JSONObject jsonObject) {

    }

    @Override
    public void onColdStartFinish() {

    }

    @Override
    public Address getLocationAdress(Context context) {
        return null;
    }

    @Override
    public void onNetConfigUpdate(JSONObject netConfig, boolean shouldRefresh) {
    }
}
