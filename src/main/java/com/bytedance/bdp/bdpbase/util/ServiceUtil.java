/*
 * Starts and stops a service for a caller that holds a ServiceConnection. It always binds with
 * auto-create, and when DevicesUtil.isMiuiV12() is true it also starts and stops the service
 * explicitly. Every platform call is wrapped so its exception goes to the error logger at the end
 * of the class instead of reaching the caller. safeStopService undoes safeStartService in reverse
 * order.
 */
package com.bytedance.bdp.bdpbase.util;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

public class ServiceUtil {
    private static final String TAG = "ServiceUtil";

    private ServiceUtil() {
        // private constructor
    }

    /**
     * The same intent and connection must later be passed to safeStopService so that both the
     * binding and any explicit start are released.
     */
    public static void safeStartService(Context context, Intent intent, ServiceConnection connection) {
        if (DevicesUtil.isMiuiV12()) {
            // On MIUI 12 the service is started explicitly before it is bound
            try {
                context.startService(intent);
            } catch (Exception e) {
                INVOKESTATIC_com_bytedance_bdp_bdpbase_util_ServiceUtil_com_bytedance_ad_hook_LogHook_e2(TAG, "#safeStartService startService error", e);
            }
        }

        try {
            context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            INVOKESTATIC_com_bytedance_bdp_bdpbase_util_ServiceUtil_com_bytedance_ad_hook_LogHook_e2(TAG, "#safeStartService bindService error", e);
        }
    }

    public static void safeStopService(Context context, Intent intent, ServiceConnection connection) {
        if (context == null) {
            return;
        }

        try {
            // Unbinding a connection that was never bound throws; that is caught here so the
            // stopService step below still runs.
            context.unbindService(connection);
        } catch (Exception e) {
            INVOKESTATIC_com_bytedance_bdp_bdpbase_util_ServiceUtil_com_bytedance_ad_hook_LogHook_e2(TAG, "#safeStopService unbindService error", e);
        }

        if (DevicesUtil.isMiuiV12()) {
            try {
                context.stopService(intent);
            } catch (Exception e) {
                INVOKESTATIC_com_bytedance_bdp_bdpbase_util_ServiceUtil_com_bytedance_ad_hook_LogHook_e2(TAG, "#safeStopService stopService error", e);
            }
        }
    }

    // Hooked error log; the output is suppressed
    public static int INVOKESTATIC_com_bytedance_bdp_bdpbase_util_ServiceUtil_com_bytedance_ad_hook_LogHook_e2(String tag,
            String msg, Throwable tr) {
        return 0;
    }
}
