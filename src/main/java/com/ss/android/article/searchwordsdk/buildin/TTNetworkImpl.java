/*
 * INetwork backed by the TTNet Retrofit stack. Each fetch builds a service for the base URL,
 * issues an asynchronous doGet for the relative URL and parameters, and relays the outcome to the
 * SDK callback. Bodies and errors pass through unchanged.
 */
package com.ss.android.article.searchwordsdk.buildin;

import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.ss.android.article.searchwordsdk.iinterface.Callback;
import com.ss.android.article.searchwordsdk.iinterface.INetwork;
import com.ss.android.article.searchwordsdk.utils.Utils;

import java.util.Map;

public class TTNetworkImpl implements INetwork {

    @Override
    public void fetch(String baseUrl, String relativeUrl, Map<String, String> fetchParams,
                      final Callback<String> callback) {
        Utils.checkNotNull(callback, "callback can not be null");
        // A new service is created on every call, so each fetch may target a different base URL.
        INetworkApi service = RetrofitUtils.createSsService(baseUrl, INetworkApi.class);

        // enqueue returns at once, and the SDK callback runs later, when the request completes or
        // fails.
        service.doGet(true, Integer.MAX_VALUE, relativeUrl, fetchParams, null, null)
                        .enqueue(new com.bytedance.retrofit2.Callback<String>() {
                            @Override
                            public void onResponse(com.bytedance.retrofit2.Call<String> call,
                                                   com.bytedance.retrofit2.SsResponse<String> response) {
                                // The body is passed as is, so a null body reaches onResponse
                                // rather than onFailure.
                                callback.onResponse(response.body());
                            }

                            @Override
                            public void onFailure(com.bytedance.retrofit2.Call<String> call, Throwable throwable) {
                                callback.onFailure(throwable);
                            }
                        });
    }
}
