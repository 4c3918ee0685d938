// Stand-in for the mini-app SDK's plugin install listener.
package com.bytedance.bdp.bdpbase.core;

public interface IBdpPluginInstallListener {
    void onDownloadProgressUpdate(long downloadSize, long totalSize);

    void onSuccess();

    void onFailed();
}
