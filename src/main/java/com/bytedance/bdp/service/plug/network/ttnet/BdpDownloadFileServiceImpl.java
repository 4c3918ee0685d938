/*
 * Starts and cancels file downloads for BdpDownloadFileTask objects, using the host Application
 * from BdpManager as context. downloadFile wraps the caller's listener in an adapter that relays
 * each downloader event together with the original task. It then fills a builder with the task's
 * URL, md5, save directory, file name, force flag, backup URLs and headers. Finally it writes the
 * int returned by p() into the task as its id. cancelDownload takes that same id.
 */
package com.bytedance.bdp.service.plug.network.ttnet;

import android.app.Application;

import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.serviceapi.defaults.download.BdpDownloadFileListener;
import com.bytedance.bdp.serviceapi.defaults.download.BdpDownloadFileService;
import com.bytedance.bdp.serviceapi.defaults.download.BdpDownloadFileTask;
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService;
import com.ss.android.socialbase.downloader.c.aa;
import com.ss.android.socialbase.downloader.constants.ListenerType;
import com.ss.android.socialbase.downloader.downloader.g;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.model.b;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BdpDownloadFileServiceImpl implements BdpDownloadFileService {

    /**
     * Looks the host Application up through BdpContextService on every call instead of caching it.
     * Both public methods use it as the context.
     */
    private Application getApplication() {
        return BdpManager.getInst().getService(BdpContextService.class).getHostApplication();
    }

    @Override
    public int downloadFile(final BdpDownloadFileTask task, final BdpDownloadFileListener listener) {
        // Every callback forwards to the captured listener without a null check, so the listener
        // must be non-null. The first-start, first-success, retry and retry-delay events share
        // onDownloadActions: they are told apart by a string tag and carry the raw DownloadInfo.
        aa downloadEventListener = new aa() {
            @Override
            public void onPrepare(DownloadInfo downloadInfo) {
                //准备下载
                listener.onDownloadPrepared(task);
            }

            @Override
            public void onStart(DownloadInfo downloadInfo) {
                //开始下载
                listener.onDownloadStart(task);
            }

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                //进度回调
                listener.onDownloadProgress(task, downloadInfo.aq(), downloadInfo.as());
            }

            @Override
            public void onPause(DownloadInfo downloadInfo) {
                //暂停下载
                listener.onDownloadPaused(task);
            }

            // The path from DownloadInfo is written into the task before onDownloadSuccess, so the
            // listener can read it from the task.
            @Override
            public void onSuccessed(DownloadInfo downloadInfo) {
                // 下载结束
                task.setDownloadFilePath(downloadInfo.n());
                listener.onDownloadSuccess(task);
            }

            @Override
            public void onFailed(DownloadInfo downloadInfo, BaseException e) {
                // The value from e.b() goes to the listener together with the exception itself.
                listener.onDownloadFailed(task, e.b(), e);
            }

            @Override
            public void onCanceled(DownloadInfo downloadInfo) {
                //取消下载
                listener.onDownloadCanceled(task);
            }

            @Override
            public void onFirstStart(DownloadInfo downloadInfo) {
                // 首次开始下载
                listener.onDownloadActions("first_start", task, downloadInfo);
            }

            @Override
            public void onFirstSuccess(DownloadInfo downloadInfo) {
                // 首次下载成功
                listener.onDownloadActions("first_success", task, downloadInfo);
            }

            // The BaseException given to the retry callbacks is not passed on; only the tag, task
            // and DownloadInfo reach the listener.
            @Override
            public void onRetry(DownloadInfo downloadInfo, BaseException e) {
                // 重试下载
                listener.onDownloadActions("retry", task, downloadInfo);
            }

            @Override
            public void onRetryDelay(DownloadInfo downloadInfo, BaseException e) {
                // 重试延迟
                listener.onDownloadActions("retry_delay", task, downloadInfo);
            }
        };

        b builder = g.a(getApplication())
                .c(task.getUrl())
                .h(task.getMd5())
                .d(task.getSaveDir())
                .a(task.getTargetFileName())
                .d(task.isForce());

        // The backup list and the b(1) setting are applied only together, and only when the task
        // has backup URLs.
        if (task.getBackupUrls() != null) {
            builder.b(task.getBackupUrls());
            builder.b(1);
        }

        if (task.getExtraHeaders() != null) {
            List<HttpHeader> headers = new ArrayList<>();
            for (Map.Entry<String, String> entry : task.getExtraHeaders().entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null key are skipped, and a null value is sent as an empty
                // string. For example, {"X-A": null} becomes header X-A with value "".
                if (key != null) {
                    headers.add(new HttpHeader(key, value == null ? "" : value));
                }
                builder.a(headers);
            }
        }
        // The adapter is registered under its own hashCode with ListenerType.SUB before p() is
        // called.
        builder.b(downloadEventListener.hashCode(), downloadEventListener, ListenerType.SUB, true);
        int taskId = builder.p();
        // The id is both stored on the task and returned. It is the value cancelDownload expects.
        task.setId(taskId);
        return taskId;
    }

    @Override
    public void cancelDownload(int taskId) {
        // Uses g.b instead of the g.a used when building, with the same Application, and passes
        // true along with the id.
        g.b(getApplication()).a(taskId, true);
    }
}
