// Stand-in for the app downloader SDK's entry: takes the host's monitor hook, file URI provider and resource-parse switch;
// nothing here uses them (failed downloads reach the monitor hook through GlobalInfo).
package com.ss.android.socialbase.appdownloader;

import com.ss.android.socialbase.appdownloader.depend.IAppDownloadFileUriProvider;
import com.ss.android.socialbase.appdownloader.depend.IAppDownloadMonitorListener;

public class AppDownloader {
    private static final AppDownloader INSTANCE = new AppDownloader();

    public static AppDownloader getInstance() {
        return INSTANCE;
    }

    public void setAppDownloadMonitorListener(IAppDownloadMonitorListener listener) {
    }

    public void setAppFileUriProvider(IAppDownloadFileUriProvider provider) {
    }

    public void setUseReflectParseRes(boolean useReflectParseRes) {
    }
}
