// Stand-in for the downloader SDK's download record: what is fetched from where into which file, and how far it got.
package com.ss.android.socialbase.downloader.model;

import java.io.File;

public class DownloadInfo {
    private final int id;
    private final String url;
    private final String name;
    private final String savePath;
    private final String extra;
    private volatile int status;
    private volatile long curBytes;
    private volatile long totalBytes = -1;

    public DownloadInfo(String url, String name, String savePath, String extra) {
        this.url = url;
        this.name = name;
        this.savePath = savePath;
        this.extra = extra;
        this.id = (url + "|" + new File(savePath, name)).hashCode();
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getExtra() {
        return extra;
    }

    /** The file a finished download lands in. */
    public String getTargetFilePath() {
        return new File(savePath, name).getPath();
    }

    /** The file a download is written to until it has finished. */
    public String getTempFilePath() {
        return getTargetFilePath() + ".tmp";
    }

    /** 1 started, 4 downloading, -2 paused, -1 failed, -3 finished, as the SDK's status codes. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getCurBytes() {
        return curBytes;
    }

    public void setCurBytes(long curBytes) {
        this.curBytes = curBytes;
    }

    /** -1 while the length is not known. */
    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public int getChunkCount() {
        return 1;
    }

    public int getRetryCount() {
        return 0;
    }

    public String getBackUpUrl() {
        return null;
    }

    public boolean isBackUpUrlUsed() {
        return false;
    }

    public String getNetworkQuality() {
        return null;
    }
}
