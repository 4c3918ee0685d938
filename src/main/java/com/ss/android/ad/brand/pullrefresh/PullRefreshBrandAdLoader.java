/*
 * Remote loader for pull-refresh ads, kept as a single instance in a holder class. loadAdData
 * sends an asynchronous request, and a response is parsed on a background executor. Parsing stores
 * the next request time, groups ads by channel id and starts image predownloads. It then posts the
 * map to the main thread for the manager and repository. Failures retry through the main handler
 * every 20 seconds up to a limit, then fall back to stored ads.
 */
package com.ss.android.ad.brand.pullrefresh;

import android.support.v4.util.ArrayMap;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.stack.ExceptionMonitor;
import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.concurrent.TTExecutors;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.bytedance.ttstat.JsonUtils;
import com.ss.android.ad.brand.base.BaseBrandAdLoader;
import com.ss.android.ad.model.BaseCommonAd;
import com.ss.android.ad.util.ImageUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.util.NetUtils;
import com.ss.android.image.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class PullRefreshBrandAdLoader extends BaseBrandAdLoader {

    /**
     * Counts retries. It is reset only when retries run out, not after a successful response.
     */
    private int mRetryTime = 0;

    /**
     * Holder class; the instance is built when sInstance is first read, and the base constructor
     * registers it for onResume.
     */
    static class SingletonBuilder {
        static PullRefreshBrandAdLoader sInstance = new PullRefreshBrandAdLoader();
    }

    private PullRefreshBrandAdLoader() {

    }

    @Override
    protected void loadAdData() {
        try {
            IPullRefreshApi api = RetrofitUtils.createSsService("https://ib.snssdk.com", IPullRefreshApi.class);
            api.getPullRefreshAd(null).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, SsResponse<String> response) {
                    if (response != null) {
                        // The body is parsed on the shared background executor rather than on the
                        // callback's thread.
                        TTExecutors.getNormalExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                onPullRefreshAdResponse(response.body());
                            }
                        });
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    MonitorToutiao.monitorStatusRate(
                            "ad_pull_refresh_apierror",
                            NetUtils.checkHttpRequestException(throwable, null),
                            null);
                    // The runnable increments the count after tryLoadAdData starts each retry.
                    // Failures seen at counts 0 through 4 schedule a retry, and a failure at 5
                    // resets the count and loads stored ads. That gives five retries, each 20
                    // seconds apart.
                    if (mRetryTime < 5) {
                        mHandler.postDelayed(mRetryRunnable, 20 * 1000);
                    } else {
                        mRetryTime = 0;
                        loadLocalData();
                    }
                }
            });
        } catch (Throwable e) {
            ExceptionMonitor.ensureNotReachHere(e);
        }
    }

    private Runnable mRetryRunnable = new Runnable() {
        @Override
        public void run() {
            // This goes through the guard again, so a retry can load local data instead if the
            // network is down or the next time is not yet due.
            tryLoadAdData();
            mRetryTime++;
        }
    };

    @Override
    protected void loadLocalData() {
        PullRefreshAdManager manager = PullRefreshAdManager.getInstance();
        manager.setPullRefreshAds(PullRefreshAdRepertory.getInstance().getPullRefreshAds());
    }

    @Override
    protected long getNextRequestTime() {
        return PullRefreshAdRepertory.getInstance().getNextRequestTime();
    }

    private void onPullRefreshAdResponse(String response) {
        try {
            PullRefreshAdRepertory pullRefreshAdRepertory = PullRefreshAdRepertory.getInstance();
            // Stored ads are cleared first. When data is missing or parsing throws, local reads
            // find no ads until a later save, and the next request time keeps its old value.
            pullRefreshAdRepertory.removeOldAdData();
            long requestTime = System.currentTimeMillis();
            JSONObject data = new JSONObject(response);
            data = data.optJSONObject("data");
            if (data == null) {
                return;
            }
            // Seconds are converted to milliseconds. For example, 3600 gives now plus 3600000 ms.
            // A missing value gives 0, so the request is due again at once, and a negative value
            // uses the 12-hour default.
            long requestAfter = data.optLong("request_after") * 1000;

            //next request time.This value is only updated after the request.
            pullRefreshAdRepertory.
                    saveNextRequestTime(requestTime + (requestAfter < 0 ? AD_REQUEST_AFTER_DEFAULT_INTERVAL : requestAfter));
            JSONArray adArray = data.optJSONArray("ad_item");
            if (adArray != null) {
                extractPullRefreshAd(adArray);
            }

        } catch (Exception e) {
            ExceptionMonitor.ensureNotReachHere(e);
        }
    }

    /**
     * Builds a new map from the array, keyed by channel id in response order; null entries and ads
     * the factory cannot build are skipped.
     */
    private void extractPullRefreshAd(JSONArray adArray) {
        if (adArray != null) {
            Map<String, List<PullRefreshAd>> pullRefreshAdMap = new ArrayMap<>();
            for (int i = 0; i < adArray.length(); i++) {
                JSONObject adJson = adArray.optJSONObject(i);
                if (adJson == null) {
                    continue;
                }
                PullRefreshAd adObj = BaseCommonAd.Companion.createFromJson(adJson, PullRefreshAd.class, null);
                if (adObj != null) {
                    int preDownload = adObj.getPreDownload();
                    boolean isUnexpectPredownloadValue = true;
                    // Predownloads every image of the ad for value 31, or for value 1 only while
                    // on Wi-Fi.
                    if (preDownload == 31 ||
                            (preDownload == 1 && NetworkUtils.isWifi(ServiceManager.getService(AppCommonContext.class).getContext()))) {
                        ImageInfo[] imageInfos = adObj.getImageArray();
                        if (imageInfos != null) {
                            for (ImageInfo imageInfo : imageInfos) {
                                ImageUtils.downloadFromImageInfo(imageInfo, ServiceManager.getService(AppCommonContext.class).getContext());
                            }
                        }
                    }


                    if (preDownload == 31 || preDownload == 1) {
                        isUnexpectPredownloadValue = false;
                    }
                    // Reports any preDownload other than 31 or 1 to the exception monitor; such an
                    // ad is still kept.
                    ExceptionMonitor.ensureFalse(isUnexpectPredownloadValue,
                            JsonUtils.toJSONString("preDownload", preDownload));
                    if (!pullRefreshAdMap.containsKey(adObj.getChannelId())) {
                        pullRefreshAdMap.put(adObj.getChannelId(), new ArrayList<PullRefreshAd>());
                    }
                    pullRefreshAdMap.get(adObj.getChannelId()).add(adObj);
                }
            }
            // The map is handed over on the main thread, then saved in whichever format the flag
            // selects at that moment.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    PullRefreshAdManager.getInstance().setPullRefreshAds(pullRefreshAdMap);
                    PullRefreshAdRepertory.getInstance().savePullRefreshAd(pullRefreshAdMap);
                }
            });

        }
    }

}
