/*
 * Download monitor that, after the base class has handled an event, sends status-rate metrics
 * through MonitorToutiao. With no DownloadInfo but an exception and a non-negative status, it
 * reports just the error message under service_ttdownloader. With a DownloadInfo, it goes further
 * only when the settings flag tt_app_download_monitor_enable equals 1 and failStatus is -1. It
 * then builds a JSON of ad, download, network and error details and reports it under
 * ad_download_with_appdownloader, with the error code as the status.
 */
package com.ss.android.newmedia.download.config;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.news.common.settings.SettingsManager;
import com.ss.android.downloadlib.BaseDownloadMonitorListener;
import com.ss.android.newmedia.download.DownloadSettings;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDownloadMonitorListener extends BaseDownloadMonitorListener {

  private static final String TAG = "AppDownloadMonitorListener";

  private static final String KEY_EXT_LOG_EXTRA = "log_extra";
  private static final String KEY_EXT_AD_ID = "ad_id";
  private static final String KEY_EXT_TOTAL_BYTES = "total_bytes";
  private static final String KEY_EXT_NETWORK_QUALITY = "network_quality";
  private static final String KEY_EXT_DOWNLOAD_URL = "download_url";
  private static final String KEY_EXT_DOWNLOAD_ID = "download_id";
  private static final String KEY_EXT_APP_NAME = "app_name";
  private static final String KEY_EXT_STATUS = "status_value";
  private static final String KEY_EXT_RETRY_COUNT = "retry_count";
  private static final String KEY_EXT_CUR_BYTES = "cur_bytes";
  private static final String KEY_EXT_CUR_BACKUP_URL = "cur_backup_url";
  private static final String KEY_EXT_TEMP_PATH = "temp_path";
  private static final String KEY_EXT_MESSAGE = "message";
  private static final String KEY_EXT_CHUNK_COUNT = "chunk_count";
  private static final String KEY_EXT_DOWNLOAD_TIME = "download_time";

  /**
   * Service name for failures that have no DownloadInfo.
   */
  private static final String TTDOWNLOADER_MONITOR = "service_ttdownloader";
  /**
   * Service name for the detailed per-download report.
   */
  private static final String AD_DOWNLOAD_WIDTH_APPDOWNLOADER = "ad_download_with_appdownloader";

  @Override
  public void onAppDownloadMonitorSend(DownloadInfo downloadInfo,
      BaseException e, int failStatus) {
    super.onAppDownloadMonitorSend(downloadInfo, e, failStatus);
    // Only failures without download details take this path, and their status is reported as
    // given.
    if (downloadInfo == null && e != null && failStatus >= 0){
      JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put(KEY_EXT_MESSAGE, e.getErrorMessage());
      } catch (JSONException exception) {
        exception.printStackTrace();
      }
      MonitorToutiao.monitorStatusRate(TTDOWNLOADER_MONITOR, failStatus, jsonObject);
    }
    JSONObject downloadConfig = SettingsManager.obtain(DownloadSettings.class).getDownloadLibConfig();
    // The switch defaults to off, because a missing key reads as 0. Without a DownloadInfo the
    // method also stops here.
    if (downloadInfo == null || downloadConfig == null || downloadConfig.optInt("tt_app_download_monitor_enable", 0) != 1){
      return;
    }

    try {
      JSONObject extJsonObject = new JSONObject();
      String extraJsonStr = downloadInfo.getExtra();
      long ad_id = 0;
      String logExtra = "";
      if (!TextUtils.isEmpty(extraJsonStr)){
        JSONObject jsonObject = new JSONObject(extraJsonStr);
        // The ad id comes from the "extra" key of the download's extra JSON. Missing keys leave 0
        // and an empty log_extra, while unparseable JSON falls to the catch below and nothing is
        // sent.
        ad_id = jsonObject.optLong("extra");
        logExtra = jsonObject.optString(KEY_EXT_LOG_EXTRA);
      }

      // Only status -1 builds and sends the detailed report. Any other status with a DownloadInfo
      // sends nothing from here.
      if (failStatus == -1){
        extJsonObject.put(KEY_EXT_AD_ID, ad_id);
        extJsonObject.put(KEY_EXT_LOG_EXTRA, logExtra);
        extJsonObject.put(KEY_EXT_DOWNLOAD_ID, downloadInfo.getId());
        extJsonObject.put(KEY_EXT_APP_NAME, downloadInfo.getName());
        extJsonObject.put(KEY_EXT_STATUS, failStatus);
        extJsonObject.put(KEY_EXT_DOWNLOAD_URL, downloadInfo.getUrl());
        extJsonObject.put(KEY_EXT_TOTAL_BYTES, downloadInfo.getTotalBytes());
        extJsonObject.put(KEY_EXT_CHUNK_COUNT, downloadInfo.getChunkCount());
        extJsonObject.put(KEY_EXT_NETWORK_QUALITY, downloadInfo.getNetworkQuality());
        int errorCode = 0;
        // Error details are added only when the exception has a non-empty message. Otherwise
        // errorCode stays 0, and 0 is the status reported.
        if (e != null && !TextUtils.isEmpty(e.getMessage())){
          errorCode = e.getErrorCode();
          String errorMsg = e.getMessage();
          extJsonObject.put(KEY_EXT_MESSAGE, errorMsg);
          extJsonObject.put(KEY_EXT_RETRY_COUNT, downloadInfo.getRetryCount());

          String curBackUrl = downloadInfo.getBackUpUrl();
          // An empty backup URL after backups were already used is recorded as the marker text
          // instead of an empty value.
          if (TextUtils.isEmpty(curBackUrl) && downloadInfo.isBackUpUrlUsed()){
            curBackUrl = "all backUrl used";
          }
          extJsonObject.put(KEY_EXT_CUR_BYTES, downloadInfo.getCurBytes());
          extJsonObject.put(KEY_EXT_CUR_BACKUP_URL, curBackUrl);
          extJsonObject.put(KEY_EXT_TEMP_PATH, downloadInfo.getTempFilePath());
        }

        // Maps the quality name to a number: POOR is 1 through EXCELLENT is 4, any other name is
        // 0, and an empty or missing value stays -1. The number appears only in the debug log line
        // below.
        int rate = -1;
        String netQuality = downloadInfo.getNetworkQuality();
        if (!TextUtils.isEmpty(netQuality)) {
          if (netQuality.equals("POOR")) {
            rate = 1;
          } else if (netQuality.equals("MODERATE")) {
            rate = 2;
          } else if (netQuality.equals("GOOD")) {
            rate = 3;
          } else if (netQuality.equals("EXCELLENT")) {
            rate = 4;
          } else {
            rate = 0;
          }
        }

        if (TLog.debug()) {
          TLog.d(DownloadUtils.getLoggerTag(TAG), String.format("onAppStatusLogSend serviceName: %s   rate: %d   ext: %s", AD_DOWNLOAD_WIDTH_APPDOWNLOADER, rate, extJsonObject.toString()));
        }
        MonitorToutiao.monitorStatusRate(AD_DOWNLOAD_WIDTH_APPDOWNLOADER, errorCode, extJsonObject);
      }
    }catch (Exception e1){
      // Any failure while building the report is logged, and no metric is sent.
      TLog.e(TAG, "[onAppDownloadMonitorSend] ERROR. ", e1);
    }
  }
}
