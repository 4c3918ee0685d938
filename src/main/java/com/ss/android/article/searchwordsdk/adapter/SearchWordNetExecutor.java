/*
 * Static entry point for network fetches that delegates to the registered INetwork, or reports
 * failure through the callback when none is registered.
 */
package com.ss.android.article.searchwordsdk.adapter;

import com.ss.android.article.searchwordsdk.iinterface.Callback;
import com.ss.android.article.searchwordsdk.iinterface.INetwork;
import com.ss.android.article.searchwordsdk.utils.Utils;

import java.util.Map;

public class SearchWordNetExecutor {

    private static INetwork sNetwork;

    public static void registerNetwork(INetwork network) {
        sNetwork = network;
    }


    public static void fetch(String baseUrl, String relativeUrl, Map<String, String> fetchParams,
                             Callback<String> callback) {

        Utils.checkNotNull(callback, "callback can not be null");
        if (sNetwork == null) {
            // This failure reaches the callback synchronously on the caller's thread, before fetch
            // returns.
            callback.onFailure(new IllegalArgumentException("sNetwork not registered"));
        } else {
            sNetwork.fetch(baseUrl, relativeUrl, fetchParams, callback);
        }
    }
}
