/*
 * Process-wide entry point for offline package updates through GeckoClient. initConfig must run
 * first, because each update call throws IllegalStateException when there is no config. On first
 * use, an update call builds the client from the config and simply returns if that fails.
 * Per-channel listeners are kept in a concurrent map of weak references that is handed to
 * GeckoListener. GeckoListener calls a listener back when a download for its channel succeeds or
 * fails.
 */
package com.bytedance.bytewebview.weboffline;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.bytewebview.logger.BwLogger;
import com.bytedance.ies.geckoclient.GeckoClient;
import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.model.UpdatePackage;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GeckoManager {
    private GeckoClient mGeckoClient;
    /**
     * Held weakly so the singleton does not keep the given context alive. If the context has been
     * collected before the client is built, initClient does nothing and update calls return
     * quietly.
     */
    private WeakReference<Context> mContext;
    private GeckoConfig mGeckoConfig;
    private ConcurrentHashMap<String, WeakReference<GeckoDownLoadListener>> mListeners = new ConcurrentHashMap<>();

    private static final String GECKO_TABLE = "bytewebview_gecko";

    private GeckoManager() {
    }

    public static GeckoManager getInstance() {
        return Holder.INSTANCE;
    }

    private void checkGeckoConfig() {
        if (mGeckoConfig == null) {
            throw new IllegalStateException("must invoke initGeckoConfig first !!");
        }
    }

    /**
     * Only stores the values; the client is built on the first update call. Calling this again
     * after the client exists has no effect on that client, since initClient runs only while
     * mGeckoClient is null.
     */
    public void initConfig(@NonNull Context context, @NonNull GeckoConfig geckoConfig) {
        mContext = new WeakReference<>(context);
        mGeckoConfig = geckoConfig;
    }

    private void initClient() {
        Context context = (mContext != null) ? mContext.get() : null;
        if (context == null || mGeckoConfig == null) {
            return;
        }
        // Any exception during setup is logged and swallowed, leaving mGeckoClient null so the
        // next update call tries again.
        try {
            GeckoClient.init(context, mGeckoConfig.accessKey, mGeckoConfig.appVersion, mGeckoConfig.deviceId);
            GeckoClient.Builder builder =
                    GeckoClient.with(context, mGeckoConfig.offlineDir, GECKO_TABLE).setGeckoListener(
                            new GeckoListener(mListeners)).setApiHost(mGeckoConfig.apiHost)
                            .setApiTimeout(mGeckoConfig.apiTimeout.timeOut, mGeckoConfig.apiTimeout.timeUnit)
                            .setDownloadTimeout(mGeckoConfig.downloadTimeout.timeOut, mGeckoConfig.downloadTimeout.timeUnit);
            builder.setNetworkImpl(mGeckoConfig.networkImpl);

            if (!TextUtils.isEmpty(mGeckoConfig.apiHost)) {
                builder.setApiHost(mGeckoConfig.apiHost);
            }
            // Each configured channel is registered as a package before create(); a null set
            // registers none.
            if (mGeckoConfig.channels != null) {
                for (String channel : mGeckoConfig.channels) {
                    GeckoPackage pkg = new GeckoPackage(channel);
                    builder.addGeckoPackage(pkg);
                }
            }
            mGeckoClient = builder.create();
        } catch (Exception e) {
            BwLogger.e("GeckoManager", "", e);
        }
    }

    public void checkUpdate() {
        checkGeckoConfig();
        if (mGeckoClient == null) {
            initClient();
        }
        if (mGeckoClient == null) {
            return;
        }
        if (mGeckoConfig == null) {
            return;
        }
        // A null or empty channel set means no bulk check is made.
        if (mGeckoConfig.channels != null && mGeckoConfig.channels.size() > 0) {
            String[] channels = new String[mGeckoConfig.channels.size()];
            mGeckoConfig.channels.toArray(channels);
            mGeckoClient.checkUpdate(channels);
        }
    }

    public void checkUpdate(@NonNull String channel, @Nullable GeckoDownLoadListener listener) {
        checkGeckoConfig();
        // Without a listener the call does nothing, not even a check. An empty channel is reported
        // to the listener as a failure at once.
        if (listener == null) {
            return;
        }
        if (TextUtils.isEmpty(channel)) {
            listener.onFailed(channel);
            return;
        }
        if (mGeckoClient == null) {
            initClient();
        }
        // If the client still cannot be built, the listener is never registered or called.
        if (mGeckoClient == null) {
            return;
        }
        // Registered before the check starts, so a download result for this channel finds it. A
        // second call for the same channel replaces the earlier listener.
        mListeners.put(channel, new WeakReference<>(listener));
        mGeckoClient.checkUpdate(channel);
    }

    public void startUpdate(@NonNull List<UpdatePackage> packageList) {
        checkGeckoConfig();
        if (mGeckoClient == null) {
            initClient();
        }
        if (mGeckoClient == null) {
            return;
        }
        if (packageList.isEmpty()) {
            return;
        }
        mGeckoClient.startUpdate(packageList);
    }

    /**
     * Returns -1 when the client has not been built yet or the channel is empty. Unlike the update
     * calls, it neither builds the client nor requires a config.
     */
    public int getChannelVersion(String channel) {
        if (mGeckoClient != null && !TextUtils.isEmpty(channel)) {
            return mGeckoClient.getPackageInfo(channel).getVersion();
        }
        return -1;
    }

    /**
     * getInstance() loads Holder on its first call, and JVM class initialization creates the
     * instance exactly once.
     */
    private static class Holder {
        private static final GeckoManager INSTANCE = new GeckoManager();
    }
}
