/*
 * Process-wide helper that sets up third-party commodity SDKs and the Countly tracker with the
 * application context. initCommoditySdkParams only hands over the registration keys.
 * initCommoditySdk registers the SDKs with the stored context. initMmaSdk starts Countly only when
 * the ad settings enable it, and reports whether it did.
 */
package com.ss.android.sdk;

import android.content.Context;
import android.util.Log;

import cn.com.mma.mobile.tracking.api.Countly;

import com.bytedance.article.dex.impl.CommodityJDDependManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.ad.settings.AdSettingsConfig;
import com.ss.android.dex.party.ad.TUnionAdapter;

public class ThirdAdSdkInit {

    private static final String TAG = "ThirdAdSdkInit";
    private static final String JD_WX_KEY = "YOUR_WX_APP_ID";
    private static final boolean JD_WX_TAG = true;

    private Context mContext;

    /**
     * Volatile so that, under the double-checked locking in inst, other threads never see a partly
     * built instance.
     */
    private static volatile ThirdAdSdkInit sInstance;

    private ThirdAdSdkInit(Context context) {
        // Keeps the application context, so holding the singleton does not retain an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later context arguments are ignored.
     */
    public static ThirdAdSdkInit inst(Context context) {
        if (sInstance == null) {
            synchronized (ThirdAdSdkInit.class) {
                if (sInstance == null) {
                    sInstance = new ThirdAdSdkInit(context);
                }
            }
        }
        return sInstance;
    }

    public void initCommoditySdkParams() {
        Log.i(TAG, "initCommoditySdkParams");
        CommodityJDDependManager.inst().initRegisterParams(JD_WX_KEY, JD_WX_TAG);
        TUnionAdapter.initParams("YOUR_TUNION_APP_KEY", "YOUR_TUNION_SOURCE_KEY");
    }

    public void initCommoditySdk() {
        Log.i(TAG, "initCommoditySdk");
        CommodityJDDependManager.inst().registCommodityJD(mContext, JD_WX_KEY, JD_WX_TAG);
        TUnionAdapter.init(mContext, "YOUR_TUNION_APP_KEY", "YOUR_TUNION_SOURCE_KEY");
    }

    /**
     * Returns false when the settings are absent or disabled, and true after handing the
     * configured settings to Countly.
     */
    public boolean initMmaSdk() {
        AdSettingsConfig adSettings = SettingsManager.obtain(AdSettings.class).getAdConfigSettings();
        if (adSettings == null || !adSettings.isMMASdkEnable()) {
            return false;
        }
        Countly.sharedInstance().init(mContext, adSettings.getMMASdkConfig());
        return true;
    }
}
