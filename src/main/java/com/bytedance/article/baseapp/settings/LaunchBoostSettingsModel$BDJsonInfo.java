/*
 * Converts LaunchBoostSettingsModel to and from JSON by hand, using the same literal keys as the
 * model's @SerializedName annotations. Writing builds an org.json JSONObject holding all fifteen
 * fields. Reading goes either through a parsed JSONObject or through a streaming
 * android.util.JsonReader. Both readers start from a new model, so keys absent from the input keep
 * the model's default values. toJson and collectorBDJsonMap expose the conversion through the
 * IBDJson interface.
 */
package com.bytedance.article.baseapp.settings;

import android.util.JsonReader;

import com.bytedance.component.bdjson.IBDJson;
import com.bytedance.component.bdjson.JsonReaderUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LaunchBoostSettingsModel$BDJsonInfo implements IBDJson {
  public static String toBDJson(LaunchBoostSettings.LaunchBoostSettingsModel object) {
    return toJSONObject(object).toString();
  }

  /**
   * Returns null for a null model. A JSONException from put is caught and printed, and the object
   * built so far is returned.
   */
  public static JSONObject toJSONObject(LaunchBoostSettings.LaunchBoostSettingsModel object) {
    if (object == null) {
      return null;
    }
    JSONObject json = new JSONObject();
    try {
      json.put("early_preload_feed_data", object.earlyPreloadFeedData);
      json.put("is_use_autoLayout", object.isUseAutoLayout);
      json.put("async_inflate_view", object.asyncInflateView);
      json.put("boost_downloader_manager_holder", object.boostDownloaderManagerHolder);
      json.put("boost_others", object.boostOthers);
      json.put("async_inflate_docker", object.asyncInflateDocker);
      json.put("launcher_authority_query_interval", object.launcherAuthorityQueryInterval);
      json.put("boost_main_presenter", object.boostMainPresenter);
      json.put("boost_drawable", object.boostDrawable);
      json.put("register_mobile_flow_service_delay_time", object.registerMobileFlowServiceDelayTime);
      json.put("async_upload_log", object.asyncUploadLog);
      json.put("delay_init_fragment", object.isDelayInitFragment);
      json.put("boost_try_init_ttnet", object.boostTryInitTTNet);
      json.put("try_turbo", object.tryTurbo);
      json.put("clear_view_status", object.clearViewStatusEnable);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return json;
  }

  /**
   * Returns null when the string is not valid JSON.
   */
  public static LaunchBoostSettings.LaunchBoostSettingsModel fromBDJson(String json) {
    try {
      return fromJSONObject(new JSONObject(json));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Each field is overwritten only when its key is present. json.optBoolean returns false for a
   * value that is neither a boolean nor a "true"/"false" string, so {"boost_others": "yes"} turns
   * that default-true flag off, while a missing boost_others leaves it true.
   */
  public static LaunchBoostSettings.LaunchBoostSettingsModel fromJSONObject(JSONObject json) {
    LaunchBoostSettings.LaunchBoostSettingsModel object = new LaunchBoostSettings.LaunchBoostSettingsModel();
    if (json.has("early_preload_feed_data")) {
      object.earlyPreloadFeedData = json.optBoolean("early_preload_feed_data");
    }
    if (json.has("is_use_autoLayout")) {
      object.isUseAutoLayout = json.optBoolean("is_use_autoLayout");
    }
    if (json.has("async_inflate_view")) {
      object.asyncInflateView = json.optBoolean("async_inflate_view");
    }
    if (json.has("boost_downloader_manager_holder")) {
      object.boostDownloaderManagerHolder = json.optBoolean("boost_downloader_manager_holder");
    }
    if (json.has("boost_others")) {
      object.boostOthers = json.optBoolean("boost_others");
    }
    if (json.has("async_inflate_docker")) {
      object.asyncInflateDocker = json.optBoolean("async_inflate_docker");
    }
    if (json.has("launcher_authority_query_interval")) {
      object.launcherAuthorityQueryInterval = JsonReaderUtils.optLong(json, "launcher_authority_query_interval");
    }
    if (json.has("boost_main_presenter")) {
      object.boostMainPresenter = json.optBoolean("boost_main_presenter");
    }
    if (json.has("boost_drawable")) {
      object.boostDrawable = json.optBoolean("boost_drawable");
    }
    if (json.has("register_mobile_flow_service_delay_time")) {
      object.registerMobileFlowServiceDelayTime = JsonReaderUtils.optLong(json, "register_mobile_flow_service_delay_time");
    }
    if (json.has("async_upload_log")) {
      object.asyncUploadLog = json.optBoolean("async_upload_log");
    }
    if (json.has("delay_init_fragment")) {
      object.isDelayInitFragment = json.optBoolean("delay_init_fragment");
    }
    if (json.has("boost_try_init_ttnet")) {
      object.boostTryInitTTNet = json.optBoolean("boost_try_init_ttnet");
    }
    if (json.has("try_turbo")) {
      object.tryTurbo = json.optBoolean("try_turbo");
    }
    if (json.has("clear_view_status")) {
      object.clearViewStatusEnable = json.optBoolean("clear_view_status");
    }
    return object;
  }

  /**
   * A null string yields a default model instead of an exception; otherwise the string is wrapped
   * for streaming and handed to reader.
   */
  public static LaunchBoostSettings.LaunchBoostSettingsModel fromJsonReader(String json) {
    if(json == null) {
      return new LaunchBoostSettings.LaunchBoostSettingsModel();
    }
    StringReader stringReader = new StringReader(json);
    JsonReader reader = new JsonReader(stringReader);
    return reader(reader);
  }

  /**
   * Reads one JSON object key by key, assigning the fields for known keys. An IOException,
   * including malformed JSON, is printed, and the model is returned with the fields assigned
   * before the failure and defaults elsewhere. A null reader gives a default model.
   */
  public static LaunchBoostSettings.LaunchBoostSettingsModel reader(JsonReader reader) {
    LaunchBoostSettings.LaunchBoostSettingsModel object = new LaunchBoostSettings.LaunchBoostSettingsModel();
    if (reader == null) {
      return object;
    }
    try {
      reader.beginObject();
      while (reader.hasNext()) {
        switch (reader.nextName()) {
          case "early_preload_feed_data": {
            object.earlyPreloadFeedData = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "is_use_autoLayout": {
            object.isUseAutoLayout = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "async_inflate_view": {
            object.asyncInflateView = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "boost_downloader_manager_holder": {
            object.boostDownloaderManagerHolder = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "boost_others": {
            object.boostOthers = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "async_inflate_docker": {
            object.asyncInflateDocker = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "launcher_authority_query_interval": {
            object.launcherAuthorityQueryInterval = JsonReaderUtils.readLong(reader);
            break;
          }
          case "boost_main_presenter": {
            object.boostMainPresenter = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "boost_drawable": {
            object.boostDrawable = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "register_mobile_flow_service_delay_time": {
            object.registerMobileFlowServiceDelayTime = JsonReaderUtils.readLong(reader);
            break;
          }
          case "async_upload_log": {
            object.asyncUploadLog = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "delay_init_fragment": {
            object.isDelayInitFragment = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "boost_try_init_ttnet": {
            object.boostTryInitTTNet = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "try_turbo": {
            object.tryTurbo = JsonReaderUtils.readBoolean(reader);
            break;
          }
          case "clear_view_status": {
            object.clearViewStatusEnable = JsonReaderUtils.readBoolean(reader);
            break;
          }
          // skipValue consumes the whole value of an unknown key, nested objects and arrays
          // included, so the next nextName call stays aligned.
          default: {
            reader.skipValue();
          }
        }
      }
      reader.endObject();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return object;
  }

  /**
   * Casts its argument, so passing anything other than a LaunchBoostSettingsModel throws
   * ClassCastException.
   */
  @Override
  public String toJson(Object object) {
    return toBDJson((LaunchBoostSettings.LaunchBoostSettingsModel) object);
  }

  @Override
  public void collectorBDJsonMap(Map<Class<?>, Class<?>> map) {
    map.put(LaunchBoostSettings.LaunchBoostSettingsModel.class, getClass());
  }
}
