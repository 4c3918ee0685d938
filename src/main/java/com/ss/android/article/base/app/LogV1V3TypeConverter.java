/*
 * Parses the stored JSON string into a LogV1V3Model, defaulting each missing key to the same value
 * that LogV1V3DefaultModel uses.
 */
package com.ss.android.article.base.app;

import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class LogV1V3TypeConverter implements ITypeConverter<LogV1V3Model> {
    @Override
    public LogV1V3Model to(String json) {
        LogV1V3Model logV1V3Model = new LogV1V3Model();
        try {
            JSONObject jsonObject = new JSONObject(json);
            logV1V3Model.isSendEventV3 = jsonObject.optBoolean("is_send_v3", true);
            logV1V3Model.isOnlySendEventV3 = jsonObject.optBoolean("is_only_send_v3", false);
            logV1V3Model.isParamsURLDecode = jsonObject.optBoolean("is_params_url_decode", false);
            logV1V3Model.isAsyncSendV1 = jsonObject.optBoolean("is_async_send_v1", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return logV1V3Model;
    }

    @Override
    public String from(LogV1V3Model logV1V3Model) {
        return null;
    }
}
