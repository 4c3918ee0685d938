// Stand-in for the downloader SDK's component registry: the host's monitor hook, told of failed downloads.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.monitor.IDownloadGlobalMonitorListener;

import org.json.JSONObject;

public class DownloadComponentManager {
    private static volatile IDownloadGlobalMonitorListener sMonitorListener;

    public static void setDownloadGlobalMonitorListener(IDownloadGlobalMonitorListener listener) {
        sMonitorListener = listener;
    }

    static void report(String name, JSONObject json) {
        IDownloadGlobalMonitorListener listener = sMonitorListener;
        if (listener != null) {
            listener.report(name, json);
        }
    }
}
