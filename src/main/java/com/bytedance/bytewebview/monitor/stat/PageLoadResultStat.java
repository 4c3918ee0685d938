/*
 * Reports the outcome of each page load under the bw_page_load_result service. Cancellation sends
 * status 0, completion sends status 1 and an error sends the StatInfo error type. All three go
 * through one helper that always sends the original and current page URLs, and adds load time and
 * error details depending on the error type.
 */
package com.bytedance.bytewebview.monitor.stat;

import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.WebView;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.monitor.BwMonitor;
import com.bytedance.bytewebview.monitor.ConfigurableStat;
import com.bytedance.bytewebview.monitor.IMonitorConfig;
import com.bytedance.bytewebview.monitor.StatInfo;

import org.json.JSONObject;

public class PageLoadResultStat extends ConfigurableStat {
  private static final String TAG = "bw_PageLoadResultStat";

  private static final String SERVICE_NAME = "bw_page_load_result";

  public static boolean isOn() {
    return BwMonitor.getServiceSwitch(SERVICE_NAME);
  }

  public PageLoadResultStat(IMonitorConfig config) {
    super(config);
  }

  @Override
  public void onPageLoadCancelled(StatInfo statInfo, WebView webView) {
    reportPageLoadResult(statInfo, webView, 0);
  }

  @Override
  public void onPageLoadCompleted(StatInfo statInfo, WebView webView) {
    reportPageLoadResult(statInfo, webView, 1);
  }

  @Override
  public void onPageLoadError(StatInfo statInfo, WebView webView) {
    reportPageLoadResult(statInfo, webView, statInfo.getErrType());
  }

  /**
   * pageLoadStatus becomes the event's status string, so an error whose type is -2 is sent as
   * "-2".
   */
  private void reportPageLoadResult(StatInfo statInfo, WebView webView,
                                    int pageLoadStatus) {
    try {
      JSONObject errJson = new JSONObject();
      errJson.put("original_url", statInfo.getOriginalUrl());
      errJson.put("page_url", statInfo.getPageUrl());

      JSONObject metricJson = null;
      // An error type of 1 skips all metrics; any other type adds page_load_time, measured on the
      // uptime clock from the load-URL time to now.
      if (statInfo.getErrType() != 1) {
        metricJson = new JSONObject();
        metricJson.put("page_load_time", SystemClock.uptimeMillis() - statInfo.getLoadUrlTime());

        // Negative error types also add the error code as a metric and any non-empty message to
        // the error JSON. For example, type -2 with code 404 sends page_load_time and error_code
        // together.
        if (statInfo.getErrType() < 0) {
          metricJson.put("error_code", statInfo.getErrCode());
          if (!TextUtils.isEmpty(statInfo.getErrMsg())) {
            errJson.put("error_msg", statInfo.getErrMsg());
          }
        }
      }

      monitorEvent(SERVICE_NAME, String.valueOf(pageLoadStatus), null, metricJson, errJson);

    } catch (Exception e) {
      BwLogger.e(TAG, "reportPageLoadResult, e = " + e);
    }
  }

  @Override
  public String getServiceName() {
    return SERVICE_NAME;
  }
}
