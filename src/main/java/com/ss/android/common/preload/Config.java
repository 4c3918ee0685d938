/*
 * Decides whether a page with a given preload tag should be preloaded now, using the current
 * preload settings and network state. needPreload gets the app context and the settings model,
 * then hands off to one of two checks. needPreloadNew compares an integer connection type from
 * CronetPluginAdapter against configured thresholds. needPreloadOld compares bandwidth quality
 * from ConnectionClassManager against a configured minimum. In both checks, fast Wi-Fi,
 * onlyWifiLoad or an empty tag settles the answer early; otherwise the tag must also be listed in
 * typeWhenNotWifi.
 */
package com.ss.android.common.preload;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.frameworks.baselib.network.connectionclass.ConnectionClassManager;
import com.bytedance.frameworks.baselib.network.connectionclass.ConnectionQuality;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.newmedia.network.cronet.CronetPluginAdapter;
import com.ss.android.settings.WebViewSettingsManager;

/**
 * 预加载采取的具体策略
 */

public class Config {

    /**
     * Reads the use_preload switch; needPreload does not consult this flag.
     */
    public static boolean usePreload() {
        return WebViewSettingsManager.Companion.getInstance().getPreloadSettingModel().usePreload;
    }

    public static boolean needPreload(String tag) {
        Context context = ServiceManager.getService(AppCommonContext.class).getContext();
        PreloadSettingModel model = WebViewSettingsManager.Companion.getInstance().getPreloadSettingModel();
        // A missing settings model or context means no preload.
        if (model == null || context == null) {
            return false;
        }
        // The new check runs only when connection_strategy is on and the adapter reports something
        // other than -1; otherwise the bandwidth-quality check decides.
        if (model.connectionStrategy && CronetPluginAdapter.INSTANCE.getCurrentConnectionType() != -1)
            return needPreloadNew(context, tag, model);
        else
            return needPreloadOld(context, tag, model);
    }

    public static boolean needPreloadOld(Context context, String tag, PreloadSettingModel model) {
        boolean onlyWifiLoad = model.onlyWifiLoad;

        boolean isWifiFast = NetworkUtils.isWifiFast(context);
        // With onlyWifiLoad on, an empty tag, or fast Wi-Fi, the answer is just isWifiFast. For
        // example, onlyWifiLoad true on cellular gives false, and any tag on fast Wi-Fi gives
        // true.
        if (onlyWifiLoad || isWifiFast || TextUtils.isEmpty(tag)) {
            return isWifiFast;
        }
        ConnectionQuality current = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
        // 当前网络状态未知时不预加载
        if (current != ConnectionQuality.UNKNOWN) {
            ConnectionQuality minThreshold = mapToEnum(model.connectionQualityWhenNotWifi);
            // Relies on ConnectionQuality declaration order; the default threshold string
            // "UNKNOWN" maps to UNKNOWN.
            boolean qualityValid = (current.compareTo(minThreshold) >= 0);

            // A null list or an unlisted tag rejects preloading even when quality passes.
            boolean tagValid = model.typeWhenNotWifi != null && model.typeWhenNotWifi.contains(tag);
            return qualityValid && tagValid;
        } else {
            return false;
        }
    }

    public static boolean needPreloadNew(Context context, String tag, PreloadSettingModel model) {
        boolean onlyWifiLoad = model.onlyWifiLoad;
        boolean isWifiFast = NetworkUtils.isWifiFast(context);
        int current = CronetPluginAdapter.INSTANCE.getCurrentConnectionType();
        // Off fast Wi-Fi this branch always answers false; on fast Wi-Fi the connection type must
        // still clear connectionTypeWhenWifi.
        if (onlyWifiLoad || isWifiFast || TextUtils.isEmpty(tag)) {
            if (isWifiFast) {
                int minThreshold = model.connectionTypeWhenWifi;
                // The comparison is strict: with the default threshold 6, a type of 6 fails and 7
                // passes.
                boolean connectionTypeValid = (current > minThreshold);
                return connectionTypeValid;
            } else {
                return false;
            }
        }
        if (current > model.connectionTypeWhenNotWifi) {

            boolean tagValid = model.typeWhenNotWifi != null && model.typeWhenNotWifi.contains(tag);
            return tagValid;
        } else {
            return false;
        }

    }

    /**
     * Case-sensitive exact match; null, empty or any other string gives UNKNOWN.
     */
    private static ConnectionQuality mapToEnum(String quality) {
        if (TextUtils.isEmpty(quality)) {
            return ConnectionQuality.UNKNOWN;
        }
        switch (quality) {
            case "POOR":
                return ConnectionQuality.POOR;
            case "MODERATE":
                return ConnectionQuality.MODERATE;
            case "GOOD":
                return ConnectionQuality.GOOD;
            case "EXCELLENT":
                return ConnectionQuality.EXCELLENT;
        }

        return ConnectionQuality.UNKNOWN;
    }
}
