/*
 * Wraps one SDKMonitor as the program's IMonitor. init builds common parameters from AppInfo,
 * initialises the SDK under a fixed app id and stores a process-wide singleton. getInstance then
 * hands that singleton out, and each monitor call forwards its arguments unchanged. init must
 * succeed before any getInstance call, which otherwise throws.
 */
package com.bytedance.bytewebview.monitor.slardar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.model.AppInfo;
import com.bytedance.bytewebview.monitor.IMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitor;
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils;

import org.json.JSONObject;

public class SdkSlardarMonitor implements IMonitor {
  private static final String TAG = "bw_SdkSlardarMonitor";

  /**
   * Used both to initialise the SDK and to fetch the resulting SDKMonitor, so the two calls must
   * keep the same value.
   */
  private static final String APP_ID = "<SLARDAR_APP_ID>";

  /**
   * Null until an init call finishes without an exception; a second successful init replaces it
   * with a new wrapper.
   */
  @Nullable private static SdkSlardarMonitor sInstance;

  private final SDKMonitor mSDKMonitor;

  /**
   * Any exception while building the JSON or initialising the SDK is logged and swallowed, leaving
   * sInstance as it was. A failed first call therefore only surfaces later, as
   * IllegalStateException from getInstance.
   */
  public static void init(@NonNull Context context, @NonNull AppInfo appInfo) {
    try {
      JSONObject commonParams = new JSONObject();
      commonParams.put("device_id", appInfo.deviceId);
      commonParams.put("app_version", appInfo.appVersion);
      commonParams.put("channel", appInfo.channel);
      commonParams.put("update_version_code", appInfo.updateVersionCode);

      SDKMonitorUtils.init(
        context.getApplicationContext(),
        APP_ID,
        commonParams,
        new SDKMonitor.IGetCommonParams() {
          @Nullable
          @Override
          public String getSessionId() {
            // The callback supplies no session id and returns null every time.
            return null;
          }
        });

      sInstance = new SdkSlardarMonitor(SDKMonitorUtils.getInstance(APP_ID));
    } catch (Exception e) {
      BwLogger.e(TAG, "initClient: e = " + e);
    }
  }

  public static SdkSlardarMonitor getInstance() {
    if (sInstance == null) {
      throw new IllegalStateException("not initClient!");
    }

    return sInstance;
  }

  private SdkSlardarMonitor(SDKMonitor sdkMonitor) {
    mSDKMonitor = sdkMonitor;
  }

  @Override
  public void monitorDuration(
    @NonNull String metricsServiceName,
    @Nullable JSONObject metricsValue,
    @Nullable JSONObject customInfos) {
    mSDKMonitor.monitorDuration(metricsServiceName, metricsValue, customInfos);
  }

  @Override
  public void monitorEvent(
    @NonNull String eventName,
    @Nullable JSONObject logTypeJson,
    @Nullable JSONObject metricsValue,
    @Nullable JSONObject attributes) {
    mSDKMonitor.monitorEvent(eventName, logTypeJson, metricsValue, attributes);
  }

  @Override
  public void monitorStatusAndDuration(
    @NonNull String metricsServiceName,
    int status,
    @Nullable JSONObject metricsValue,
    @Nullable JSONObject customInfos) {
    mSDKMonitor.monitorStatusAndDuration(
      metricsServiceName, status, metricsValue, customInfos);
  }

  @Override
  public void monitorStatusRate(@NonNull String service, int status,
                                @Nullable JSONObject customInfos) {
    mSDKMonitor.monitorStatusRate(service, status, customInfos);
  }

  @Override
  public boolean getServiceSwitch(@NonNull String metricsServiceName) {
    // The switch state is logged per service name at debug level before it is returned.
    boolean on = mSDKMonitor.getServiceSwitch(metricsServiceName);
    BwLogger.d(TAG, "getServiceSwitch " + metricsServiceName + " " + on);
    return on;
  }
}
