// Stand-in for the ad download SDK's entry: the one configure object and the downloads of ad items by URL (bound listeners, start/pause),
// handled by the dispatcher.
package com.ss.android.downloadlib;

import android.content.Context;

import com.ss.android.download.api.DownloadConfigure;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.AdWebViewDownloadManager;
import com.ss.android.downloadlib.addownload.GlobalInfo;

public class TTDownloader {
    private static volatile TTDownloader sInstance;

    private final DownloadConfigure configure = new DownloadConfigureImpl();
    private final AdWebViewDownloadManager webViewDownloadManager = new AdWebViewDownloadManager() {
    };

    public static TTDownloader inst(Context context) {
        if (sInstance == null) {
            synchronized (TTDownloader.class) {
                if (sInstance == null) {
                    GlobalInfo.setContext(context.getApplicationContext());
                    sInstance = new TTDownloader();
                }
            }
        }
        return sInstance;
    }

    public DownloadConfigure getDownloadConfigure() {
        return configure;
    }

    public AdWebViewDownloadManager getAdWebViewDownloadManager() {
        return webViewDownloadManager;
    }

    public void bind(Context context, int id, DownloadStatusChangeListener listener, DownloadModel model) {
        DownloadDispatcherImpl.getInstance().bind(context, id, listener, model);
    }

    public void bind(int id, DownloadStatusChangeListener listener, DownloadModel model) {
        bind(GlobalInfo.getContext(), id, listener, model);
    }

    public void unbind(String url, int id) {
        DownloadDispatcherImpl.getInstance().unbind(url, id);
    }

    public void action(String url, long id, int type, DownloadEventConfig eventConfig, DownloadController controller) {
        DownloadDispatcherImpl.getInstance().action(url, id, type, eventConfig, controller);
    }
}
