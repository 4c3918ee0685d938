/*
 * Initializes the ad tracker SDK once per process, and only in the main process, then refreshes
 * its settings a single time when the settings framework next reports an update.
 * initByteAdTrackerSdk builds an AdTrackerSetting from defaults plus the optional JSON tracker
 * config and keeps it in sAdTrackerSetting. It then hands the SDK common parameters, an event
 * bridge to AppLogNewUtils and one C2S tracker. The listener it registers calls updateFromSetting,
 * which layers the latest JSON onto the stored setting and pushes it to the SDK, so init must run
 * first.
 */
package com.ss.android.sdk;

import android.content.Context;

import com.bytedance.android.ad.adtracker.AdTrackerSDK;
import com.bytedance.android.ad.adtracker.CommonParams;
import com.bytedance.android.ad.adtracker.callback.EventCallback;
import com.bytedance.android.ad.adtracker.setting.AdTrackerSetting;
import com.bytedance.android.ad.tracker_c2s.C2SAdTracker;
import com.bytedance.android.ad.tracker_c2s.callback.MacroCallback;
import com.bytedance.common.utility.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.news.common.settings.SettingsUpdateListener;
import com.bytedance.news.common.settings.api.SettingsData;
import com.bytedance.services.ad.api.IAdService;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.ad.settings.AdSettingsConfig;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.util.ToolUtils;

import org.json.JSONObject;

public final class ByteAdTrackerInitializer {

    private static final String TAG = "ByteAdTrackerInitialize";

    /**
     * Set only at the end of the synchronized block, after the SDK is set up; volatile so the
     * unlocked check at the top of init sees a write made by another thread.
     */
    private static volatile boolean sIsInit = false;

    /**
     * Last setting given to the SDK; null until init builds it, and updateFromSetting does nothing
     * while it is null.
     */
    private static AdTrackerSetting sAdTrackerSetting;

    private ByteAdTrackerInitializer() {
    }

    public static void initByteAdTrackerSdk() {
        if (sIsInit) {
            //避免多次初始化
            return;
        }
        // A missing AppCommonContext or a non-main process returns before sIsInit is set, so later
        // calls check again rather than being locked out.
        AppCommonContext context = ServiceManager.getService(AppCommonContext.class);
        if (context == null) {
            Logger.e(TAG, "AppCommonContext's implementation not found");
            return;
        }
        Context appContext = context.getContext();
        if (!ToolUtils.isMainProcess(appContext)) {
            // 只在主进程中初始化
            return;
        }
        // Second check under the class lock: two threads can both pass the first check, but only
        // the first to enter builds and registers everything.
        synchronized (ByteAdTrackerInitializer.class) {
            if (sIsInit) {
                return;
            }
            AdTrackerSetting.Builder settingBuilder = new AdTrackerSetting.Builder();
            // Debug starts off; extractFromJsonObj below may override it and other fields when the
            // config JSON supplies them.
            settingBuilder.setDebug(false);

            AdSettingsConfig adConfig =
                    SettingsManager.obtain(AdSettings.class).getAdConfigSettings();
            if (adConfig != null) {
                JSONObject settingJsonObj = adConfig.getByteAdTrackerConfig();
                if (settingJsonObj != null) {
                    settingBuilder.extractFromJsonObj(settingJsonObj);
                }
            }

            sAdTrackerSetting = settingBuilder.build();
            AdTrackerSDK.init(appContext)
                    .setSetting(sAdTrackerSetting)
                    .setCommonParams(new CommonParams() {
                        @Override
                        public String getUserAgent() {
                            // Each getter looks its service up on every call; a missing IAdService
                            // gives an empty user agent.
                            IAdService adService = ServiceManager.getService(IAdService.class);
                            return adService == null ? "" : adService.getUserAgent();
                        }

                        @Override
                        public String getDeviceId() {
                            return TeaAgent.getServerDeviceId();
                        }

                        @Override
                        public String getChannel() {
                            // Without AppCommonContext the channel falls back to the CommonParams
                            // default, and the update version code to "0".
                            AppCommonContext appCommonContext = ServiceManager
                                    .getService(AppCommonContext.class);
                            return (appCommonContext == null) ? super.getChannel() :
                                    appCommonContext.getChannel();
                        }

                        @Override
                        public String getUpdateVersionCode() {
                            AppCommonContext appCommonContext = ServiceManager
                                    .getService(AppCommonContext.class);
                            return (appCommonContext == null) ? "0" :
                                    String.valueOf(appCommonContext.getUpdateVersionCode());
                        }
                    })
                    .setEventCallback(new EventCallback() {
                        @Override
                        public void onEventV3(String eventName, JSONObject jsonObject) {
                            AppLogNewUtils.onEventV3(eventName, jsonObject);
                        }
                    })
                    .addTracker(new C2SAdTracker.Builder()
                            .setEnable(true)
                            .setMacroCallback(new MacroCallback() {
                            })
                            .build())
                    .done();
            // The listener removes itself on its first callback, so only one settings update after
            // init reaches the SDK through this class.
            SettingsManager.registerListener(new SettingsUpdateListener() {
                @Override
                public void onSettingsUpdate(SettingsData settings) {
                    SettingsManager.unregisterListener(this);
                    updateFromSetting();
                }
            }, false);
            sIsInit = true;
        }
    }

    private static void updateFromSetting() {
        if (sAdTrackerSetting == null) {
            return;
        }
        AdSettingsConfig adConfig =
                SettingsManager.obtain(AdSettings.class).getAdConfigSettings();
        if (adConfig == null) {
            return;
        }
        Logger.e(TAG, "update setting");
        JSONObject settingJsonObj = adConfig.getByteAdTrackerConfig();
        if (settingJsonObj == null) {
            return;
        }
        // newBuilder starts from the current setting, so fields absent from the new JSON keep
        // their earlier values instead of resetting to defaults.
        sAdTrackerSetting = sAdTrackerSetting.newBuilder()
                .extractFromJsonObj(settingJsonObj)
                .build();
        AdTrackerSDK.getInstance()
                .updateSetting(sAdTrackerSetting);
    }
}
