/*
 * Receives GeckoClient's lifecycle callbacks and logs them. It reports server version checks to
 * monitoring and forwards download results to the per-channel listener that GeckoManager
 * registered. The map of weak references is shared with GeckoManager, which fills it in
 * checkUpdate(channel, listener); this class only reads it. Activation results and local info
 * updates are logged but reach no listener.
 */
package com.bytedance.bytewebview.weboffline;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.bytewebview.manager.ByteWebViewManager;
import com.bytedance.bytewebview.monitor.BwMonitor;
import com.bytedance.ies.geckoclient.IGeckoListener;
import com.bytedance.ies.geckoclient.model.GeckoPackage;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class GeckoListener implements IGeckoListener {
    private static final String TAG = "GeckoListener";
    /**
     * Same map instance as GeckoManager's, keyed by channel. Values are weak, so a registered
     * listener can be collected, and after that it is skipped silently.
     */
    private final ConcurrentHashMap<String, WeakReference<GeckoDownLoadListener>> mListeners;
    // status 0 记录失败
    private static final int STATUS_FAIL = 0;
    // status 1 记录成功
    private static final int STATUS_SUCC = 1;

    public GeckoListener(@NonNull ConcurrentHashMap<String, WeakReference<GeckoDownLoadListener>> mListeners) {
        this.mListeners = mListeners;
    }

    @Override
    public void onLocalInfoUpdate(@NonNull List list) {
        if (ByteWebViewManager.getInstance().getDebugMode()) {
            BwLogger.d(TAG, "onLocalInfoUpdate");
        }
    }

    @Override
    public void onCheckServerVersionSuccess() {
        if (ByteWebViewManager.getInstance().getDebugMode()) {
            BwLogger.d(TAG, "onCheckServerVersionSuccess");
        }
        // Reports status 1 under this key, and the failure path reports 0 under the same key.
        // Together the two give one success rate for server version checks.
        BwMonitor.monitorStatusRate("bw_gecko_check_server_version", STATUS_SUCC, null);
    }

    @Override
    public void onCheckServerVersionFail(Exception e) {
        BwLogger.e(TAG, "onCheckServerVersionFail ", e);
        BwMonitor.monitorStatusRate("bw_gecko_check_server_version", STATUS_FAIL, null);
    }

    @Override
    public void onDownloadPackageSuccess(int id, @Nullable GeckoPackage pkg) {
        // Any of these ends with no callback: a null package, an unregistered channel, a cleared
        // entry or a collected listener. Entries are never removed here, so later downloads for
        // the same channel notify the same listener while it lives, until checkUpdate replaces it.
        if (pkg != null && mListeners.containsKey(pkg.getChannel())) {
            WeakReference<GeckoDownLoadListener> weakListener = mListeners.get(pkg.getChannel());
            // containsKey and get are two separate reads of a concurrent map, and the entry may
            // change between them; this null check covers that.
            if (weakListener != null) {
                GeckoDownLoadListener listener = weakListener.get();
                if (listener != null) {
                    listener.onSuccess(pkg.getChannel());
                }
            }
        }

        if (ByteWebViewManager.getInstance().getDebugMode()) {
            BwLogger.d(TAG, "onDownloadPackageSuccess: id " + id + " channel:" + ((pkg != null) ? pkg.getChannel() : null));
        }
    }

    @Override
    public void onDownloadPackageFail(int id, @Nullable GeckoPackage pkg, @Nullable Exception e) {
        if (pkg != null && mListeners.containsKey(pkg.getChannel())) {
            WeakReference<GeckoDownLoadListener> weakListener = mListeners.get(pkg.getChannel());
            if (weakListener != null) {
                GeckoDownLoadListener listener = weakListener.get();
                if (listener != null) {
                    listener.onFailed(pkg.getChannel());
                }
            }
        }
        // Failures are logged whether or not debug mode is on, unlike the success path.
        BwLogger.e(TAG, "onDownloadPackageFail: id " + id + " channel:" + ((pkg != null) ? pkg.getChannel() : null), e);
    }

    @Override
    public void onActivatePackageSuccess(int id, @Nullable GeckoPackage pkg) {
        if (ByteWebViewManager.getInstance().getDebugMode()) {
            BwLogger.d(TAG, "onActivatePackageSuccess: id " + id + " channel:" + ((pkg != null) ? pkg.getChannel() : null));
        }
    }

    @Override
    public void onActivatePackageFail(int id, @Nullable GeckoPackage pkg, @Nullable Exception e) {
        BwLogger.e(TAG, "onActivatePackageFail: id " + id + " channel:" + ((pkg != null) ? pkg.getChannel() : null), e);
    }
}
