/*
 * Collects an event name and string parameters in a Builder, then sends them through
 * AppLogNewUtils.onEventV3 when record is called.
 */
package com.bytedance.ad.crm.log;

import com.ss.android.common.lib.AppLogNewUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One analytics event with string parameters: UILog.create(name).putString(k, v).build().record().
 */
public class UILog {
    private final String event;
    private final JSONObject params;

    private UILog(String event, JSONObject params) {
        this.event = event;
        // The builder's JSONObject is shared, not copied, so a putString after build also changes
        // the parameters this UILog records.
        this.params = params;
    }

    public static Builder create(String event) {
        return new Builder(event);
    }

    public void record() {
        AppLogNewUtils.onEventV3(event, params);
    }

    public static class Builder {
        private final String event;
        private final JSONObject params = new JSONObject();

        Builder(String event) {
            this.event = event;
        }

        public Builder putString(String key, String value) {
            try {
                // A repeated key overwrites the earlier value, and a null value removes the key.
                params.put(key, value);
            } catch (JSONException ignored) {
                // a null key is left out
            }
            return this;
        }

        public UILog build() {
            return new UILog(event, params);
        }
    }
}
