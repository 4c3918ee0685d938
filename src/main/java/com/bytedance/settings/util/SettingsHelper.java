/*
 * Collects the SharedPreferences file names used for settings and hands out the matching
 * SharedPreferences objects. getAppSettingSp lazily caches the app_setting file, using a context
 * looked up once when the class loads. The other two methods open a file from a context the caller
 * supplies.
 */
package com.bytedance.settings.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

public class SettingsHelper {

    /***************** SharedPreferences *****************/
    public static final String SP_LOCAL_APP_SETTING = "local_app_setting";
    public static final String SP_APP_SETTING = "app_setting";
    public static final String SP_SMALL_DATA_SP = "small_data_sp";
    public static final String SP_MISC_CONFIG = "misc_config";

    public static final int TYPE_SP_APP_SETTING = 0;
    public static final int TYPE_SP_SMALL_DATA = 1;

    /**
     * volatile so that the double-checked lock in getAppSettingSp publishes the fully assigned
     * reference to other threads.
     */
    private static volatile SharedPreferences mAppSettingSp;

    private static Context mContext = ServiceManager.getService(AppCommonContext.class).getContext();

    public static SharedPreferences getAppSettingSp() {
        if (mAppSettingSp == null) {
            synchronized (SettingsHelper.class) {
                // mContext is checked here because the lookup at class load may leave it null; in
                // that case this call returns null and the next call tries again.
                if (mAppSettingSp == null && mContext != null) {
                    mAppSettingSp = mContext.getSharedPreferences(SP_APP_SETTING,
                            Context.MODE_PRIVATE);
                }
            }
        }
        return mAppSettingSp;
    }

    /**
     * Any type other than TYPE_SP_SMALL_DATA, for example 5, falls through to the app_setting
     * file, the same as type 0.
     */
    public static SharedPreferences getSharedPreference(Context context, int type) {
        if(type == TYPE_SP_APP_SETTING) {
            return context.getSharedPreferences(SP_APP_SETTING, Context.MODE_PRIVATE);
        } else if(type == TYPE_SP_SMALL_DATA) {
            return context.getSharedPreferences(SP_SMALL_DATA_SP, Context.MODE_PRIVATE);
        }
        return context.getSharedPreferences(SP_APP_SETTING, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getLocalAppSettings(Context context) {
        return context.getSharedPreferences(SP_LOCAL_APP_SETTING, Context.MODE_PRIVATE);
    }
}
