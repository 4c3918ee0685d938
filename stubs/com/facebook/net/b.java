// Stand-in for the image network fetcher over TTNet (ByteDance's Fresco addition, short name as
// called): hands the fetch to Fresco's HttpURLConnection fetcher, with the first-attempt timeout
// of the retry policy.
package com.facebook.net;

import com.facebook.imagepipeline.producers.HttpUrlConnectionNetworkFetcher;

public class b extends HttpUrlConnectionNetworkFetcher {
    public b() {
        super(RetryInterceptManager.inst().firstTimeout(HttpUrlConnectionNetworkFetcher.HTTP_DEFAULT_TIMEOUT));
    }
}
