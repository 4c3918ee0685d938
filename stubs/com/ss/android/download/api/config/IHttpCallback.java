// Stand-in for the ad download SDK's answer of a request made through the host's network hook.
package com.ss.android.download.api.config;

public interface IHttpCallback {
    void onResponse(String body);

    void onError(Throwable throwable);
}
