// Stand-in for the update SDK's status listener (short name as called): a(status) the check result
// (1: a new version), and the download and install progress callbacks.
package com.ss.android.update;

public interface l {
    void a(int status);

    void a(int state, String message, boolean force);

    void a(int downloadSize, int totalSize, boolean isPause);

    void a(boolean isSilent, boolean isWifi);

    void a(boolean isSuccess);
}
