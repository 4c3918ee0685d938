// Stand-in for the downloader SDK's engine: once set up by init, fetches a download's URL through the host's HTTP
// service on the host's io pool, in one stream, into a temp file that becomes the target file when complete.
// Any exception from the HTTP service (a malformed URL too) ends the download as failed.
package com.ss.android.socialbase.downloader.downloader;

import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.HttpHeader;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class Downloader {
    private static volatile DownloaderBuilder sBuilder;
    private static final Map<Integer, Future<?>> RUNNING = new ConcurrentHashMap<>();

    public static void init(DownloaderBuilder builder) {
        sBuilder = builder;
    }

    /** Starts the download unless it is running already; false when the downloader is not set up. */
    public static boolean download(final DownloadInfo info, final IDownloadListener listener) {
        final DownloaderBuilder builder = sBuilder;
        if (builder == null || builder.httpService == null || builder.ioExecutor == null) {
            return false;
        }
        if (isDownloading(info.getId())) {
            return true;
        }
        info.setStatus(1);
        RUNNING.put(info.getId(), builder.ioExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(builder, info, listener);
                } catch (BaseException e) {
                    info.setStatus(-1);
                    report(info, e);
                    listener.onFailed(info, e);
                } finally {
                    RUNNING.remove(info.getId());
                }
            }
        }));
        return true;
    }

    public static boolean isDownloading(int id) {
        Future<?> task = RUNNING.get(id);
        return task != null && !task.isDone();
    }

    /** Stops a running download; it reports onPause and starts over when downloaded again. */
    public static void pause(int id) {
        Future<?> task = RUNNING.get(id);
        if (task != null) {
            task.cancel(true);
        }
    }

    private static void fetch(DownloaderBuilder builder, DownloadInfo info, IDownloadListener listener) throws BaseException {
        IDownloadHttpConnection connection;
        try {
            connection = builder.httpService.downloadWithConnection(info.getId(), info.getUrl(), new ArrayList<HttpHeader>());
        } catch (IOException | RuntimeException e) {
            throw new BaseException(1023, e);
        }
        if (connection == null) {
            throw new BaseException(1022, "no connection for " + info.getUrl());
        }
        File temp = new File(info.getTempFilePath());
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new BaseException(1023, "HTTP " + code + " for " + info.getUrl());
            }
            String length = connection.getResponseHeaderField("Content-Length");
            info.setTotalBytes(length == null ? -1 : Long.parseLong(length.trim()));
            info.setCurBytes(0);
            temp.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                if (in == null) {
                    throw new BaseException(1022, "no body for " + info.getUrl());
                }
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    if (Thread.currentThread().isInterrupted()) {
                        connection.cancel();
                        info.setStatus(-2);
                        listener.onPause(info);
                        return;
                    }
                    out.write(buffer, 0, read);
                    info.setCurBytes(info.getCurBytes() + read);
                    info.setStatus(4);
                    listener.onProgress(info);
                }
            }
        } catch (IOException | NumberFormatException e) {
            throw new BaseException(1023, e);
        } finally {
            connection.end();
        }
        if (info.getTotalBytes() >= 0 && info.getCurBytes() != info.getTotalBytes()) {
            throw new BaseException(1004, "got " + info.getCurBytes() + " of " + info.getTotalBytes() + " bytes");
        }
        File target = new File(info.getTargetFilePath());
        if (target.exists() && !target.delete() || !temp.renameTo(target)) {
            throw new BaseException(1023, "cannot move the download to " + target);
        }
        info.setTotalBytes(info.getCurBytes());
        info.setStatus(-3);
        listener.onSuccessed(info);
    }

    private static void report(DownloadInfo info, BaseException e) {
        JSONObject json = new JSONObject();
        try {
            json.put("download_url", info.getUrl()).put("error_code", e.getErrorCode()).put("message", e.getMessage());
        } catch (JSONException ignored) {
        }
        DownloadComponentManager.report("download_failed", json);
    }
}
