/*
 * Bridges app-download requests from page JavaScript to the ad download library. Each entry point
 * takes the JSON sent by the page and classifies it as a game card or an immersive ad with
 * judgeJsAppAdType. It parses the JSON into the matching ad model, turns that into an
 * AdDownloadModel and hands it to the handler controller built in the constructor. The host must
 * forward onResume, onPause and onDestroy to keep that controller in step with the page.
 * JsDownloadListener is the path back: it receives status messages and supplies the cid and
 * log_extra values used for immersive ads.
 */
package com.ss.android.newmedia.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.article.common.model.ad.common.ImmersiveDownloadAd;
import com.bytedance.article.common.model.ad.detail.GameCardAd;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.ss.android.article.base.feature.download.AppAdDownloadHandlerController;
import com.ss.android.article.base.feature.download.BaseJsDownloadHandlerController;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.utils.AsyncTaskUtils;
import com.ss.android.newmedia.download.QueryDownloadTask;
import com.ss.android.newmedia.download.model.DownloadControllerFactory;
import com.ss.android.newmedia.download.model.DownloadEventFactory;
import com.ss.android.newmedia.download.model.DownloadModelFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class JsAppDownloadManager {

    public static final String TAG = "JsAppDownloadManager";
    /**
     * Host callback, also handed to the handler controller. If it is null, cancelling is refused,
     * status callbacks are not delivered and immersive ads get no cid or log_extra.
     */
    private JsDownloadListener mJsDownloadListener;
    /**
     * Built once per manager around the same listener; every subscribe, download, cancel and
     * lifecycle call is delegated to it.
     */
    private BaseJsDownloadHandlerController mDownloadHandlerController;

    private JsAppDownloadManager(JsDownloadListener listener) {
        mJsDownloadListener = listener;
        mDownloadHandlerController = new AppAdDownloadHandlerController(mJsDownloadListener);
    }

    /**
     * Each call builds a separate manager with its own handler controller.
     */
    public static JsAppDownloadManager createJsDownloadManager(JsDownloadListener listener) {
        return new JsAppDownloadManager(listener);
    }

    /**
     * Lifecycle calls pass straight through, and only resume needs a Context.
     */
    public void onResume(Context context) {
        mDownloadHandlerController.onResume(context);
    }

    public void onPause() {
        mDownloadHandlerController.onPause();
    }

    public void onDestroy() {
        mDownloadHandlerController.onDestroy();
    }

    /**
     * Registers the page's interest in one app's download state; a null context or js does
     * nothing.
     */
    public void subscribeJsAppAd(Context context, JSONObject js) {
        if (context != null && js != null) {
            AdDownloadModel downloadModel = null;
            switch (judgeJsAppAdType(js)) {
                case JsDownloadConstants.JS_APP_TYPE_IMMERSIVE_AD:
                    ImmersiveDownloadAd immersiveDownloadAd = new ImmersiveDownloadAd();
                    immersiveDownloadAd.extractFields(js);
                    // Immersive ads take their id and log extra from the host context and not only
                    // from the JSON, so this must run before the model is built.
                    handleImmersiveData(immersiveDownloadAd);
                    downloadModel = DownloadModelFactory.createDownloadModel(immersiveDownloadAd);
                    break;
                case JsDownloadConstants.JS_APP_TYPE_GAME_CARD_AD:
                    GameCardAd gameCardAd = new GameCardAd();
                    gameCardAd.extractFields(js);
                    downloadModel = DownloadModelFactory.createDownloadModel(gameCardAd);
                    break;
                default:
                    break;
            }
            // judgeJsAppAdType returns 1 or 2 for any non-null js, so one of the two cases above
            // has set downloadModel before this call.
            mDownloadHandlerController.subscribe(context, downloadModel, js);
        }
    }

    /**
     * Starts a download. Besides the model, the controller needs an event config that decides how
     * download events are logged and a download controller that decides multi-chunk downloading,
     * and both are chosen per ad type.
     */
    public void downloadJsAppAd(Context context, JSONObject js) {
        if (context != null && js != null) {
            AdDownloadModel downloadModel = null;
            AdDownloadEventConfig eventConfig = null;
            AdDownloadController controller = null;
            switch (judgeJsAppAdType(js)) {
                case JsDownloadConstants.JS_APP_TYPE_IMMERSIVE_AD:
                    ImmersiveDownloadAd immersiveDownloadAd = new ImmersiveDownloadAd();
                    immersiveDownloadAd.extractFields(js);
                    handleImmersiveData(immersiveDownloadAd);
                    downloadModel = DownloadModelFactory.createDownloadModel(immersiveDownloadAd);
                    eventConfig = DownloadEventFactory.createImmersiveDownloadEvent();
                    // Multi-part download support and the chunk count come from the parsed ad.
                    controller = DownloadControllerFactory.createDownloadController(immersiveDownloadAd.isSupportMultipleDownload(), immersiveDownloadAd.getMultipleChunkCount());
                    break;
                case JsDownloadConstants.JS_APP_TYPE_GAME_CARD_AD:
                    GameCardAd gameCardAd = new GameCardAd();
                    gameCardAd.extractFields(js);
                    downloadModel = DownloadModelFactory.createDownloadModel(gameCardAd);
                    // A game card flagged as an ad logs with the landing-page event config plus
                    // its extra data. Other game cards use the plain JS app event config, and both
                    // are tagged with the card's event tag.
                    if (gameCardAd.isAd()) {
                        eventConfig = DownloadEventFactory.createLandingPageDownloadEvent(gameCardAd.getEventTag(), gameCardAd.getExtra());
                    } else {
                        eventConfig = DownloadEventFactory.createJsAppDownloadEvent(gameCardAd.getEventTag());
                    }
                    controller = DownloadControllerFactory.createDownloadController(gameCardAd.isSupportMultipleDownload(), gameCardAd.getMultipleChunkCount());
                    break;
                default:
                    break;
            }
            mDownloadHandlerController.download(context, downloadModel, eventConfig, controller, js);
        }
    }

    /**
     * Stops watching the app's download state. It needs no Context, and a null js does nothing.
     */
    public void unSubscribeJsAppAd(JSONObject js) {
        if (js == null) {
            return;
        }
        AdDownloadModel downloadModel = null;
        switch (judgeJsAppAdType(js)) {
            case JsDownloadConstants.JS_APP_TYPE_IMMERSIVE_AD:
                ImmersiveDownloadAd immersiveDownloadAd = new ImmersiveDownloadAd();
                immersiveDownloadAd.extractFields(js);
                handleImmersiveData(immersiveDownloadAd);
                downloadModel = DownloadModelFactory.createDownloadModel(immersiveDownloadAd);
                break;
            case JsDownloadConstants.JS_APP_TYPE_GAME_CARD_AD:
                GameCardAd gameCardAd = new GameCardAd();
                gameCardAd.extractFields(js);
                downloadModel = DownloadModelFactory.createDownloadModel(gameCardAd);
                break;
            default:
                break;
        }
        mDownloadHandlerController.unSubscribe(downloadModel, js);
    }

    /**
     * Only game card downloads can be cancelled here: an immersive ad JSON passes the checks and
     * then does nothing. It also returns early when no listener was given.
     */
    public void cancelDownloadJsAppAd(JSONObject js) {
        if (js == null || mJsDownloadListener == null) {
            return;
        }
        AdDownloadModel downloadModel = null;
        int adType = judgeJsAppAdType(js);
        if (adType == JsDownloadConstants.JS_APP_TYPE_GAME_CARD_AD) {
            GameCardAd gameCardAd = new GameCardAd();
            gameCardAd.extractFields(js);
            downloadModel = DownloadModelFactory.createDownloadModel(gameCardAd);
            mDownloadHandlerController.cancel(downloadModel, js);
        }
    }

    /**
     * Looks up the current state of one download url on a background task and reports it through
     * the listener. outJson is filled in place and sent as the message body, so the caller
     * supplies it and owns it.
     */
    public void queryDownloadStatus(final String downloadUrl, final JSONObject outJson) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }

        // Each status callback maps to one status string. The active, paused, failed and finished
        // callbacks also send total and current bytes as strings.
        DownloadStatusChangeListener listener = new DownloadStatusChangeListener() {
            @Override
            public void onIdle() {
                sendCallBack(JsDownloadConstants.JS_MSG_STATUS, JsDownloadConstants.STATUS_IDLE);
            }

            @Override
            public void onDownloadActive(DownloadShortInfo downloadShortInfo, int percent) {
                sendCallBack(JsDownloadConstants.JS_MSG_STATUS, JsDownloadConstants.STATUS_DOWNLOAD_ACTIVE,
                        JsDownloadConstants.JS_MSG_TOTAL_BYTES, String.valueOf(downloadShortInfo.totalBytes),
                        JsDownloadConstants.JS_MSG_CURRENT_BYTES, String.valueOf(downloadShortInfo.currentBytes));
            }

            @Override
            public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int percent) {
                sendCallBack(JsDownloadConstants.JS_MSG_STATUS, JsDownloadConstants.STATUS_DOWNLOAD_PAUSED,
                        JsDownloadConstants.JS_MSG_TOTAL_BYTES, String.valueOf(downloadShortInfo.totalBytes),
                        JsDownloadConstants.JS_MSG_CURRENT_BYTES, String.valueOf(downloadShortInfo.currentBytes));
            }

            @Override
            public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
                sendCallBack(JsDownloadConstants.JS_MSG_STATUS, JsDownloadConstants.STATUS_DOWNLOAD_FAILED,
                        JsDownloadConstants.JS_MSG_TOTAL_BYTES, String.valueOf(downloadShortInfo.totalBytes),
                        JsDownloadConstants.JS_MSG_CURRENT_BYTES, String.valueOf(downloadShortInfo.currentBytes));
            }

            @Override
            public void onInstalled(DownloadShortInfo downloadShortInfo) {
                sendCallBack(JsDownloadConstants.JS_MSG_STATUS, JsDownloadConstants.STATUS_INSTALLED);
            }

            @Override
            public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
                sendCallBack(JsDownloadConstants.JS_MSG_STATUS, JsDownloadConstants.STATUS_DOWNLOAD_FINISHED,
                        JsDownloadConstants.JS_MSG_TOTAL_BYTES, String.valueOf(downloadShortInfo.totalBytes),
                        JsDownloadConstants.JS_MSG_CURRENT_BYTES, String.valueOf(downloadShortInfo.currentBytes));

            }

            @Override
            public void onDownloadStart(@NonNull DownloadModel downloadModel, @Nullable DownloadController downloadController) {

            }

            // Takes arguments as key, value, key, value; an odd count is dropped whole. For
            // example, ("status", "idle") writes message "success", url = downloadUrl and status
            // "idle" into outJson. Keys written by an earlier callback stay in outJson, so a later
            // installed message still carries the byte counts from before.
            private void sendCallBack(String... kvPairs) {
                if (kvPairs == null || kvPairs.length % 2 != 0) {
                    return;
                }
                try {
                    outJson.put(JsDownloadConstants.JS_MSG_MESSAGE, JsDownloadConstants.MESSAGE_SUCCESS);
                    outJson.put(JsDownloadConstants.JS_MSG_DOWNLOAD_URL, downloadUrl);
                    for (int i = 0; i < kvPairs.length; i += 2) {
                        outJson.put(kvPairs[i], kvPairs[i + 1]);
                    }
                    if (mJsDownloadListener != null) {
                        mJsDownloadListener.sendJsMsg(JsDownloadConstants.JS_CALL_BACK_DOWNLOAD, outJson);
                    }

                } catch (JSONException e) {
                    TLog.e(TAG, "[onFirstInstallEvent] JSONException.", e);
                }
            }
        };
        final QueryDownloadTask task = new QueryDownloadTask(listener, downloadUrl);
        // Runs the status query as an async task with no arguments; the task is given the listener
        // above to report through.
        AsyncTaskUtils.executeAsyncTask(task, new Void[0]);
    }

    /**
     * Returns a bit flag from JsDownloadConstants. For example, source "recommend" sets type to
     * 0|2 = 2, which is not DEFAULT, so 2 is returned. With no game card match, type stays 0 and
     * becomes 0|1 = 1. A null js gives 0.
     */
    private int judgeJsAppAdType(JSONObject js) {
        int type = JsDownloadConstants.JS_APP_TYPE_DEFAULT;
        if (js == null) {
            return JsDownloadConstants.JS_APP_TYPE_DEFAULT;
        }
        if (isGameCard(js)) {
            type |= JsDownloadConstants.JS_APP_TYPE_GAME_CARD_AD;
        }
        if (type == JsDownloadConstants.JS_APP_TYPE_DEFAULT) {
            type |= JsDownloadConstants.JS_APP_TYPE_IMMERSIVE_AD;
        }
        return type;
    }

    /**
     * The JSON counts as a game card if its source is pgc, recommend or game_room, or otherwise if
     * its card_type is 3. A missing card_type reads as 0.
     */
    private boolean isGameCard(JSONObject js) {
        String source = js.optString(JsDownloadConstants.GAME_CARD_AD_SOURCE);
        if (!TextUtils.isEmpty(source)) {
            switch (source) {
                case "pgc":
                case "recommend":
                case "game_room":
                    return true;
                default:
                    break;
            }
        }
        int cardType = js.optInt(JsDownloadConstants.GAME_CARD_AD_CARD_TYPE);
        if (cardType == JsDownloadConstants.JS_GAME_CARD_AD_CARD_TYPE) {
            return true;
        }
        return false;
    }

    /**
     * Sets the immersive ad's id from the host's cid value, which must be a Number. Any other
     * value, null included, is reported through ExceptionMonitor and the id is not set here.
     * log_extra is cast to String, so the host must supply a String or null.
     */
    private void handleImmersiveData(ImmersiveDownloadAd immersiveDownloadAd) {
        if (immersiveDownloadAd == null) {
            return;
        }

        if (mJsDownloadListener != null) {
            Object cid = mJsDownloadListener.getContextData("cid");
            if (cid != null && cid instanceof Number) {
                immersiveDownloadAd.mId = ((Number) cid).longValue();
            } else {
                ExceptionMonitor.ensureNotReachHere();
            }
            immersiveDownloadAd.mLogExtra = (String) mJsDownloadListener.getContextData("log_extra");
        }
    }
}
