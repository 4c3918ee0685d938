/*
 * Holds the log-check switches, level bounds and reporting thresholds parsed from one JSON
 * settings string, and keeps the source JSON so it can be written back. The nested converter
 * builds a config with the field defaults, then overrides only the keys present in the JSON.
 * toJsonString returns the kept JSON, so from gives back the original text rather than the parsed
 * fields.
 */
package com.bytedance.tlog.config;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

public class LogCheckConfig {
  public static final LogCheckConfig NULL = null;
  private static final String TAG = "TLog:LogCheckConfig";

  private static final String KEY_LOG_CHECK_SWITCH = "tlog_log_check_switch";
  private static final String KEY_LOG_CHECK_MIN_LEVEL = "tlog_log_check_min_level";
  private static final String KEY_LOG_CHECK_MAX_LEVEL = "tlog_log_check_max_level";
  private static final String KEY_LOG_CHECK_REPORT_INTERVAL_BY_TIME = "tlog_log_check_report_interval_time";
  private static final String KEY_LOG_CHECK_REPORT_INTERVAL_BY_LOG_COUNT = "tlog_log_check_report_interval_log_count";
  private static final String KEY_LOG_CHECK_SPEED_THRESHOLD = "tlog_log_check_report_speed_threshold";
  private static final String KEY_LOG_CHECK_STACKTRACE_SWITCH = "tlog_log_check_stacktrace_switch";
  /**
   * These field defaults stay in place whenever a key is absent or the input is empty or can't be
   * parsed.
   */
  public boolean checkSwitch = false;
  public int minLevel = 4;
  public int maxLevel = 7;
  public int reportIntervalByTime = 10;
  public int reportIntervalByLogCount = 500;
  public int reportSpeedThreshold = 1000;
  public boolean stacktraceSwitch = true;
  public JSONObject js;

  public LogCheckConfig(JSONObject jsonObject) {
    js = jsonObject;
  }

  @Override
  public String toString() {
    return "LogCheckConfig{" +
        "checkSwitch=" + checkSwitch +
        ", minLevel=" + minLevel +
        ", maxLevel=" + maxLevel +
        ", reportIntervalByTime=" + reportIntervalByTime +
        ", reportIntervalByLogCount=" + reportIntervalByLogCount +
        ", stacktraceSwitch=" + stacktraceSwitch +
        '}';
  }

  /**
   * Returns an empty string when no JSON was parsed, for example when the converter got null or
   * empty input.
   */
  public String toJsonString() {
    if (js == null) {
      return "";
    }
    return js.toString();
  }

  public static class LogCheckConfigConverter implements ITypeConverter<LogCheckConfig> {
    @Override
    public LogCheckConfig to(String value) {
      // The raw input is logged before any null check, so a null value appears in the log as the
      // text null.
      TLog.i(TAG, "[to] JSONObject String: " + value);
      JSONObject jsonObject = null;
      // The config is created with a null JSON before parsing, so empty or malformed input returns
      // the defaults with js left null.
      LogCheckConfig config = new LogCheckConfig(jsonObject);
      if (value == null || value.isEmpty()) {
        return config;
      }
      try {
        jsonObject = new JSONObject(value);
      } catch (JSONException e) {
        TLog.e(TAG, "[to] JSONObject parse error.", e);
      }
      if (jsonObject != null) {
        // Keys are copied only when present; a present value that optInt can't read falls back to
        // the default given in that call, for example a minLevel of "high" gives 4.
        config.js = jsonObject;

        // min level
        if (jsonObject.has(KEY_LOG_CHECK_MIN_LEVEL)) {
          config.minLevel = jsonObject.optInt(KEY_LOG_CHECK_MIN_LEVEL, 4);
        }

        // max level
        if (jsonObject.has(KEY_LOG_CHECK_MAX_LEVEL)) {
          config.maxLevel = jsonObject.optInt(KEY_LOG_CHECK_MAX_LEVEL, 6);
        }

        // check switch
        if (jsonObject.has(KEY_LOG_CHECK_SWITCH)) {
          config.checkSwitch = jsonObject.optBoolean(KEY_LOG_CHECK_SWITCH, false);
        }

        // stacktrace switch
        if (jsonObject.has(KEY_LOG_CHECK_STACKTRACE_SWITCH)) {
          config.stacktraceSwitch = jsonObject.optBoolean(KEY_LOG_CHECK_STACKTRACE_SWITCH, true);
        }

        // report interval by log count
        if (jsonObject.has(KEY_LOG_CHECK_REPORT_INTERVAL_BY_LOG_COUNT)) {
          config.reportIntervalByLogCount = jsonObject.optInt(KEY_LOG_CHECK_REPORT_INTERVAL_BY_LOG_COUNT, 1000);
        }

        // report interval by time
        if (jsonObject.has(KEY_LOG_CHECK_REPORT_INTERVAL_BY_TIME)) {
          config.reportIntervalByTime = jsonObject.optInt(KEY_LOG_CHECK_REPORT_INTERVAL_BY_TIME, 30);
        }

        // report speed threshold
        if (jsonObject.has(KEY_LOG_CHECK_SPEED_THRESHOLD)) {
          config.reportSpeedThreshold = jsonObject.optInt(KEY_LOG_CHECK_SPEED_THRESHOLD, 1000);
        }
      }

      return config;
    }

    @Override
    public String from(LogCheckConfig value) {
      // Produces the originally parsed JSON text, not a serialisation of the fields, so fields
      // changed after parsing are not reflected.
      return value.toJsonString();
    }
  }
}
