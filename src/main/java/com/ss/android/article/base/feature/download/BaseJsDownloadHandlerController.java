/*
 * Contract for a controller that runs ad app downloads for a JS page: page lifecycle hooks plus
 * subscribe, unSubscribe, download and cancel, each given the ad's download model and its appad
 * JSON.
 */
package com.ss.android.article.base.feature.download;

import android.content.Context;

import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;

import org.json.JSONObject;

public interface BaseJsDownloadHandlerController {

    void onResume(Context context);

    void onDestroy();

    void onPause();

    /**
     * Implementations report status changes for the subscribed model back to the page.
     */
    void subscribe(Context context, AdDownloadModel adDownloadModel, JSONObject appAd);

    void unSubscribe(AdDownloadModel adDownloadModel, JSONObject appAd);

    void download(Context context, AdDownloadModel adDownloadModel,
                  AdDownloadEventConfig adDownloadEventConfig,
                  AdDownloadController adDownloadController, JSONObject appAd);

    void cancel(AdDownloadModel adDownloadModel, JSONObject appAd);

}
