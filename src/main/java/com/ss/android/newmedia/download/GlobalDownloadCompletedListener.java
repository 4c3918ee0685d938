/*
 * Singleton listener for app download events that, when a download finishes, remembers which
 * package name belongs to which download URL. It keeps at most 8 URL-to-package entries in an LRU
 * cache, and QueryDownloadTask reads that cache to tell whether the app is already installed.
 * Finish, failure and cancel events are each passed on to reportDownloadInfo with a success flag.
 * Start and install events are ignored.
 */
package com.ss.android.newmedia.download;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.article.common.monitor.TLog;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.downloadlib.utils.ToolUtils;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class GlobalDownloadCompletedListener implements DownloadCompletedListener {

  private static final String TAG = "GlobalDownloadCompletedListener";

  /**
   * Volatile, so the double-checked locking in getInstance never hands out a partly built
   * instance.
   */
  private static volatile GlobalDownloadCompletedListener sInstance;

  private LruCache<String, String> mPkgNameCache;

  /**
   * The first check skips locking once the instance exists, and the second check inside the lock
   * stops two threads from each creating one.
   */
  public static GlobalDownloadCompletedListener getInstance() {
    if (sInstance == null){
      synchronized (GlobalDownloadCompletedListener.class){
        if (sInstance == null){
          sInstance = new GlobalDownloadCompletedListener();
        }
      }
    }
    return sInstance;
  }

  private GlobalDownloadCompletedListener(){
    // The cache holds at most 8 entries, and adding a ninth evicts the least recently used URL.
    mPkgNameCache = new LruCache<>(8);
  }

  /**
   * Returns the live cache, keyed by download URL, so callers see and can change the same entries
   * this listener writes.
   */
  public LruCache<String, String> getPkgNameCache(){
    return mPkgNameCache;
  }

  @Override
  public void onDownloadStart(@NonNull DownloadModel model, @Nullable DownloadController controller,
      @Nullable DownloadEventConfig config) {

  }

  @Override
  public void onDownloadFinished(@NonNull DownloadInfo downloadInfo, String s1) {
    // With no package name there is nothing to cache or report.
    if (TextUtils.isEmpty(s1)){
      return;
    }
    String extra = downloadInfo.getExtra();
    long optLong = 0;
    // If the JSON does not parse, optLong stays 0 and the download is cached as usual. If extra is
    // {"extra":123}, optLong is 123, which is greater than 0, so the method returns before
    // caching.
    if (!TextUtils.isEmpty(extra)){
      try {
        JSONObject jsonObject = new JSONObject(extra);
        optLong = ToolUtils.optLong(jsonObject, "extra");
      } catch (JSONException exception){
        TLog.e(TAG, "[onDownloadFinished] json op error . ", exception);
      }
      if (optLong > 0){
        return;
      }
    }
    // The key is the URL stored in DownloadInfo, so later lookups must use that same URL string to
    // find the package.
    mPkgNameCache.put(downloadInfo.getUrl(), s1);
    reportDownloadInfo(downloadInfo, true);
  }

  @Override
  public void onDownloadFailed(@NonNull DownloadInfo downloadInfo,
      BaseException baseException, String s) {
    reportDownloadInfo(downloadInfo, false);
  }

  @Override
  public void onInstalled(@Nullable DownloadInfo downloadInfo, String s) {

  }

  @Override
  public void onCanceled(@NonNull DownloadInfo downloadInfo) {
    reportDownloadInfo(downloadInfo, false);
  }

  private void reportDownloadInfo(DownloadInfo downloadInfo, boolean success){
    
  }
}
