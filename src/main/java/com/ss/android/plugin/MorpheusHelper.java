/*
 * Sets up the Morpheus plugin framework once per process. init gives Morpheus an adapter that
 * supplies the application, the update version code from the manifest, and a network path for
 * plugin requests. The request path stays closed until a server device id exists and the launch
 * monitor reports that startup has progressed. init also registers a launch callback that starts
 * automatic plugin downloads, or defers them when the IYZSupport service disallows network use.
 */
package com.ss.android.plugin;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.common.utility.NetworkUtils;
import com.bytedance.common.utility.android.ManifestData;
import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.morpheus.IMorpheusAdapter;
import com.bytedance.morpheus.Morpheus;
import com.bytedance.morpheus.core.MorpheusState;
import com.bytedance.morpheus.core.MorpheusStateListener;
import com.bytedance.morpheus.mira.MiraMorpheusHelper;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.ss.android.article.news.launch.LaunchMonitor;
import com.ss.android.common.app.AbsApplication;
import com.ss.android.common.applog.TeaAgent;
import com.ss.android.common.yuzhuang.IYZSupport;
import com.ss.android.newmedia.download.config.DownloaderManagerHolder;

public class MorpheusHelper {
    /**
     * The flag is set only after every registration succeeds, so if Morpheus.init throws, a later
     * call tries again; synchronized keeps concurrent callers from initializing twice.
     */
    private volatile static boolean inited = false;

    public synchronized static void init(@NonNull final Application application) {
        if (inited) {
            return;
        }
        Morpheus.init(new IMorpheusAdapter() {
            @Override
            public Application getApplication() {
                return application;
            }

            @Override
            public int getUpdateVersionCode() {
                // Reads the UPDATE_VERSION_CODE manifest entry through PluginApplication's context
                // rather than the captured application.
                return ManifestData.getInt(PluginApplication.getAppContext(), "UPDATE_VERSION_CODE");
            }

            public String getReleaseBuild() {
                return null;
            }

            @Override
            public String executePluginRequest(int method, @NonNull String url, @NonNull byte[] content, @NonNull String contentType) throws Exception {
                if (TextUtils.isEmpty(TeaAgent.getServerDeviceId())) {
                    return null;
                }
                if (LaunchMonitor.checkSpeedTimeoutOrFeedShowOrShowDialogOrShowAD()) {
                    DownloaderManagerHolder.init(AbsApplication.getInst());
                    return com.ss.android.common.util.NetworkUtils.executePost(method, url, content, NetworkUtils.CompressType.GZIP, contentType);
                }
                return null;
            }
        });
        Morpheus.addStateListener(new MorpheusStateListener() {
            @Override
            public void onStateChanged(MorpheusState state) {

            }
        });
        // Registered once, because the inited guard makes any repeated init return early.
        LaunchMonitor.listenerSpeedTimeoutOrFeedShow(new SpeedTimeoutOrFeedShow());
        inited = true;
    }

    private static class SpeedTimeoutOrFeedShow implements LaunchMonitor.SpeedTimeoutOrFeedShow {

        @Override
        public void speedTimeoutOrFeedShow(Application application) {
            IYZSupport yzSupport = ServiceManager.getService(IYZSupport.class);
            if (yzSupport != null) {
                if (yzSupport.isAllowNetwork()) {
                    autoDownload();
                } else {
                    yzSupport.pendingPluginDownload(true);
                }
            }
        }
    }

    /**
     * Installs by id directly through Morpheus, without the IYZSupport network check used by the
     * launch callback.
     */
    public static void forceDownload(@NonNull String id) {
        Morpheus.install(id);
    }

    public static void autoDownload() {
        MiraMorpheusHelper.autoDownload();
    }
}
