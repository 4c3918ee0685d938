// Stand-in for the downloader SDK's monitor hook: the host reports the downloader's monitor events.
package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

public interface IDownloadGlobalMonitorListener {
    void report(String name, JSONObject jsonObject);
}
