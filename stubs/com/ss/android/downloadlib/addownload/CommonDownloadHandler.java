// Stand-in for the ad download SDK's download handler: an action starts the item's download through the downloader (or pauses a running
// one); the file lands in the app's download folder, and the bound listeners hear each status on the main thread.
package com.ss.android.downloadlib.addownload;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ss.android.download.api.config.DownloadActionListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.appdownloader.depend.IAppDownloadMonitorListener;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommonDownloadHandler implements DownloadHandler {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, DownloadStatusChangeListener> listeners = new ConcurrentHashMap<>();
    private Context context;
    private DownloadModel model;
    private DownloadController controller;
    private volatile DownloadInfo info;
    private long lastWorkTime;

    @Override
    public DownloadHandler setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
        return this;
    }

    @Override
    public DownloadHandler addStatusChangeListener(int id, DownloadStatusChangeListener listener) {
        if (listener != null) {
            listeners.put(id, listener);
        }
        return this;
    }

    @Override
    public DownloadHandler setDownloadModel(DownloadModel model) {
        this.model = model;
        return this;
    }

    @Override
    public DownloadHandler setDownloadEventConfig(DownloadEventConfig eventConfig) {
        return this;
    }

    @Override
    public DownloadHandler setDownloadController(DownloadController controller) {
        this.controller = controller;
        return this;
    }

    /** A newly bound listener hears where the download stands. */
    @Override
    public void onBind() {
        notifyStatus();
    }

    @Override
    public boolean onUnbind(int id) {
        listeners.remove(id);
        return listeners.isEmpty();
    }

    @Override
    public void handleDownload(long id, int type) {
        lastWorkTime = System.currentTimeMillis();
        if (info != null && Downloader.isDownloading(info.getId())) {
            Downloader.pause(info.getId());
            return;
        }
        if (model == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return;
        }
        Context appContext = context != null ? context.getApplicationContext() : GlobalInfo.getContext();
        File dir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        String name = Uri.parse(model.getDownloadUrl()).getLastPathSegment();
        JSONObject extra = new JSONObject();
        try {
            extra.put("extra", model.getId()).put("log_extra", model.getLogExtra());
        } catch (JSONException ignored) {
        }
        info = new DownloadInfo(model.getDownloadUrl(), TextUtils.isEmpty(name) ? model.getId() + ".apk" : name,
                (dir != null ? dir : new File(appContext.getFilesDir(), "downloads")).getPath(), extra.toString());
        final DownloadModel startedModel = model;
        final DownloadController startedController = controller;
        if (!Downloader.download(info, new StatusRelay())) {
            info.setStatus(-1);
            notifyStatus();
            return;
        }
        DownloadActionListener actionListener = GlobalInfo.getDownloadActionListener();
        if (actionListener != null) {
            actionListener.onItemStart(context, startedModel, startedController);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadStatusChangeListener listener : listeners.values()) {
                    listener.onDownloadStart(startedModel, startedController);
                }
            }
        });
    }

    @Override
    public void cancelDownload(boolean deleteCache) {
        DownloadInfo current = info;
        if (current == null) {
            return;
        }
        Downloader.pause(current.getId());
        if (deleteCache) {
            new File(current.getTempFilePath()).delete();
            new File(current.getTargetFilePath()).delete();
            info = null;
        }
    }

    @Override
    public boolean isDownloadStarted() {
        return info != null && info.getStatus() != 0;
    }

    @Override
    public boolean isBind() {
        return !listeners.isEmpty();
    }

    @Override
    public long getLastWorkTime() {
        return lastWorkTime;
    }

    @Override
    public void resetHandlerInfo() {
        listeners.clear();
        model = null;
        controller = null;
        info = null;
    }

    /** Tells the listeners the status as it is now (not as it is when the main thread gets to it). */
    private void notifyStatus() {
        final DownloadInfo current = info;
        long total = current == null ? 0 : current.getTotalBytes();
        final int percent = total > 0 ? (int) (current.getCurBytes() * 100 / total) : 0;
        final DownloadShortInfo shortInfo = current == null ? null : new DownloadShortInfo(current.getId(),
                current.getStatus(), current.getCurBytes(), total, current.getTargetFilePath());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (shortInfo == null) {
                    for (DownloadStatusChangeListener listener : listeners.values()) {
                        listener.onIdle();
                    }
                    return;
                }
                for (DownloadStatusChangeListener listener : listeners.values()) {
                    switch (shortInfo.status) {
                        case -3:
                            listener.onDownloadFinished(shortInfo);
                            break;
                        case -2:
                            listener.onDownloadPaused(shortInfo, percent);
                            break;
                        case -1:
                            listener.onDownloadFailed(shortInfo);
                            break;
                        default:
                            listener.onDownloadActive(shortInfo, percent);
                            break;
                    }
                }
            }
        });
    }

    /** Hands the downloader's worker-thread callbacks on to the bound listeners. */
    private class StatusRelay implements IDownloadListener {
        @Override
        public void onProgress(DownloadInfo downloadInfo) {
            notifyStatus();
        }

        @Override
        public void onPause(DownloadInfo downloadInfo) {
            notifyStatus();
        }

        @Override
        public void onSuccessed(DownloadInfo downloadInfo) {
            notifyStatus();
        }

        @Override
        public void onFailed(DownloadInfo downloadInfo, BaseException e) {
            IAppDownloadMonitorListener monitor = GlobalInfo.getMonitorListener();
            if (monitor != null) {
                monitor.onAppDownloadMonitorSend(downloadInfo, e, -1);
            }
            notifyStatus();
        }
    }
}
