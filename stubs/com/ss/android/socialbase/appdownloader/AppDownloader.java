// Stand-in for the app downloader SDK's entry: keeps the host's monitor hook (told of failed downloads), its file URI
// provider and the resource-parse switch.
package com.ss.android.socialbase.appdownloader;

import com.ss.android.socialbase.appdownloader.depend.IAppDownloadFileUriProvider;
import com.ss.android.socialbase.appdownloader.depend.IAppDownloadMonitorListener;

public class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();

    private volatile IAppDownloadMonitorListener monitorListener;
    private volatile IAppDownloadFileUriProvider fileUriProvider;
    private volatile boolean useReflectParseRes;

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    public void setAppDownloadMonitorListener(IAppDownloadMonitorListener listener) {
        monitorListener = listener;
    }

    public void setAppFileUriProvider(IAppDownloadFileUriProvider provider) {
        fileUriProvider = provider;
    }

    public void setUseReflectParseRes(boolean useReflectParseRes) {
        this.useReflectParseRes = useReflectParseRes;
    }
}
