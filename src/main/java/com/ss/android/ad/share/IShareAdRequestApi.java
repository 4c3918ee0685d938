/*
 * Retrofit interface that fetches the share-page ad as a raw string from a fixed base URL.
 */
package com.ss.android.ad.share;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.GET;

public interface IShareAdRequestApi {
    String BASE_URL = "https://api.share-ad.example";
    @GET("/api/ad/v1/share/")
    Call<String> getShareAd();
}
