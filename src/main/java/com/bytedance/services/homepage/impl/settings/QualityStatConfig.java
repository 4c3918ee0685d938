/*
 * Holds quality-statistics settings parsed from a JSON string, keeping the parsed JSONObject so it
 * can be written back as text. The nested converter starts from a config carrying constructor
 * defaults. It then overrides each boolean only when its key is present, and sets every integer
 * from the JSON with an optInt fallback. Serialization through toJsonString and the converter's
 * from method returns the stored JSONObject, not the typed fields, so assigning a field does not
 * change the written text.
 */
package com.bytedance.services.homepage.impl.settings;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class QualityStatConfig {
    private static final String KEY_ENABLE = "enable";
    private static final String KEY_ERROR_STAT_ENABLE = "error_stat_enable";
    private static final String KEY_FLUSH_DURATION = "flush_duration";
    private static final String KEY_MAX_STAT_DURATION = "max_stat_duration";
    private static final String KEY_MAX_TIMELINE_SIZE = "max_timeline_size";
    private static final String KEY_MIN_STAT_DURATION = "min_stat_duration";
    private static final String KEY_REPORT_TEA = "double_send";
    private static final String KEY_STAT_INTERVAL_END = "end_event_interval";
    private static final String KEY_STAT_INTERVAL_ERROR = "error_stat_interval";
    private static final String KEY_STAT_INTERVAL_START = "start_event_interval";
    private static final String KEY_TIMING_STAT_ENABLE = "timing_stat_enable";
    public static final QualityStatConfig NULL = null;
    private static final String TAG = "QualityStatConfig";
    public Boolean enable;
    public Boolean errorStatEnable;
    public Integer flushDuration;
    /**
     * Parsed source object; null when the config was built without valid input, in which case
     * toJsonString yields "".
     */
    public JSONObject js;
    public Integer maxStatDuration;
    public Integer maxTimelineSize;
    public Integer minStatDuration;
    public Boolean reportToTEA;
    public Integer startStatInterval;
    public Boolean timingStatEnable;

    @Override
    public String toString() {
        // Lists the typed values for logging; the raw js object is not included.
        return "QualityStatConfig{enable=" + this.enable + ", timingStatEnable=" + this.timingStatEnable + ", errorStatEnable=" + this.errorStatEnable + ", flushDuration=" + this.flushDuration + ", minStatDuration=" + this.minStatDuration + ", maxTimelineSize=" + this.maxTimelineSize + ", reportToTEA=" + this.reportToTEA + ", errorStatInterval=" + this.errorStatInterval + ", startStatInterval=" + this.startStatInterval + ", endStatInterval=" + this.endStatInterval + '}';
    }

    /**
     * Only the object reference is stored here; its keys are not read, so typed fields keep these
     * defaults until the converter fills them.
     */
    public QualityStatConfig(JSONObject jsonObject) {
        this.enable = false;
        this.timingStatEnable = false;
        this.errorStatEnable = false;
        this.flushDuration = null;
        this.minStatDuration = 100;
        this.maxStatDuration = 300000;
        this.maxTimelineSize = 1000;
        this.reportToTEA = false;
        this.errorStatInterval = 3000;
        this.startStatInterval = 1000;
        this.endStatInterval = 1000;
        this.js = jsonObject;
    }

    /**
     * Field initializers run before the constructor body regardless of where they appear, and the
     * constructor then assigns the same values again.
     */
    public Integer errorStatInterval = 3000;
    public Integer endStatInterval = 1000;

    public String toJsonString() {
        return this.js == null ? "" : this.js.toString();
    }

    public static class QualityStatConfigConverter implements ITypeConverter<QualityStatConfig> {
        @Override
        public QualityStatConfig to(String jsonString) {
            JSONObject jsonObject;
            TLog.i(QualityStatConfig.TAG, "[to] JSONObject String: " + jsonString);
            // Starting from defaults means null, empty or unparsable input still yields a usable
            // config with all booleans false and js null.
            QualityStatConfig qualityStatConfig = new QualityStatConfig(null);
            if (jsonString != null && !jsonString.isEmpty()) {
                try {
                    jsonObject = new JSONObject(jsonString);
                } catch (JSONException e) {
                    TLog.e(QualityStatConfig.TAG, "[to] JSONObject parse error.", e);
                    jsonObject = null;
                }
                if (jsonObject != null) {
                    // Stored only after a successful parse, so from() writes back the input as
                    // re-serialized by JSONObject.
                    qualityStatConfig.js = jsonObject;
                    // Guarding with has() keeps the false default for an absent key rather than
                    // relying on optBoolean alone.
                    if (jsonObject.has(QualityStatConfig.KEY_ENABLE)) {
                        qualityStatConfig.enable = Boolean.valueOf(jsonObject.optBoolean(QualityStatConfig.KEY_ENABLE, false));
                    }
                    if (jsonObject.has(QualityStatConfig.KEY_TIMING_STAT_ENABLE)) {
                        qualityStatConfig.timingStatEnable = Boolean.valueOf(jsonObject.optBoolean(QualityStatConfig.KEY_TIMING_STAT_ENABLE, false));
                    }
                    if (jsonObject.has(QualityStatConfig.KEY_ERROR_STAT_ENABLE)) {
                        qualityStatConfig.errorStatEnable = Boolean.valueOf(jsonObject.optBoolean(QualityStatConfig.KEY_ERROR_STAT_ENABLE, false));
                    }
                    if (jsonObject.has(QualityStatConfig.KEY_REPORT_TEA)) {
                        qualityStatConfig.reportToTEA = Boolean.valueOf(jsonObject.optBoolean(QualityStatConfig.KEY_REPORT_TEA, false));
                    }
                    // Integers are set unconditionally with these fallbacks: for valid JSON
                    // lacking max_timeline_size, maxTimelineSize becomes 1001, while for empty or
                    // unparsable input it stays 1000 from the constructor.
                    qualityStatConfig.flushDuration = Integer.valueOf(jsonObject.optInt(QualityStatConfig.KEY_FLUSH_DURATION, 600001));
                    qualityStatConfig.maxTimelineSize = Integer.valueOf(jsonObject.optInt(QualityStatConfig.KEY_MAX_TIMELINE_SIZE, 1001));
                    qualityStatConfig.minStatDuration = Integer.valueOf(jsonObject.optInt(QualityStatConfig.KEY_MIN_STAT_DURATION, 101));
                    qualityStatConfig.maxStatDuration = Integer.valueOf(jsonObject.optInt(QualityStatConfig.KEY_MAX_STAT_DURATION, 300001));
                    qualityStatConfig.errorStatInterval = Integer.valueOf(jsonObject.optInt(QualityStatConfig.KEY_STAT_INTERVAL_ERROR, 3001));
                    qualityStatConfig.startStatInterval = Integer.valueOf(jsonObject.optInt(QualityStatConfig.KEY_STAT_INTERVAL_START, 1001));
                    qualityStatConfig.endStatInterval = Integer.valueOf(jsonObject.optInt(QualityStatConfig.KEY_STAT_INTERVAL_END, 1001));
                }
                return qualityStatConfig;
            }
            return qualityStatConfig;
        }

        @Override
        public String from(QualityStatConfig qualityStatConfig) {
            // Yields the stored JSON text, or "" for a config that never parsed successfully.
            return qualityStatConfig.toJsonString();
        }
    }
}
