/*
 * Reports whether a WebView page looked blank when the user left it. onPageExit runs a blank
 * check, times it with the uptime clock and sends one event under the bw_blank_screen service. The
 * event carries the result, the page load status and, only for blank pages, the URLs and error
 * details collected in StatInfo. Exceptions while building the event are logged and dropped.
 */
package com.bytedance.bytewebview.monitor.stat;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.bytewebview.blankdetect.BlankUtils;
import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.monitor.BwMonitor;
import com.bytedance.bytewebview.monitor.ConfigurableStat;
import com.bytedance.bytewebview.monitor.IMonitorConfig;
import com.bytedance.bytewebview.monitor.StatInfo;

import org.json.JSONObject;

public class BlankScreenStat extends ConfigurableStat {
  private static final String TAG = "bw_BlankScreenStat";

  private static final String SERVICE_NAME = "bw_blank_screen";

  public static boolean isOn() {
    return BwMonitor.getServiceSwitch(SERVICE_NAME);
  }

  public BlankScreenStat(IMonitorConfig config) {
    super(config);
  }

  @Override
  public void onPageExit(StatInfo statInfo, WebView webView) {
    detectBlankScreen(statInfo, webView);
  }

  private void detectBlankScreen(StatInfo statInfo, WebView webView) {
    // Uptime is measured around the check alone, so detect_duration covers only blank detection,
    // not the JSON work after it.
    long lStartDetectTime = SystemClock.uptimeMillis();
    // a result of 1 means the page is blank
    boolean isBlank = BlankUtils.isWebViewBlank(webView) == 1;
    long lDetectDuration = SystemClock.uptimeMillis() - lStartDetectTime;

    try {
      // Stays null for pages that are not blank, so error details are only sent when a blank
      // screen is found.
      JSONObject errJson = null;
      if (isBlank) {
        errJson = new JSONObject();
        errJson.put("original_url", statInfo.getOriginalUrl());
        errJson.put("page_url", statInfo.getPageUrl());
        if (!TextUtils.isEmpty(statInfo.getErrUrl())) {
          errJson.put("error_url", statInfo.getErrUrl());
        }
        errJson.put("error_type", statInfo.getErrType());
        errJson.put("error_code", statInfo.getErrCode());
        errJson.put("load_res_err_times", statInfo.getLoadResErrorCount());
      }

      JSONObject extraJson = new JSONObject();
      // Main-frame errors report the error type itself; otherwise 1 means the page finished and 0
      // that it did not. For example, a page left before finishing and without an error gives 0.
      extraJson.put("load_status", statInfo.isMainFrameError() ? statInfo.getErrType() : statInfo.isPageFinish() ? 1 : 0);
      JSONObject metricJson = new JSONObject();
      metricJson.put("detect_duration", lDetectDuration);
      metricJson.put("detect_result", isBlank ? 1 : 0);
      // Only a positive difference is sent, so a detach time at or before the attach time leaves
      // the metric out.
      long attachTime = statInfo.getDetachFromWindowTime() - statInfo.getAttachedToWindowTime();
      if (attachTime > 0) {
        metricJson.put("attach_detach_time", attachTime);
      }

      monitorEvent(SERVICE_NAME, isBlank ? "1" : "0", extraJson, metricJson, errJson);
    } catch (Exception e) {
      BwLogger.e(TAG, "detectBlankScreen e = " + e);
    }
  }

  @Override
  public String getServiceName() {
    return SERVICE_NAME;
  }

}
