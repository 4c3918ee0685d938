/*
 * Holds the float window switch, which is false by default. The default provider returns a new
 * model with that value. The converter parses a JSON string into a model, and any JSONException
 * leaves the model at its default, so callers always get a model back.
 */
package com.ss.android.detail.uri;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 详情页浮窗配置的模型
 */
public class TtDetailFloatConfigModel {
    public boolean enableDetailFloatConfi = false;


    public static class TtDetailFloatConfigDefaultValueProvider implements IDefaultValueProvider<TtDetailFloatConfigModel> {
        @Override
        public TtDetailFloatConfigModel create() {
            return new TtDetailFloatConfigModel();
        }
    }


    public static class TtDetailFloatConfigConverter implements ITypeConverter<TtDetailFloatConfigModel> {
        private static final String TAG = "TtDetailFloatConfig";


        @Override
        public TtDetailFloatConfigModel to(String content) {
            JSONObject jsonObject;
            TtDetailFloatConfigModel model = new TtDetailFloatConfigModel();
            try {
                jsonObject = new JSONObject(content);
                // JSONObject.get throws when enable_detail_float_confi is missing, so input
                // without that key reaches the catch block and returns the model with false, even
                // though optBoolean on the next line would have handled a missing key.
                TLog.d(TAG, " config " + jsonObject.get("enable_detail_float_confi") + " total=" + jsonObject.toString());

                model.enableDetailFloatConfi = jsonObject.optBoolean("enable_detail_float_confi", false);
            } catch (JSONException e) {
                TLog.e(TAG, "[to] JSONException.", e);
            }
            return model;
        }


        @Override
        public String from(TtDetailFloatConfigModel value) {
            return null;
        }
    }
}
