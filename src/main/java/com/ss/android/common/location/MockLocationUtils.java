/*
 * Stores and reads a debug location-intercept setting as JSON text under the key
 * intercept_location_data in the module_homepage_local_settings preferences file, reached through
 * the AppCommonContext service. LocationUtils.checkToMockLocation reads it and uses the
 * intercept_locate flag and the latitude and longitude fields named here.
 */
package com.ss.android.common.location;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.common.utility.persistent.SharedPrefsEditorCompat;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import org.json.JSONObject;

public class MockLocationUtils {

    public static final String KEY_NEED_INTERCEPT_LOCATE = "intercept_locate";
    public static final String KEY_INTERCEPT_LOCATION_LATITUDE = "latitude";
    public static final String KEY_INTERCEPT_LOCATION_LONGITUDE = "longitude";

    public static final String KEY_INTERCEPT_LOCATION_SP = "module_homepage_local_settings";

    /**
     * Returns null when the context service is missing, nothing is stored, or the stored text is
     * not valid JSON; parse errors are printed and swallowed.
     */
    public static JSONObject getLocationInterceptData() {
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        if (appCommonContext == null) {
            return null;
        }
        Context context = appCommonContext.getContext();
        String key = "intercept_location_data";
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_INTERCEPT_LOCATION_SP, Context.MODE_PRIVATE);
        String data = sharedPreferences.getString(key, "");
        if (!StringUtils.isEmpty(data)) {
            try {
                return new JSONObject(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Null data or a missing context service is ignored; otherwise the JSON's string form replaces
     * any earlier value and is written through SharedPrefsEditorCompat.apply.
     */
    public static void saveLocationInterceptData(JSONObject data) {

        if (data == null) {
            return;
        }

        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        if (appCommonContext == null) {
            return;
        }
        Context context = appCommonContext.getContext();

        String key = "intercept_location_data";
        SharedPreferences sharedPreferences = context.getSharedPreferences(KEY_INTERCEPT_LOCATION_SP, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, String.valueOf(data));
        SharedPrefsEditorCompat.apply(editor);
    }
}
