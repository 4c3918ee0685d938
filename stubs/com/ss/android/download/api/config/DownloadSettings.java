// Stand-in for the ad download SDK's host hook that hands it the download settings.
package com.ss.android.download.api.config;

import org.json.JSONObject;

public interface DownloadSettings {
    JSONObject get();
}
