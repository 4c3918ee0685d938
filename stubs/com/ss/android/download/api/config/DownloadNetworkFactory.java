// Stand-in for the ad download SDK's host hook for its small GET and POST requests.
package com.ss.android.download.api.config;

import java.util.Map;

public interface DownloadNetworkFactory {
    void execute(String method, String url, Map<String, Object> extra, IHttpCallback callback);
}
