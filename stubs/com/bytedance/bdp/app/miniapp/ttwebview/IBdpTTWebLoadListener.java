// Stand-in for the mini-app engine's web-kernel load listener.
package com.bytedance.bdp.app.miniapp.ttwebview;

public interface IBdpTTWebLoadListener {
    void onSuccess();

    void onDownloadProgress(long current, long total);

    void onDex2Oat();

    void onDecompress();

    void onFail(int code, String msg);
}
