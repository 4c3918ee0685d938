// Stand-in for the ad download SDK's per-task download settings; the global one is the host's download settings.
package com.ss.android.downloadlib.addownload;

import org.json.JSONObject;

public class TaskDownloadSettings {
    private final JSONObject settings;

    private TaskDownloadSettings(JSONObject settings) {
        this.settings = settings;
    }

    public static TaskDownloadSettings obtainGlobal() {
        return new TaskDownloadSettings(GlobalInfo.getDownloadSettings());
    }
}
