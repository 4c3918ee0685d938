/*
 * Supplies the networking kernel with app identity by registering one shared instance as the
 * adapter for both Cronet dependency managers. Each getter reads the current value from TeaAgent,
 * AppLog or SystemUtils when called, so ids that become available after registration are seen
 * without registering again. The A/B, monitor and debug hooks return fixed empty or false values.
 */
package com.bytedance.ad.crm.dependencies.ttnet;

import android.util.Log;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.ad.crm.utils.SystemUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.ttnet.cronet.AbsCronetDependAdapter;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.TeaAgent;

import java.util.HashMap;
import java.util.Map;

import org.chromium.CronetAppProviderManager;
import org.chromium.CronetDependManager;

public class CronetAdapter extends AbsCronetDependAdapter {
    private static final String TAG = "CronetAdapter";
    /**
     * Created eagerly at class load; the private constructor keeps this the only instance, and
     * both managers share it.
     */
    public static CronetAdapter INSTANCE = new CronetAdapter();

    /**
     * Catches any Throwable, including linkage errors, so the caller continues even if
     * registration fails.
     */
    public static void tryInit() {
        try {
            doSetAdapter();
        } catch (Throwable e) {
            Log.e(TAG, "[tryInit] load CronetDependManager exception: ", e);
        }
    }

    private static void doSetAdapter() {
        try {
            // If this first registration throws, the second is skipped and the error is only
            // logged and printed.
            CronetDependManager.inst().setAdapter(INSTANCE);
            CronetAppProviderManager.inst().setAdapter(INSTANCE);
        } catch (Throwable t) {
            try {
                Log.w("CronetDependAdapter", "load CronetDependManager exception: " + t);

                throw t;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    private CronetAdapter() {

    }

    @Override
    public String getIId() {
        return TeaAgent.getInstallId();
    }

    @Override
    public String getDeviceId() {
        return TeaAgent.getServerDeviceId();
    }

    @Override
    public String getUserId() {
        return AppLog.getUserId();
    }

    @Override
    public String getAppId() {
        return String.valueOf(AppLog.getAppId());
    }

    @Override
    public String getAppName() {
        return SystemUtils.getAppName(CRMApplication.getAppContext());
    }

    @Override
    public String getChannel() {
        return CRMApplication.getChannelStr();
    }

    /**
     * getVersionCode, getUpdateVersionCode and getManifestVersionCode all report the same
     * installed version code.
     */
    @Override
    public String getVersionCode() {
        return String.valueOf(SystemUtils.getAppVersionCode(CRMApplication.getAppContext()));
    }

    @Override
    public String getVersionName() {
        return String.valueOf(SystemUtils.getAppVersionName(CRMApplication.getAppContext()));
    }

    @Override
    public String getUpdateVersionCode() {
        return String.valueOf(SystemUtils.getAppVersionCode(CRMApplication.getAppContext()));
    }

    @Override
    public String getManifestVersionCode() {
        return String.valueOf(SystemUtils.getAppVersionCode(CRMApplication.getAppContext()));
    }

    /**
     * Reports the server device id, the same value that getDeviceId returns.
     */
    @Override
    public String getUUID() {
        return TeaAgent.getServerDeviceId();
    }

    @Override
    public String getOpenUdid() {
        // AppLog fills the map with its identifiers; a missing or empty openudid entry yields an
        // empty string instead of null.
        Map<String, String> ssids = new HashMap<String, String>();
        AppLog.getSSIDs(ssids);
        String openudid = ssids.get("openudid");
        if (StringUtils.isEmpty(openudid)) {
            return "";
        }
        else {
            return openudid;
        }
    }

    @Override
    public void sendAppMonitorEvent(String s, String s1) {

    }

    @Override
    public boolean loggerDebug() {
        return false;
    }

    @Override
    public String getAbFlag() {
        return "";
    }

    @Override
    public String getAbVersion() {
        return "";
    }

    @Override
    public String getAbClient() {
        return "";
    }

    @Override
    public String getAbFeature() {
        return "";
    }
}
