/*
 * Streams one chunk's HTTP response body into the task's temp file, starting at the chunk's
 * current offset, and reports progress as it goes. It also periodically flushes the file and
 * records the reached offset in the download cache. handleResponse first checks the response
 * length against the length the chunk expects, then reads 8192-byte buffers, writing each one and
 * calling onProgress and checkAndSync after every read. pause and cancel set volatile flags that
 * the loop polls between reads, so another thread can stop it; stopping returns without calling
 * onCompleted. Once the streams close after a final sync, a sync failure or a byte-count mismatch
 * is thrown before completion is reported.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.os.SystemClock;

import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.exception.DownloadOnlyWifiException;
import com.ss.android.socialbase.downloader.exception.DownloadRetryNeedlessException;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.RandomAccessOutputStream;
import com.ss.android.socialbase.downloader.network.IDownloadHttpConnection;
import com.ss.android.socialbase.downloader.thread.DownloadChunkRunnable;
import com.ss.android.socialbase.downloader.thread.IDownloadRunnableCallback;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

import java.io.IOException;
import java.io.InputStream;

public class DownloadResponseHandler {
    /**
     * Written by cancel or pause from other threads and polled by the read loop, hence volatile.
     */
    private volatile boolean canceled;
    private final IDownloadCache downloadCache;
    /**
     * Absolute file position of the next byte to write; sync stores this value in the cache as the
     * resume point.
     */
    private long curOffset;
    private final DownloadChunk downloadChunk;
    private final DownloadInfo downloadInfo;
    private final IDownloadHttpConnection httpConnection;
    private volatile boolean paused;
    private RandomAccessOutputStream outputStream;
    private final DownloadChunkRunnable hostChunkRunnable;
    private final IDownloadRunnableCallback callback;
    /**
     * Holds the value of curOffset at the last sync, not a byte count. Starting at 0 means a chunk
     * resumed at offset 5000 sees 5000 + len bytes as unsynced on its first read.
     */
    private volatile long lastSyncBytes = 0;
    private volatile long lastSyncTimestamp = 0;
    /**
     * Each successful sync clears this, so the check after the streams close sees only the outcome
     * of the last sync.
     */
    private IOException syncException;
    private static final int BUFFER_SIZE = 8192;

    private static String TAG = "DownloadResponseHandler";

    public DownloadResponseHandler(DownloadInfo downloadInfo, IDownloadHttpConnection httpConnection,
                                   DownloadChunk downloadChunk, DownloadChunkRunnable hostChunkRunnable,
                                   IDownloadRunnableCallback callback) {
        this.downloadInfo = downloadInfo;
        this.downloadCache = DownloadComponetManager.getDownloadCache();
        this.httpConnection = httpConnection;
        this.downloadChunk = downloadChunk;
        this.hostChunkRunnable = hostChunkRunnable;
        this.callback = callback;
    }

    public long getCurOffset() {
        return curOffset;
    }

    public void pause() {
        paused = true;
    }

    public void cancel() {
        canceled = true;
    }

    public void handleResponse() throws BaseException {
        if (paused || canceled || downloadChunk == null) {
            return;
        }
        int downloadId = downloadChunk.getId();
        int chunkIndex = downloadChunk.getChunkIndex();
        long contentLength = DownloadUtils.getContentLength(httpConnection);
        // Zero fails without retry. An unknown length (-1) passes here and also skips the final
        // length check.
        if (contentLength == 0) {
            throw new DownloadRetryNeedlessException(1004, "the content-length is 0");
        }
        long contentLengthByRange = downloadChunk.getContentLength();
        long startOffset = downloadChunk.getStartOffset();
        curOffset = downloadChunk.getCurrentOffset();
        long endOffset = downloadChunk.getEndOffset();
        // A chunk expecting 1000 bytes that gets a 2000-byte response, for example from a server
        // ignoring the range, fails here before anything is written. An endOffset of 0 is shown as
        // an open-ended range.
        if (contentLengthByRange > 0 && contentLength != contentLengthByRange) {
            String rangeInfo;
            if (endOffset == 0) {
                rangeInfo = String.format("range[%d-)", curOffset);
            } else {
                rangeInfo = String.format("range[%d-%d)", curOffset, endOffset);
            }
            String msg = String.format("require %s with contentLength(%d), " +
                            "but the backend response contentLength is %d on downloadId[%d]-connectionIndex[%d], " +
                            "please ask your backend dev to fix such problem.",
                    rangeInfo, contentLengthByRange, contentLength, downloadId, chunkIndex);
            throw new DownloadRetryNeedlessException(1004, msg);
        }
        // Remembers where this response began, for the mismatch message.
        long beginOffset = curOffset;
        long totalDownloadLength = 0;
        InputStream inputStream = null;
        try {
            outputStream = DownloadUtils.createOutputStream(downloadInfo
                    .getTempPath(), downloadInfo.getTempName());
            // Seeking keeps a resumed chunk from overwriting bytes that are already in the file.
            outputStream.seek(curOffset);
            inputStream = httpConnection.getInputStream();
            if (inputStream == null) {
                throw new BaseException(1022, new IOException("inputStream is null"));
            }
            byte[] buf = new byte[BUFFER_SIZE];
            // stopped before any data was read: close streams and leave without completing
            if (paused || canceled) {
                return;
            }
            for (int len; (len = inputStream.read(buf)) != -1; ) {
                outputStream.write(buf, 0, len);
                curOffset += len;
                totalDownloadLength += len;
                callback.onProgress(len);
                checkAndSync();
                if (paused || canceled) {
                    return;
                }
                // The network condition is rechecked after every buffer, so it can abort
                // mid-download.
                if (!downloadInfo.isDownloadWithWifiValid()) {
                    throw new DownloadOnlyWifiException();
                }
            }
        } catch (IOException e) {
            // Read, write and seek failures all surface with code 1023.
            throw new BaseException(1023, e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                if (outputStream != null) {
                    // Flushes and records whatever was written, even when the loop ended through a
                    // pause, cancel or exception. It runs before close because sync writes through
                    // the stream.
                    sync();
                }
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached only when the loop ran to end of stream or stopped before reading; a pause or
        // cancel inside the loop returns from the finally block instead.
        if (syncException != null) {
            throw new BaseException(1023, syncException);
        }
        // check and callback
        if (contentLength != -1 && contentLength != totalDownloadLength) {
            // Content-Length not match real download length.
            String msg = String.format("handle data length[%d] != content length[%d]"
                    + ", range[%d, %d) , current offset[%d] , handle start from %d",
                    totalDownloadLength, contentLength, startOffset, endOffset, curOffset, beginOffset);
            // For example, a 1000-byte Content-Length with a stream that ended after 900 bytes
            // fails here, with no retry.
            throw new DownloadRetryNeedlessException(1004, msg);
        }
        // Reported only after the whole body was read, flushed and length-checked.
        callback.onCompleted(hostChunkRunnable, startOffset, endOffset);
    }

    /**
     * DownloadUtils.isNeedSync decides from the bytes written since the last sync and the
     * milliseconds elapsed since then. Both baselines advance only when a sync actually runs.
     */
    private void checkAndSync() {
        long curSyncTimestamp = SystemClock.elapsedRealtime();
        long curSyncBytes = curOffset - lastSyncBytes;
        if (DownloadUtils.isNeedSync(curSyncBytes, curSyncTimestamp - lastSyncTimestamp)) {
            sync();
            lastSyncBytes = curOffset;
            lastSyncTimestamp = curSyncTimestamp;
        }
    }

    /**
     * Synchronized so that only one flush and cache update runs at a time. Progress is stored per
     * chunk when a host chunk runnable exists, and otherwise as whole-task progress. A failed
     * flush skips the cache update, so the stored offset never runs ahead of the bytes flushed to
     * the file.
     */
    private synchronized void sync() {
        boolean canSync = true;
        try {
            outputStream.flushAndSync();
            syncException = null;
        } catch (IOException e) {
            canSync = false;
            syncException = e;
        }
        if (canSync) {
            if (hostChunkRunnable != null) {
                downloadCache.updateDownloadChunk(downloadChunk.getId(), downloadChunk.getChunkIndex(), curOffset);
            } else {
                downloadCache.OnDownloadTaskProgress(downloadChunk.getId(), curOffset);
            }
        }
    }
}
