/*
 * Runs one-time setup of the TTNet networking stack. It registers the Cronet adapter and
 * TTNetDepend, starts TTNet with two hook objects, then forces the Cronet kernel and
 * pre-initialises it. The API hook supplies common query parameters through AppLog and NetUtil and
 * may block until AppLog's device init finishes. The monitor hook and the API success and error
 * callbacks do nothing.
 */
package com.bytedance.ad.crm.dependencies.ttnet;

import android.content.Context;

import com.bytedance.ad.crm.application.CRMApplication;
import com.bytedance.frameworks.baselib.network.http.NetworkParams;
import com.bytedance.ttnet.TTNetInit;
import com.bytedance.ttnet.config.AppConfig;
import com.bytedance.ttnet.http.HttpRequestInfo;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.NetUtil;

import java.util.Map;

/**
 * Initialize TTNet.
 */
public final class InitTTNetHelper {

    private static final String TAG = "InitTTNetHelper";
    private static volatile boolean inited = false;
    private static volatile boolean sNeedWaitAppLogDeviceInit = true;
    private static volatile boolean allowNetWork = true;

    private InitTTNetHelper() {

    }

    /**
     * Being synchronized and checking the inited flag means concurrent or repeated calls
     * initialise only once. inited is set even when a step throws, and the throwable is swallowed,
     * so a failed init is not retried.
     */
    public synchronized static void initTtnet(Context context) {
        if (inited) {
            return;
        }
        try {
            // Runs before tryInitTTNet; if registration fails, CronetAdapter logs the error and
            // setup continues.
            CronetAdapter.tryInit();
            TTNetInit.enableHttpEncrypt(false);
            TTNetInit.setTTNetDepend(TTNetDepend.inst());
            TTNetInit.tryInitTTNet(context,
                    CRMApplication.getApplication(),
                    API_PROCESS_HOOK,
                    MONITOR_PROCESS_HOOK,
                    null,
                    true,
                    true);
            AppConfig appConfig = AppConfig.getInstance(context);
            appConfig.setForceUseCronet(true);
            TTNetInit.preInitCronetKernel();
        } catch (Throwable ignored) {
        }
        inited = true;
    }

    private static final NetworkParams.ApiProcessHook<HttpRequestInfo> API_PROCESS_HOOK = new NetworkParams.ApiProcessHook<HttpRequestInfo>() {

        @Override
        public String addCommonParams(String url, boolean needCommonParams) {
            return AppLog.addCommonParams(url, needCommonParams);
        }

        @Override
        public String addRequestVertifyParams(String url, boolean needCommonParams, Object... args) {
            // Returns the URL unchanged, so no verification parameters are added.
            return url;
        }

        @Override
        public void putCommonParams(Map<String, String> commonParams, boolean post) {
            NetUtil.putCommonParams(commonParams, post);
        }

        @Override
        public void onTryInit() {
            // Waits for AppLog device init only while both flags are true; both start true, and
            // this class does not reassign them.
            if (allowNetWork) {
                if (InitTTNetHelper.sNeedWaitAppLogDeviceInit) {
                    AppLog.tryWaitDeviceInit();
                }
            }

        }

        @Override
        public void handleApiOk(String apiName, long reqBeginTime, HttpRequestInfo httpRequestInfo) {

        }

        @Override
        public void handleApiError(String apiName, Throwable error, long duration,
                                   HttpRequestInfo httpRequestInfo) {

        }
    };

    private static final NetworkParams.MonitorProcessHook<HttpRequestInfo> MONITOR_PROCESS_HOOK = new NetworkParams.MonitorProcessHook<HttpRequestInfo>() {
        @Override
        public void monitorApiOk(long reqBeginTime, long duration, String safeUrl,
                                 String safeError, HttpRequestInfo httpRequestInfo) {

        }

        @Override
        public void monitorApiError(long reqBeginTime, long duration, String safeUrl,
                                    String safeError, HttpRequestInfo httpRequestInfo,
                                    Throwable throwable) {

        }
    };
}
