// Stand-in for the downloader SDK's set-up: the thread pools, the HTTP services and the switches the host hands in.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

import java.util.concurrent.ExecutorService;

public class DownloaderBuilder {
    final Context context;
    ExecutorService cpuExecutor;
    ExecutorService ioExecutor;
    ExecutorService dbExecutor;
    ExecutorService chunkExecutor;
    IDownloadHttpService httpService;
    IDownloadHeadHttpService headHttpService;
    int downloadExpSwitch;
    boolean needForeground;
    private IChunkAdjustCalculator chunkAdjustCalculator;
    private INotificationClickCallback notificationClickCallback;

    public DownloaderBuilder(Context context) {
        this.context = context;
    }

    public DownloaderBuilder cpuThreadExecutorService(ExecutorService executor) {
        cpuExecutor = executor;
        return this;
    }

    public DownloaderBuilder ioThreadExecutorService(ExecutorService executor) {
        ioExecutor = executor;
        return this;
    }

    public DownloaderBuilder dbThreadExecutorService(ExecutorService executor) {
        dbExecutor = executor;
        return this;
    }

    public DownloaderBuilder chunkThreadExecutorService(ExecutorService executor) {
        chunkExecutor = executor;
        return this;
    }

    public DownloaderBuilder httpService(IDownloadHttpService service) {
        httpService = service;
        return this;
    }

    public DownloaderBuilder headHttpService(IDownloadHeadHttpService service) {
        headHttpService = service;
        return this;
    }

    public DownloaderBuilder downloadExpSwitch(int flags) {
        downloadExpSwitch = flags;
        return this;
    }

    public DownloaderBuilder downloadServiceNeedForeground(boolean foreground) {
        needForeground = foreground;
        return this;
    }

    public IChunkAdjustCalculator getChunkAdjustCalculator() {
        return chunkAdjustCalculator;
    }

    public DownloaderBuilder chunkAdjustCalculator(IChunkAdjustCalculator calculator) {
        chunkAdjustCalculator = calculator;
        return this;
    }

    public INotificationClickCallback getNotificationClickCallback() {
        return notificationClickCallback;
    }

    public DownloaderBuilder notificationClickCallback(INotificationClickCallback callback) {
        notificationClickCallback = callback;
        return this;
    }
}
