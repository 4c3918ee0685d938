// Stand-in for the ad download SDK's host hook that sends its events (v1 and v3) to the host's analytics.
package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadEventModel;

public interface DownloadEventLogger {
    void onV3Event(DownloadEventModel model);

    void onEvent(DownloadEventModel model);
}
