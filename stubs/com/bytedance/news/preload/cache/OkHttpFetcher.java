// Stand-in for the preload cache's default fetcher: runs the request with OkHttp and keeps the
// response's headers (as JSON) and body stream as a cache entry; null unless the answer is a success.
// Its host goes where the common lib's NetworkUtils.setHostAddress points it.
package com.bytedance.news.preload.cache;

import com.google.gson.Gson;
import com.ss.android.common.util.NetworkUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

class OkHttpFetcher implements Fetcher {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public SourceData fetch(Request request) throws IOException {
        Request target = request.newBuilder()
                .url(NetworkUtils.resolveUrl(request.url().toString())).build();
        Response response = CLIENT.newCall(target).execute();
        if (!response.isSuccessful() || response.body() == null) {
            response.close();
            return null;
        }
        Map<String, String> headers = new HashMap<>();
        Headers responseHeaders = response.headers();
        for (int i = 0; i < responseHeaders.size(); i++) {
            headers.put(responseHeaders.name(i), responseHeaders.value(i));
        }
        return new SourceData(new Gson().toJson(headers), response.body().source(),
                new UrlKey(request.url().toString()));
    }
}
