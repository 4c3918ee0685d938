/*
 * Connects ad app downloads to a JS page: it binds ad download models to the shared downloader
 * under one token and relays their status to the page as "app_ad_event" messages through the
 * JsDownloadListener. Three maps keyed by download URL hold the shared state: the models, the
 * status listeners made by subscribe, and the appad JSON that cancel stores until onCanceled sends
 * and removes it. subscribe and download add URLs, onPause unbinds every recorded URL, and
 * onResume binds them again with their stored listeners. The constructor registers the instance
 * for completed-download callbacks, and onDestroy unbinds everything, unregisters and clears all
 * maps.
 */
package com.ss.android.article.base.feature.download;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.ViewUtils;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.extend.DownloadCompletedListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;
import com.ss.android.newmedia.download.model.BaseDownloadStatusChangeListener;
import com.ss.android.newmedia.helper.JsDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AppAdDownloadHandlerController implements BaseJsDownloadHandlerController
    , DownloadCompletedListener {

    private final static String TAG = "AppAdDownloadHandlerController";
    /**
     * Models by download URL, filled by subscribe and download; this key set is what onPause
     * unbinds and onResume binds again.
     */
    private Map<String, AdDownloadModel> mDownloadModelMap;
    /**
     * Status listeners by URL, filled only by subscribe, so a URL added only by download has no
     * entry and onResume binds it with a null listener.
     */
    private Map<String, DownloadStatusChangeListener> mDownloadStatusChangeListenerMap;
    /**
     * appad JSON saved by cancel, taken out by onCanceled so it can be sent with the cancel
     * message.
     */
    private Map<String, JSONObject> mAppAdJsonInfoMap;
    private JsDownloadListener mJsDownloadListener;
    /**
     * Every bind and unbind from this instance uses this one value, taken from hashCode in the
     * constructor, so unbind(url, token) matches the earlier bind.
     */
    private int mDownloadToken;

    public AppAdDownloadHandlerController(JsDownloadListener jsDownloadListener) {
        mJsDownloadListener = jsDownloadListener;
        mDownloadModelMap = new HashMap<>();
        mDownloadStatusChangeListenerMap = new HashMap<>();
        mAppAdJsonInfoMap = new HashMap<>();
        mDownloadToken = this.hashCode();
        // Registration lets the downloader call onCanceled and the other completion callbacks; it
        // lasts until onDestroy removes it.
        DownloaderManagerHolder.getDownloader().addDownloadCompletedListener(this);
    }

    @Override
    public void onResume(Context context) {

        // Binds each recorded URL again, restoring status callbacks that onPause cut off; entries
        // with an empty URL or a null model are skipped.
        Set<Map.Entry<String, AdDownloadModel>> set = mDownloadModelMap.entrySet();
        for (Map.Entry<String, AdDownloadModel> entry: set) {
            if (entry == null || TextUtils.isEmpty(entry.getKey()) || entry.getValue() == null) {
                continue;
            }

            DownloaderManagerHolder.getDownloader().bind(
                    ViewUtils.getActivity(context),
                    mDownloadToken,
                    mDownloadStatusChangeListenerMap.get(entry.getKey()),
                    entry.getValue()
            );
        }
    }

    @Override
    public void onPause() {

        // Only unbinds; the maps are kept so the next onResume can bind the same URLs again.
        Collection<AdDownloadModel> downloadModels = mDownloadModelMap.values();
        for (AdDownloadModel model : downloadModels) {
            if (model == null) {
                continue;
            }
            DownloaderManagerHolder.getDownloader().unbind(model.getDownloadUrl(), mDownloadToken);
        }
    }

    @Override
    public void onDestroy() {
        // onPause runs before the maps are cleared because it walks mDownloadModelMap to find the
        // URLs to unbind; clearing first would leave them bound.
        onPause();
        DownloaderManagerHolder.getDownloader().removeDownloadCompletedListener(this);
        mDownloadModelMap.clear();
        mDownloadStatusChangeListenerMap.clear();
        mAppAdJsonInfoMap.clear();
    }

    @Override
    public void subscribe(Context context, AdDownloadModel downloadModel, JSONObject appAd) {

        // With no context or no JS listener nothing is bound or recorded, so the URL will not come
        // back on onResume.
        if (context == null || mJsDownloadListener == null) {
            return;
        }

        // Each call makes a new listener carrying this appAd; subscribing the same URL again
        // replaces both map entries under that URL.
        JsAdDownloadStatusChangeListener downloadStatusChangeListener =
                new JsAdDownloadStatusChangeListener(appAd);
        DownloaderManagerHolder.getDownloader().bind(ViewUtils.getActivity(context),
                mDownloadToken, downloadStatusChangeListener, downloadModel);
        mDownloadModelMap.put(downloadModel.getDownloadUrl(), downloadModel);
        mDownloadStatusChangeListenerMap.put(downloadModel.getDownloadUrl(), downloadStatusChangeListener);

    }

    @Override
    public void unSubscribe(AdDownloadModel adDownloadModel, JSONObject appAd) {
        if (mJsDownloadListener == null || adDownloadModel == null) {
            return;
        }
        // Unbinding and dropping the URL's entries means later onPause and onResume calls skip it;
        // the stored cancel JSON in mAppAdJsonInfoMap is left as is.
        String downloadUrl = adDownloadModel.getDownloadUrl();
        // The URL is unbound and its model and listener entries are dropped, so later onPause and
        // onResume calls no longer touch this URL.
        DownloaderManagerHolder.getDownloader().unbind(downloadUrl, mDownloadToken);
        mDownloadModelMap.remove(downloadUrl);
        mDownloadStatusChangeListenerMap.remove(downloadUrl);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", "success");
            jsonObject.put("status", "unsubscribed");
            jsonObject.put("appad", appAd);
            if (mJsDownloadListener != null) {
                mJsDownloadListener.sendJsMsg("app_ad_event", jsonObject);
            }
        } catch (JSONException e) {
            TLog.e(TAG, "[unSubscribe] json op error . ", e);
        }
    }

    @Override
    public void download(Context context, AdDownloadModel adDownloadModel,
                         AdDownloadEventConfig adDownloadEventConfig,
                         AdDownloadController adDownloadController, JSONObject appAd) {
        if (context == null || adDownloadModel == null) {
            return;
        }
        // A URL that is not yet recorded is bound with a null listener, so no JS status messages
        // follow for it; an already subscribed URL keeps its existing binding and listener.
        if (!mDownloadModelMap.containsKey(adDownloadModel.getDownloadUrl())) {
            mDownloadModelMap.put(adDownloadModel.getDownloadUrl(), adDownloadModel);
            DownloaderManagerHolder.getDownloader().bind(ViewUtils.getActivity(context),
                    mDownloadToken, null, adDownloadModel);
        }
        // Starts the download action for this URL and ad id with the given event config and
        // controller.
        DownloaderManagerHolder.getDownloader().action(adDownloadModel.getDownloadUrl(), adDownloadModel.getId(),
                2, adDownloadEventConfig, adDownloadController);
    }

    @Override
    public void onCanceled(DownloadInfo downloadInfo) {
        // Cancellations of URLs this instance never recorded are ignored.
        if (!mDownloadModelMap.containsKey(downloadInfo.getUrl())) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("message", "success");
            // If cancel stored nothing for this URL, remove returns null and org.json's put with a
            // null value leaves "appad" out of the message.
            jsonObject.put("appad", mAppAdJsonInfoMap.remove(downloadInfo.getUrl()));
            jsonObject.put("status", "cancel_download");
            mJsDownloadListener.sendJsMsg("app_ad_event", jsonObject);
        } catch (JSONException e) {
            TLog.e(TAG, "[onCanceled] json op error . ", e);
        }

    }

    @Override
    public void cancel(AdDownloadModel adDownloadModel, JSONObject appAd) {
        // appAd is required because it is stored for the later onCanceled message.
        if (adDownloadModel == null || appAd == null) {
            return ;
        }
        // The JS page hears of the cancel only when the downloader calls onCanceled with this URL.
        DownloaderManagerHolder.getDownloader().cancel(adDownloadModel.getDownloadUrl());

        mAppAdJsonInfoMap.put(adDownloadModel.getDownloadUrl(), appAd);
    }

    /**
     * Finish and install are reported to the page through the per-URL
     * JsAdDownloadStatusChangeListener, not through these completion callbacks.
     */
    @Override
    public void onDownloadFinished(DownloadInfo downloadInfo, String s) {

    }

    @Override
    public void onInstalled(DownloadInfo downloadInfo, String s) {

    }

    @Override
    public void onDownloadFailed(@NonNull DownloadInfo downloadInfo, BaseException e, String s) {

    }

    @Override
    public void onDownloadStart(@NonNull DownloadModel downloadModel, @Nullable DownloadController downloadController, @Nullable DownloadEventConfig downloadEventConfig) {

    }

    /**
     * Turns one subscribed ad's status changes into "app_ad_event" messages that carry that ad's
     * appad JSON.
     */
    private class JsAdDownloadStatusChangeListener extends BaseDownloadStatusChangeListener {

        private JSONObject mAppAdInfo;

        public JsAdDownloadStatusChangeListener(JSONObject appAdInfo) {
            mAppAdInfo = appAdInfo;
        }

        @Override
        public void onIdle() {
            sendCallBack("status", "idle");
        }

        @Override
        public void onDownloadActive(DownloadShortInfo downloadInfo, int percent) {
            // Byte counts are sent as strings; the percent argument is not forwarded.
            sendCallBack("status", "download_active",
                    "total_bytes", String.valueOf(downloadInfo.totalBytes),
                    "current_bytes", String.valueOf(downloadInfo.currentBytes));
        }

        @Override
        public void onDownloadPaused(DownloadShortInfo downloadInfo, int percent) {
            sendCallBack("status", "download_paused",
                    "total_bytes", String.valueOf(downloadInfo.totalBytes),
                    "current_bytes", String.valueOf(downloadInfo.currentBytes));
        }


        @Override
        public void onDownloadFailed(DownloadShortInfo downloadInfo) {
            sendCallBack("status", "download_failed",
                    "total_bytes", String.valueOf(downloadInfo.totalBytes),
                    "current_bytes", String.valueOf(downloadInfo.currentBytes));
        }

        @Override
        public void onInstalled(DownloadShortInfo downloadInfo) {
            sendCallBack("status", "installed");
        }

        @Override
        public void onDownloadFinished(DownloadShortInfo downloadInfo) {
            sendCallBack("status", "download_finished",
                    "total_bytes", String.valueOf(downloadInfo.totalBytes),
                    "current_bytes", String.valueOf(downloadInfo.currentBytes));
        }

        /**
         * Takes alternating keys and values; an odd count drops the message. For example
         * ("status", "download_active", "total_bytes", "100", "current_bytes", "40") gives
         * {"message":"success", "appad":..., "status":"download_active", "total_bytes":"100",
         * "current_bytes":"40"}.
         */
        private void sendCallBack(String... array) {
            if (null == array || array.length % 2 != 0) {
                return;
            }
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("message", "success");
                jsonObject.put("appad", mAppAdInfo);
                // The pairs are written after "message" and "appad", so a pair using either key
                // would replace that field.
                for (int i = 0; i < array.length; i += 2) {
                    jsonObject.put(array[i], array[i + 1]);
                }
                mJsDownloadListener.sendJsMsg("app_ad_event", jsonObject);
            } catch (JSONException e) {
                TLog.e(TAG, "[sendCallBack] json op error . ", e);
            }
        }
    }


}
