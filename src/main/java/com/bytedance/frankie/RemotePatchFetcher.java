/*
 * Requests the current patch list from the config endpoint and hands it to a listener. run posts a
 * gzip JSON body that flags debuggable installs, passes the response's data.patch array text to
 * getRemoteResponseInfo, then handleRemoteData turns each entry not marked offline into a
 * PatchFetchInfo and delivers the list through notifyToPatch. Thrown errors trigger another
 * attempt, while no network or an empty response ends the run quietly.
 */
package com.bytedance.frankie;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.StringUtils;
import com.bytedance.frameworks.baselib.network.dispatcher.ApiThread;
import com.bytedance.frameworks.baselib.network.dispatcher.IRequest;
import com.bytedance.frankie.patch.model.PatchFetchInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class RemotePatchFetcher extends ApiThread {
  /**
   * A total attempt count, not extra retries: the loop runs while retryTimes < 2, so at most two
   * requests.
   */
  private static final int RETRY_TIMES = 2;

  private static final String CONTECT_TYPE = "application/json; charset=utf-8";

  /**
   * Response size cap passed to executePatchRequest: 2 * 1024 * 1024 * 16 = 33554432 bytes (32
   * MiB).
   */
  private static final int MAX_SIZE = 2 * 1024 * 1024 * 16;

  /**
   * PatchManager implements this; getRemoteResponseInfo receives the raw array, notifyToPatch the
   * parsed list.
   */
  interface IRemotePatchListener {
    void notifyToPatch(List<PatchFetchInfo> infos);
    void getRemoteResponseInfo(String info);
  }

  private IRemotePatchListener mRemotePatchListener;

  RemotePatchFetcher(IRemotePatchListener listener) {
    super("RemoteMossFetcher", IRequest.Priority.NORMAL);
    mRemotePatchListener = listener;
  }

  public void run() {
    int maxRetryTimes = RETRY_TIMES;
    int retryTimes = 0;
    String response = null;
    while (retryTimes < maxRetryTimes) {
      try {
        // Checked before each attempt; without a network the run ends with no retry and no
        // callback.
        if (!NetworkUtils.isNetworkAvailable(Frankie.getInstance().getApplication())) {
          return;
        }

        String requestUrl = FlavorConfig.getModuleSettingUrl();
        JSONObject jsonObject = new JSONObject();
        // The body carries an empty patch array and debug set to 1 for debuggable installs, 0
        // otherwise.
        JSONArray patch = new JSONArray();;
        jsonObject.put(FrankieConstant.PATCH, patch);
        int debug = isApkInDebug() ? 1 : 0;
        jsonObject.put(FrankieConstant.DEBUG, debug);

        byte[] extra = jsonObject.toString().getBytes();

        response = Frankie.getInstance().getFrankieConfig().executePatchRequest(MAX_SIZE,
                requestUrl,
                extra,
                NetworkUtils.CompressType.GZIP, CONTECT_TYPE);

        Logger.d(FrankieConstant.TAG, "server response " + response);
        // An empty response ends the run with no retry and no notifyToPatch, so patches already
        // applied stay as they are.
        if (StringUtils.isEmpty(response)) {
          return;
        }

        jsonObject = new JSONObject(response);
        // A missing data object throws and counts as a failed attempt; a missing patch array
        // yields null, and handleRemoteData then returns without notifying.
        JSONArray jsonArray = jsonObject.getJSONObject(FrankieConstant.DATA).optJSONArray(FrankieConstant.PATCH);

        if (mRemotePatchListener != null && jsonArray != null) {
          mRemotePatchListener.getRemoteResponseInfo(jsonArray.toString());
        }

        handleRemoteData(jsonArray);
        break;
      } catch (Throwable e) {
        Log.e(FrankieConstant.TAG, "get remote moss config failed: ", e);
        retryTimes++;
      }
    }
  }

  /**
   * 判断是否在debug模式
   */
  private boolean isApkInDebug() {
    try {
      ApplicationInfo info = Frankie.getInstance().getApplication().getApplicationInfo();
      // Debug means FLAG_DEBUGGABLE is set on the installed app; any exception reads as not debug.
      return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * 处理服务端下发的数据
   *
   * @param patchArray 服务端下发的patch信息
   */
  private void handleRemoteData(JSONArray patchArray) {
    Context context = Frankie.getInstance().getApplication();
    if (null == context || patchArray == null) {
      return;
    }

    // transfer to PatchFetchInfo
    List<PatchFetchInfo> patchFetchInfos = new ArrayList<>();
    if (patchArray.length() > 0) {
      for (int i = 0; i < patchArray.length(); i++) {
        try {
          JSONObject jsonObject = patchArray.getJSONObject(i);
          // Offline entries are dropped, so a list made only of them reaches notifyToPatch empty,
          // which PatchManager treats as taking patches offline.
          if (jsonObject != null && !jsonObject.optBoolean(FrankieConstant.OFF_LINE)) {
            String url = jsonObject.optString(FrankieConstant.URL);
            String md5 = jsonObject.optString(FrankieConstant.MD5);
            JSONArray backUpUrls = jsonObject.optJSONArray(FrankieConstant.BACKUP_URLS);
            // The primary url goes first and backups after it; the array's JSON text is then
            // URL-encoded into the single url field, e.g. ["a","b"] becomes
            // %5B%22a%22%2C%22b%22%5D.
            JSONArray urlArray = new JSONArray();
            urlArray.put(url);
            if (backUpUrls != null && backUpUrls.length() > 0) {
              for (int index = 0; index < backUpUrls.length(); index++) {
                urlArray.put(backUpUrls.get(index));
              }
            }
            
            url = URLEncoder.encode(urlArray.toString(), "UTF-8");
            boolean supportSubProcess = jsonObject.optBoolean(FrankieConstant.SUPPORT_SUB_PROCESS);
            PatchFetchInfo fetchInfo = new PatchFetchInfo(Frankie.getInstance().getFrankieConfig().getUpdateVersionCode(), url, md5, supportSubProcess);
            patchFetchInfos.add(fetchInfo);
          }
        } catch (Exception e) {
          Log.e(FrankieConstant.TAG, "parse handleRemoteData json failed.", e);
        }
      }
    }

    if (mRemotePatchListener != null) {
      mRemotePatchListener.notifyToPatch(patchFetchInfos);
    }
  }
}
