/*
 * Holds the service name, result codes and extra-data builders used to report showcase ad events
 * to a monitor. Plain codes run from 0 to 4. Schema codes reuse the same meanings offset by 100.
 * The two static helpers each wrap their arguments in a new JSONObject for the report's extra
 * data.
 */
package com.ss.android.common.ad;

import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowcaseMonitorConstants {

    //service
    public static final String MONITOR_NAME = "tt_showcase_ad";
    //code
    public static final int CODE_SUCCESS = 0;

    //关闭开关
    public static final int SETTINGS_OFF = 1;
    //预下载失败
    public static final int PRELOAD_FAILED = 2;
    //数据异常
    public static final int DATA_ERROR = 3;
    //插件没装
    public static final int PLUGIN_UNINSTALLED = 4;


    /**
     * Schema codes are the plain codes plus 100, so 3 maps to 103; PRELOAD_FAILED has no schema
     * counterpart.
     */
    public static final int SCHEMA_CODE_SUCCESS = 100;

    //schema关闭开关
    public static final int SCHEMA_SETTINGS_OFF = 101;
    //schema数据异常
    public static final int SCHEMA_DATA_ERROR = 103;
    //插件没装
    public static final int SCHEMA_PLUGIN_UNINSTALLED = 104;


    /**
     * A JSONException from a put is swallowed, so the returned object may hold fewer keys but is
     * never null.
     */
    public static JSONObject createMonitorExtJson(long cid, String logExtra, String siteId) {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("cid", cid);
            extJson.put("log_extra", logExtra);
            extJson.put("site_id", siteId);
        } catch (JSONException e) {
            //ignore
        }

        return extJson;
    }

    /**
     * Returns null instead of an empty object when uri is null, so callers must handle a null
     * extra.
     */
    public static JSONObject createSchemaMonitorExtJson(Uri uri) {

        if (uri != null) {
            JSONObject schemaJson = new JSONObject();
            try {
                schemaJson.put("schema", uri.toString());
            } catch (JSONException e) {
                //ignore
            }

            return schemaJson;
        }

        return null;
    }

}
