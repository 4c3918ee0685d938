/*
 * Reads SIM details from Android telephony services. The SIM operator code from TelephonyManager
 * is mapped to one of four integer type constants, and that type to a Chinese carrier name. The
 * ICCID is taken from the default data subscription on API 24 and above, with TelephonyManager as
 * the fallback. Failures are swallowed and reported as an empty string, or null for the name.
 */
package com.bytedance.sdk.mobiledata.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.sdk.mobiledata.log.Logger;

import java.util.List;

public class SimUtils {

    public static final int SIM_TYPE_UNKNOWN = 0x00; // 未知类型
    public static final int SIM_TYPE_MOBILE = 0x01; // 移动
    public static final int SIM_TYPE_TELECOM = 0x02; // 电信
    public static final int SIM_TYPE_UNICOM = 0x03; // 联通

    /**
     * Returns "" when the context is null or the lookup throws; otherwise the value
     * TelephonyManager gives, the SIM's MCC plus MNC.
     */
    public static String getSimOperator(Context context) {
        String temp = "";
        if (context == null) {
            Logger.e("getSimOperator(Context context):context == null");
            return temp;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // A null TelephonyManager throws here and is caught, leaving the result as "".
            temp = tm.getSimOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * 获取sim卡类型
     *
     * @param context host app上下文
     * @return sim卡类型
     */
    public static int getSimType(Context context) {
        String simOperator = getSimOperator(context);
        // TextUtils.isEmpty also treats null as empty, so a missing operator maps to unknown.
        if (TextUtils.isEmpty(simOperator)) {
            return SIM_TYPE_UNKNOWN;
        }
        // Exact string match on MCC plus MNC: for example "46001" returns SIM_TYPE_UNICOM (3),
        // while any code not listed, including other countries, returns SIM_TYPE_UNKNOWN (0).
        switch (simOperator) {
            case "46000": // 中国移动
            case "46002": // 中国移动
            case "46007": // 中国移动
            case "46008": // 中国移动
                return SIM_TYPE_MOBILE;
            case "46001": // 中国联通
            case "46006": // 中国联通
            case "46009": // 中国联通
                return SIM_TYPE_UNICOM;
            case "46003": // 中国电信
            case "46005": // 中国电信
            case "46011": // 中国电信
                return SIM_TYPE_TELECOM;
            default:
                return SIM_TYPE_UNKNOWN;
        }
    }

    /**
     * Returns null, not an empty string, for an unknown type, so callers must null-check the name.
     */
    public static String getSimOperatorName(Context context) {
        int simType = getSimType(context);
        switch (simType) {
            case SimUtils.SIM_TYPE_MOBILE:
                return "中国移动";
            case SimUtils.SIM_TYPE_UNICOM:
                return "中国联通";
            case SimUtils.SIM_TYPE_TELECOM:
                return "中国电信";
            default:
                return null;
        }
    }

    @SuppressLint("MissingPermission")
    public static String getSimIccId(Context context) {
        try {
            // Without READ_PHONE_STATE the method returns "" at once rather than letting the
            // telephony calls throw.
            if (!CommonUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                return "";
            }
            if (Build.VERSION.SDK_INT >= 24) {
                SubscriptionManager subscriptionManager = (SubscriptionManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                if (subscriptionManager != null) {
                    // Only the subscription whose id equals the default data subscription is used;
                    // with two SIMs the other card's ICCID is skipped.
                    int defaultSimId = SubscriptionManager.getDefaultDataSubscriptionId();
                    List<SubscriptionInfo> list = subscriptionManager.getActiveSubscriptionInfoList();
                    if (list != null && list.size() > 0) {
                        for (SubscriptionInfo info : list) {
                            if (info != null) {
                                if (info.getSubscriptionId() == defaultSimId) {
                                    return info.getIccId();
                                }
                            }
                        }
                    }
                }
            }

            // 如果大于等于 24 还没取到 或者 小于 24，那么就走下面的逻辑。
            TelephonyManager telephonyManager = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager.getSimSerialNumber();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
