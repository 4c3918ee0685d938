// Stand-in for the downloader SDK's set-up: keeps the io pool and the HTTP service that Downloader fetches with, and the
// hooks DownloadConfigureImpl reads back; the other pools, the HEAD service and the switches are taken and not kept.
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;

import java.util.concurrent.ExecutorService;

public class DownloaderBuilder {
    ExecutorService ioExecutor;
    IDownloadHttpService httpService;
    private IChunkAdjustCalculator chunkAdjustCalculator;
    private INotificationClickCallback notificationClickCallback;

    public DownloaderBuilder(Context context) {
    }

    public DownloaderBuilder cpuThreadExecutorService(ExecutorService executor) {
        return this;
    }

    public DownloaderBuilder ioThreadExecutorService(ExecutorService executor) {
        ioExecutor = executor;
        return this;
    }

    public DownloaderBuilder dbThreadExecutorService(ExecutorService executor) {
        return this;
    }

    public DownloaderBuilder chunkThreadExecutorService(ExecutorService executor) {
        return this;
    }

    public DownloaderBuilder httpService(IDownloadHttpService service) {
        httpService = service;
        return this;
    }

    public DownloaderBuilder headHttpService(IDownloadHeadHttpService service) {
        return this;
    }

    public DownloaderBuilder downloadExpSwitch(int flags) {
        return this;
    }

    public DownloaderBuilder downloadServiceNeedForeground(boolean foreground) {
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
