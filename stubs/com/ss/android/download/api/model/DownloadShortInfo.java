// Stand-in for the ad download SDK's short download status handed to status listeners: status code (1..5 running, -2 paused, -1 failed,
// -3 finished), bytes so far and in all, and the downloaded file.
package com.ss.android.download.api.model;

public class DownloadShortInfo {
    public long id;
    public int status;
    public long currentBytes;
    public long totalBytes;
    public String fileName;

    public DownloadShortInfo(long id, int status, long currentBytes, long totalBytes, String fileName) {
        this.id = id;
        this.status = status;
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
        this.fileName = fileName;
    }
}
