/*
 * Asks a shortening service for a short form of a URL and reports the result through
 * ShortUrlHandler. getShortUrl builds a Retrofit service and enqueues a GET carrying the target
 * and a fixed belong tag. The handler gets true and the short URL only when the reply is
 * successful and its JSON has a non-empty data field. In every other case it gets false with the
 * original URL, so callers can fall back to that.
 */
package com.bytedance.services.share.impl.util;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.ttnet.utils.RetrofitUtils;

import org.json.JSONObject;

public class ShortUrlUtil {

    private static final String SHORT_URL_KEY = "data";
    private static final String SHORT_URL_BELONG = "tt_share";


    /**
     * The call returns the raw body as a String, which onResponse parses itself.
     */
    private interface GetShortUrl {
        @GET("/shorten/")
        Call<String> getShortUrl(@Query("target") String url, @Query("belong") String belong);
    }

    public interface ShortUrlHandler {
        void onGetShortUrl(boolean success, String shortUrl);
    }


    public static void getShortUrl(final String targetUrl, final ShortUrlHandler callback) {
        // A new service object is created on every call; this class caches nothing.
        GetShortUrl getShortUrl = RetrofitUtils.createOkService("https://ib.api.example", GetShortUrl.class);
        getShortUrl.getShortUrl(targetUrl, SHORT_URL_BELONG).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                if (callback != null) {
                    callback.onGetShortUrl(false, targetUrl);
                }
            }

            @Override
            public void onResponse(Call<String> call, SsResponse<String> ssResponse) {
                if (ssResponse.isSuccessful()) {
                    try {
                        String url = new JSONObject(ssResponse.body()).optString(SHORT_URL_KEY);
                        // An empty data value falls through to the failure call below rather than
                        // reporting an empty short URL.
                        if (callback != null && !StringUtils.isEmpty(url)) {
                            callback.onGetShortUrl(true, url);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onGetShortUrl(false, targetUrl);
                }
            }
        });
    }
}
