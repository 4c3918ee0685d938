/*
 * Tracks the device's current connection as a cached type code, an operator string and extra info,
 * all held in one shared instance that is created when first requested. Callers must call refresh
 * with a Context to update the fields. The getters only return what the last refresh stored, or
 * the initial defaults of 0 and "UNKNOWN". refresh asks the connectivity service for a type code,
 * then fills the operator from the WiFi lookups or from the SIM operator read through a hook
 * wrapper, falling back to "UNKNOWN" when the result is empty.
 */
package com.alibaba.sdk.android.httpdns.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.helios.statichook.a.b;
import com.bytedance.helios.statichook.a.c;
import com.bytedance.helios.statichook.a.d;

public class NetworkStateHelper {

    /**
     * Codes: 0 means unclassified, 1 means WiFi, 2, 3 and 4 are groups of mobile subtypes, and 255
     * means no usable connection or a failed query.
     */
    private int networkType = 0;
    private String networkOperator = "UNKNOWN";
    private String extraInfo = "UNKNOWN";

    /**
     * The holder class is initialised on the first getInstance call, so the instance is built once
     * under the JVM's class-initialisation locking.
     */
    private static final class InstanceHolder {
        private static final NetworkStateHelper instance = new NetworkStateHelper();
    }

    private NetworkStateHelper() {}

    public static NetworkStateHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void refresh(Context context) {
        resolveNetworkAndCarrier(context);
    }

    public String getNetworkOperator() {
        return networkOperator;
    }

    public boolean isWifi() {
        return networkType == 1;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    private void resolveNetworkAndCarrier(Context context) {
        networkType = resolveNetworkType(context);
        // Codes 0 and 255 match no case, so the operator and extraInfo keep whatever an earlier
        // refresh stored.
        switch (networkType) {
            case 1:
                networkOperator = resolveWifiName(context);
                // Both WiFi lookups return null, so after a WiFi refresh extraInfo is null and the
                // check below turns the operator into "UNKNOWN".
                extraInfo = resolveWifiBssid(context);
                break;
            case 2:
            case 3:
            case 4:
                networkOperator = readSimOperator(context);
                break;
        }
        // Mobile reads never give an empty string here, because readSimOperator falls back to "0".
        if (TextUtils.isEmpty(networkOperator)) {
            networkOperator = "UNKNOWN";
        }
    }

    private int resolveNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager == null) return 0;

            NetworkInfo activeInfo = manager.getActiveNetworkInfo();

            // A missing active network, or one that is not connected, yields 255, the same code as
            // a thrown exception below.
            if (activeInfo == null)
                return 255;
            if (!activeInfo.isAvailable() || !activeInfo.isConnected())
                return 255;
            if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (activeInfo.getSubtype()){
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return 2;

                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 4;
                    // Any mobile subtype not listed above maps to 0 rather than 255.
                    default:
                        return 0;
                }
            }
            return 0;
        } catch (Exception e) {
        }
        return 255;
    }

    private String readSimOperator(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = getSimOperatorSafe(manager);
            if (!TextUtils.isEmpty(operator)) {
                return operator;
            }
        } catch (Throwable ignored) {
        }
        // An empty or failing read gives "0", which is not empty, so the caller stores "0" and not
        // "UNKNOWN".
        return String.valueOf(0);
    }

    private String resolveWifiName(Context context) {
        return null;
    }

    private String resolveWifiBssid(Context context) {
        return null;
    }

    // Routes the call through the privacy hook, which may supply the result instead of the system
    private static String getSimOperatorSafe(TelephonyManager manager) {
        c hook = new c();
        Object[] args = new Object[0];
        b signature = new b(false, "()Ljava/lang/String;");
        d result = hook.a(102021, "android/telephony/TelephonyManager", "getSimOperator", manager, args, "java.lang.String", signature);
        // When result.a() is true, the manager is never queried: the hook is called again with a
        // null value and false, and result.b() is returned instead.
        if (result.a()) {
            hook.a(102021, "android/telephony/TelephonyManager", "getSimOperator", manager, args, null, signature, false);
            return (String) result.b();
        }
        // Otherwise the real value is read, passed back to the hook with true, and then returned.
        String simOperator = manager.getSimOperator();
        hook.a(102021, "android/telephony/TelephonyManager", "getSimOperator", manager, args, simOperator, signature, true);
        return simOperator;
    }
}
