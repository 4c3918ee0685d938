/*
 * Holds the log level, an optional force-close flag and a tag blacklist parsed from a JSON
 * settings string, and keeps the source JSON for output. The nested converter starts from the
 * field defaults and fills fields from the JSON. from returns the kept JSON text.
 */
package com.bytedance.tlog.config;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogConfig {
  public static final LogConfig NULL = null;
  private static final String TAG = "TLog:LogConfig";
  private static final String KEY_LOG_LEVEL = "alog_log_level";
  private static final String KEY_FORCE_CLOSE = "force_close_alog";
  private static final String KEY_BLACK_TAG_SET = "log_tag_black_list";

  /**
   * A Boolean, so null can mean the key was absent, which is distinct from an explicit false.
   */
  public Boolean forceCloseLog = null;
  public int logLevel = 4;
  public Set<String> logTagBlackListSet = new HashSet<>();

    public JSONObject js;

    public LogConfig(JSONObject jsonObject) {
        this.js = jsonObject;
    }

    @Override
    public String toString() {
        return "LogConfig{" +
                "forceCloseLog=" + forceCloseLog +
                ", logLevel=" + logLevel +
                ", logTagBlackListSet=" + logTagBlackListSet +
                '}';
    }

    public String toJsonString() {
        if (js == null) {
            return "";
        }
        return js.toString();
    }

  public static class LogConfigConverter implements ITypeConverter<LogConfig> {
    @Override
    public LogConfig to(String value) {
      TLog.i(TAG, "[to] JSONObject String: " + value);
      JSONObject jsonObject = null;
      // Empty input or a parse failure returns this config with the field defaults and js left
      // null.
      LogConfig config = new LogConfig(jsonObject);
      if (value == null || value.isEmpty()) {
        return config;
      }
      try {
        jsonObject = new JSONObject(value);
      } catch (JSONException e) {
        TLog.e(TAG, "[to] JSONObject parse error.", e);
      }
      if (jsonObject != null) {
          config.js = jsonObject;

          // log level
        config.logLevel = jsonObject.optInt(KEY_LOG_LEVEL, -1);

          // force close alog
        if (jsonObject.has(KEY_FORCE_CLOSE)) {
          config.forceCloseLog = jsonObject.optBoolean(KEY_FORCE_CLOSE, false);
        }

          // log tag black list
        if (jsonObject.has(KEY_BLACK_TAG_SET)) {
          // The blacklist accepts either a JSON array, whose entries are each added, or a single
          // non-empty string added as one tag; for example ["a","b"] adds two tags and "a" adds
          // one.
          JSONArray tags = jsonObject.optJSONArray(KEY_BLACK_TAG_SET);
          if (tags != null) {
            for (int i = 0; i < tags.length(); i++) {
              String tag = tags.optString(i);
              config.logTagBlackListSet.add(tag);
            }
          } else {
            String tagsStr = jsonObject.optString(KEY_BLACK_TAG_SET);
            if (tagsStr != null && !tagsStr.isEmpty()) {
              config.logTagBlackListSet.add(tagsStr);
            }
          }
        }
      }
      return config;
    }

    @Override
    public String from(LogConfig value) {
      return value.toJsonString();
    }
  }
}
