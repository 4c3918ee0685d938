/*
 * A lazily created singleton that sends local plugin state to a configuration server and acts on
 * the reply, either on a timer or on demand. autoDownload and forceDownload each queue a
 * QueryServerTask on a single-thread executor, so queries run one after another. Each task builds
 * a request body with PluginDownloadInfoHelper, posts it through the Morpheus adapter, applies
 * "config" before "plugin", uninstalls offline or reverted plugins, and starts downloads or
 * installs from preloaded files. init must run before any query, because it sets mApplication,
 * which the task reads. It also registers the listener that starts a fetch when the app comes to
 * the front and arms the repeating timer when the first activity starts.
 */
package com.bytedance.morpheus.mira.http;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.plugin.core.MetaManager;
import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.bytedance.frameworks.plugin.util.MiraLogger;
import com.bytedance.mira.Mira;
import com.bytedance.morpheus.Morpheus;
import com.bytedance.morpheus.MorpheusStateManager;
import com.bytedance.morpheus.core.MorpheusState;
import com.bytedance.morpheus.mira.download.DownloadResultManager;
import com.bytedance.morpheus.mira.download.PluginDownloadManager;
import com.bytedance.morpheus.mira.download.PreDownloadManager;
import com.bytedance.morpheus.mira.state.AppStateListener;
import com.bytedance.morpheus.mira.state.AppStateManager;
import com.bytedance.morpheus.mira.util.AppStateUtils;
import com.bytedance.morpheus.mira.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Call interface {@code autoDownload()} to get the config of plugins from the server, and handle
 * the info of download, revert and removal.
 */
public class ServerPluginConfigManager {

    private static final String LOG_TAG =
            "morpheus-" + ServerPluginConfigManager.class.getSimpleName();

    private static final String CONTENT_TYPE = "application/json; charset=utf-8";

    private static final String PLUGIN_CONFIG_SERVER_URL = "https://plugin-config.example/api/plugin/config/v2/";

    private Application mApplication;

    private static volatile ServerPluginConfigManager INSTANCE;

    /**
     * Number of request attempts per task. The loop stops early after the first non-empty
     * response.
     */
    private static final int RETRY_TIMES = 2;
    /**
     * Size limit (32 MiB) passed to executePluginRequest.
     */
    private static final int MAX_SIZE = 32 * 1024 * 1024;

    /**
     * With one worker thread, queued QueryServerTasks run strictly one after another and never
     * overlap.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    //请求后台配置的最小时间间隔(5*60*1000)，目前写在代码里面
    private static final long FETCH_PLUGIN_CONFIG_MIN_INTERVAL = 5 * 60 * 1000;

    //自动拉取插件配置的默认时间间隔(单位：秒)，可由后台配置更新
    private static final long AUTO_DOWNLOAD_INTERVAL = 30 * 60;

    /**
     * Starts at 0, so the first automatic fetch is never throttled. It is updated only when an
     * automatic reply carries a "plugin" array; a failed request does not delay the next attempt.
     */
    private volatile long mLastAutoGetSettingsTime;

    /**
     * Both lists are rebuilt from every automatic reply in updatePluginList and read in
     * tryPreDownloadPlugins. Both of those methods are synchronized on this instance.
     */
    private List<PluginDownloadBean> mPreDownloadPluginList = new ArrayList<>();
    private List<PluginDownloadBean> mDownloadPluginList = new ArrayList<>();

    private Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * The single active repeating timer. It is replaced, never added to, each time the interval
     * changes.
     */
    private Runnable mCurrentDelayedRunnable = null;

    private ServerPluginConfigManager() {
    }

    /**
     * Double-checked locking; INSTANCE is volatile, so a thread that sees it non-null also sees
     * the fully built object.
     */
    public static ServerPluginConfigManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ServerPluginConfigManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ServerPluginConfigManager();
                }
            }
        }
        return INSTANCE;
    }

    public void init() {
        mApplication = Morpheus.getAdapter().getApplication();
        AppStateListener appStateListener = new AppStateListener() {
            @Override
            public void intoFront() {
                autoDownload();
            }

            @Override
            public void intoBackground() {
                // no-op
            }

            @Override
            public void startFirstActivity() {
                // Arms the repeating fetch with the default 1800-second interval. The server may
                // later replace it through "auto_request_interval".
                updateAutoDownloadPluginsInterval(AUTO_DOWNLOAD_INTERVAL);
            }
        };
        AppStateManager.getInstance().addAppStateListener(appStateListener);
    }

    /**
     * Get the settings config of plugins from the server and check the update of plugins, and
     * handle the info of download, revert and removal from the response of server config of plugins
     */
    public void autoDownload() {
        MiraLogger.d(LOG_TAG, "autoDownload start");
        new QueryServerTask().executeOnExecutor(EXECUTOR);
    }

    /**
     * Interface for app or plugin. Call it when want to manual download a target plugin, this api
     * will deliver a request to server for a target plugin info and try to download.
     *
     * @param packageName The target packagename which will be updated.
     */
    public void forceDownload(@NonNull String packageName) {
        MiraLogger.d(LOG_TAG, "forceDownload start :" + packageName);
        new QueryServerTask(packageName).executeOnExecutor(EXECUTOR);
    }

    /**
     * Pre-downloads start only when every bean in mDownloadPluginList has been downloaded at its
     * version, and an empty list counts as that. Then each pre-download bean whose md5 is not yet
     * preloaded is handed to the downloader with its own download type. One bean that has not been
     * downloaded blocks all pre-downloads until a later call.
     */
    public synchronized void tryPreDownloadPlugins() {
        MiraLogger.d(LOG_TAG, "tryPreDownloadPlugins");
        boolean noDownloadPluginsInstalled = true;
        for (PluginDownloadBean pdb : mDownloadPluginList) {
            if (!DownloadResultManager.getInstance().isPluginEverDownload(pdb.mPackageName, pdb.mVersionCode)) {
                noDownloadPluginsInstalled = false;
                break;
            }
        }
        if (noDownloadPluginsInstalled) {
            for (PluginDownloadBean pdb : mPreDownloadPluginList) {
                if (!PreDownloadManager.getInstance().isPluginPreloaded(pdb.mMd5)) {
                    MiraLogger.d(LOG_TAG, "preDownload plugin : " + pdb.mPackageName + " : " + pdb.mVersionCode);
                    PluginDownloadManager.getInstance().doDownloadWithSocialBaseDownloader(pdb.mUrl, pdb.mPackageName,
                            pdb.mVersionCode, pdb.mMd5, pdb.isWifiOnly, pdb.mBackupUrlList, pdb.mDownloadType);
                }
            }
        }
    }

    /**
     * A null packageName marks an automatic query for all plugins; otherwise the task is a manual
     * query for that one package.
     */
    class QueryServerTask extends AsyncTask<Void, Void, Void> {
        private final String packageName;

        private QueryServerTask(@NonNull String packageName) {
            this.packageName = packageName;
        }

        private QueryServerTask() {
            this.packageName = null;
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean isAuto = TextUtils.isEmpty(packageName);
            // Automatic fetches are throttled. For example, a call 4 minutes after the last
            // successful fetch gives 240000 < 300000 and returns at once. Manual fetches skip this
            // check.
            if (isAuto) {
                //自动拉取补丁，防抖(5分钟)
                if (System.currentTimeMillis() - mLastAutoGetSettingsTime < FETCH_PLUGIN_CONFIG_MIN_INTERVAL) {
                    return null;
                }
            }

            // The network is checked once, before the retries; with no network, neither attempt is
            // made.
            if (!NetworkUtils.isNetworkOn(mApplication.getApplicationContext())) {
                notifyManualFetchPluginConfigErrorState(isAuto, packageName, -6,
                        "There is no network when fetch plugin config.", null);
                return null;
            }

            // An empty response or an exception reports an error state (manual mode only) and
            // leads to the next attempt. If the body is null, neither iteration sends anything and
            // no error state is set.
            for (int i = 0; i < RETRY_TIMES; i++) {
                try {
                    byte[] localPluginsInfoBytes;
                    if (isAuto) {
                        localPluginsInfoBytes = PluginDownloadInfoHelper.getLocalPluginsInfoBytes();
                    } else {
                        localPluginsInfoBytes = PluginDownloadInfoHelper.getLocalPluginInfoBytes(packageName);
                    }

                    if (localPluginsInfoBytes != null) {
                        String response = Morpheus.getAdapter().executePluginRequest(MAX_SIZE, PLUGIN_CONFIG_SERVER_URL,
                                localPluginsInfoBytes, CONTENT_TYPE);

                        if (!TextUtils.isEmpty(response)) {
                            Logger.e("Morpheus", "morpheus server response: " + response);
                            // A reply without a "data" object throws here. The catch below counts
                            // that as a failed attempt.
                            JSONObject jo = new JSONObject(response);
                            // 备注：config是在plugin之前解析的
                            JSONObject config = jo.getJSONObject("data").optJSONObject("config");
                            if (config != null) {
                                handleConfig(config, isAuto);
                            }
                            // For an automatic query, the throttle timestamp is set before the
                            // plugins are handled, so a concurrent timer tick within 5 minutes is
                            // skipped.
                            JSONArray pluginsInfo = jo.getJSONObject("data").optJSONArray("plugin");
                            if (pluginsInfo != null) {
                                if (isAuto) {
                                    mLastAutoGetSettingsTime = System.currentTimeMillis();
                                }
                                handlePlugins(pluginsInfo, isAuto, packageName);
                            }
                            break;
                        } else {
                            notifyManualFetchPluginConfigErrorState(isAuto, packageName,
                                    -100,
                                    "Request plugin config failed, maybe did is null.", null);
                        }
                    }
                } catch (Exception e) {
                    // Catches JSON, request and handling failures alike, each reported as error
                    // code -100.
                    notifyManualFetchPluginConfigErrorState(isAuto, packageName,
                            -100, "", e);
                    Logger.e("Morpheus", "Request plugin config failed!!!", e);
                }
            }
            return null;
        }
    }

    /**
     * The interval is in seconds. Only automatic replies can change it; when the key is absent,
     * the timer is re-armed at the default 1800 s.
     */
    private void handleConfig(@NonNull JSONObject configInfo, boolean isAuto) {
        if (isAuto) {
            long autoRequestInterval = configInfo.optLong("auto_request_interval", AUTO_DOWNLOAD_INTERVAL);
            updateAutoDownloadPluginsInterval(autoRequestInterval);
        }
    }

    /**
     * An empty array is reported as "not on server or already latest" for manual queries.
     * Otherwise each surviving bean is either marked disabled in debug builds or downloaded, and
     * the pre-download check runs afterwards.
     */
    private void handlePlugins(@NonNull JSONArray pluginsInfo, boolean isAuto, @Nullable String packageName) {
        if (pluginsInfo.length() > 0) {
            // Debug-disabled plugins are skipped only when the app itself is a debug build.
            boolean isDebug = AppStateUtils.isApkInDebug(mApplication);
            for (PluginDownloadBean pdb : getDownloadPluginList(pluginsInfo, isAuto)) {
                try {
                    if (!isAuto) {
                        //手动模式下不需要判断wifionly字段
                        pdb.isWifiOnly = false;
                    }
                    BaseAttribute bAtt = PluginPackageManager.getPluginBaseAttribute(pdb.mPackageName);
                    // Stores download status 3 for the version instead of downloading it, then
                    // re-runs the pre-download check.
                    if (bAtt != null && isDebug && bAtt.mDisabledInDebug) {
                        //debug包中禁用的插件不下载
                        DownloadResultManager.getInstance().storePluginDownloadStatus(pdb.mPackageName, pdb.mVersionCode,
                                3);
                        tryPreDownloadPlugins();
                    } else {
                        // An exception from one plugin is logged and does not stop the remaining
                        // plugins.
                        downloadPlugin(pdb, isAuto);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs once more after all plugins, so pre-downloads are attempted even when no plugin
            // was debug-disabled.
            tryPreDownloadPlugins();
        } else {
            notifyManualFetchPluginConfigErrorState(isAuto, packageName, -2,
                    "There is no " + packageName + " in server or current version is last.", null);
        }
    }

    /**
     * Uninstalls the package whatever its installed version is. The bean is then dropped by the
     * caller and never downloaded.
     */
    private void offlinePlugin(@NonNull PluginDownloadBean pdb, boolean isAuto) {
        // 插件下线了
        notifyManualFetchPluginConfigErrorState(isAuto, pdb.mPackageName, -2,
                (pdb.mPackageName + " is offline in server."), null);
        Mira.unInstallPlugin(pdb.mPackageName);
    }

    /**
     * Uninstalls only when the server version is lower than the installed one. The return value
     * tells the caller whether to keep the bean. Example: installed 5, server 3, so the plugin is
     * uninstalled and kept, and version 3 is then downloaded. With server 0 the plugin is
     * uninstalled when installed, and the bean is dropped.
     */
    private boolean revertPlugin(@NonNull PluginDownloadBean pdb, boolean isAuto) {
        // 插件有回滚情况
        if (pdb.mVersionCode < PluginPackageManager.getInstalledPluginVersion(pdb.mPackageName)) {
            notifyManualFetchPluginConfigErrorState(isAuto, pdb.mPackageName, -2,
                    (pdb.mPackageName + " is revert in server."), null);
            Mira.unInstallPlugin(pdb.mPackageName);
        }

        // 插件versionCode非0
        return pdb.mVersionCode != 0;
    }

    /**
     * The timeout is in seconds, and anything below 300 (the 5-minute throttle expressed in
     * seconds) is ignored, keeping the old timer. The previous runnable is removed before the new
     * one is posted, so only one chain runs. Each run re-posts itself. Example: 1800 posts every
     * 1800000 ms, and a fetch happens only while the app is not in the background.
     */
    private void updateAutoDownloadPluginsInterval(final long timeout) {
        if (timeout < FETCH_PLUGIN_CONFIG_MIN_INTERVAL / 1000) {
            return;
        }
        if (mCurrentDelayedRunnable != null) {
            mMainHandler.removeCallbacks(mCurrentDelayedRunnable);
        }
        mCurrentDelayedRunnable = new Runnable() {
            @Override
            public void run() {
                if (!AppStateManager.getInstance().isBackground()) {
                    autoDownload();
                }
                mMainHandler.postDelayed(this, timeout * 1000);
            }
        };
        mMainHandler.postDelayed(mCurrentDelayedRunnable, timeout * 1000);
    }

    /**
     * Offline beans trigger uninstall and are dropped. Revert beans are kept only when
     * revertPlugin allows it. Manual queries get the filtered list as is. Automatic queries get
     * only types 0 and 1 back from updatePluginList, so type 2 never reaches downloadPlugin
     * automatically and type 3 is held for pre-download.
     */
    private List<PluginDownloadBean> getDownloadPluginList(@NonNull JSONArray pluginsInfo, boolean isAuto) {
        List<PluginDownloadBean> pdbs = new ArrayList<>();
        for (int i = 0; i < pluginsInfo.length(); i++) {
            try {
                JSONObject jo = pluginsInfo.getJSONObject(i);
                if (jo != null) {
                    PluginDownloadBean pdb = PluginDownloadInfoHelper.pluginDownloadJson2Bean(jo);
                    if (pdb.isOffline) {
                        // 插件下线了
                        offlinePlugin(pdb, isAuto);
                    } else if (!pdb.isRevert || revertPlugin(pdb, isAuto)) {
                        // 插件没有回退 || 插件有回滚情况但versionCode为非0
                        pdbs.add(pdb);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (isAuto) {
            return updatePluginList(pdbs);
        }
        return pdbs;
    }

    /**
     * Returns the live mDownloadPluginList, not a copy. Beans with download types other than 0, 1
     * and 3 are dropped from both lists.
     */
    private synchronized List<PluginDownloadBean> updatePluginList(@NonNull List<PluginDownloadBean> pluginDownloadBeans) {
        mPreDownloadPluginList.clear();
        mDownloadPluginList.clear();
        for (PluginDownloadBean pdb : pluginDownloadBeans) {
            if (pdb.mDownloadType == 3) {
                mPreDownloadPluginList.add(pdb);
            } else if (pdb.mDownloadType == 0
                    || pdb.mDownloadType == 1) {
                mDownloadPluginList.add(pdb);
            }
        }
        return mDownloadPluginList;
    }

    /**
     * Type 0 registers the host version range, then installs from a preloaded file when the md5
     * matches, or downloads. Type 1 registers the range and always downloads. Type 2 is acted on
     * only for manual queries and is downloaded as type 0. Any other type does nothing here.
     */
    private void downloadPlugin(@NonNull PluginDownloadBean pluginDownloadBean, boolean isAuto) {

        if (pluginDownloadBean.mDownloadType == 0) {
            MetaManager.getInst().setHostCompatibleVersion(pluginDownloadBean.mPackageName,
                    pluginDownloadBean.mVersionCode, pluginDownloadBean.mClientVersionMin,
                    pluginDownloadBean.mClientVersionMax);

            if (installPreloadPlugin(pluginDownloadBean)) {
                return;
            }

            PluginDownloadManager.getInstance().doDownloadWithSocialBaseDownloader(pluginDownloadBean.mUrl,
                    pluginDownloadBean.mPackageName, pluginDownloadBean.mVersionCode, pluginDownloadBean.mMd5,
                    pluginDownloadBean.isWifiOnly, pluginDownloadBean.mBackupUrlList,
                    pluginDownloadBean.mDownloadType);

        } else if (pluginDownloadBean.mDownloadType == 1) {
            MetaManager.getInst().setHostCompatibleVersion(pluginDownloadBean.mPackageName,
                    pluginDownloadBean.mVersionCode, pluginDownloadBean.mClientVersionMin,
                    pluginDownloadBean.mClientVersionMax);

            PluginDownloadManager.getInstance().doDownloadWithSocialBaseDownloader(pluginDownloadBean.mUrl,
                    pluginDownloadBean.mPackageName, pluginDownloadBean.mVersionCode, pluginDownloadBean.mMd5,
                    pluginDownloadBean.isWifiOnly, pluginDownloadBean.mBackupUrlList,
                    pluginDownloadBean.mDownloadType);

        } else if (pluginDownloadBean.mDownloadType == 2) {
            //自动拉取时候，该类型不作处理
            if (!isAuto) {
                MetaManager.getInst().setHostCompatibleVersion(pluginDownloadBean.mPackageName,
                        pluginDownloadBean.mVersionCode, pluginDownloadBean.mClientVersionMin,
                        pluginDownloadBean.mClientVersionMax);

                if (installPreloadPlugin(pluginDownloadBean)) {
                    return;
                }

                PluginDownloadManager.getInstance().doDownloadWithSocialBaseDownloader(pluginDownloadBean.mUrl,
                        pluginDownloadBean.mPackageName, pluginDownloadBean.mVersionCode, pluginDownloadBean.mMd5,
                        pluginDownloadBean.isWifiOnly, pluginDownloadBean.mBackupUrlList,
                        0);
            }
        }
    }

    /**
     * Returns true when a file with this md5 was preloaded and handed to Mira for install, which
     * tells the caller to skip the network download.
     */
    private boolean installPreloadPlugin(@NonNull PluginDownloadBean pdb) {
        if (PreDownloadManager.getInstance().isPluginPreloaded(pdb.mMd5)) {
            Mira.installPlugin(PreDownloadManager.getInstance().getPreDownloadPluginFile(pdb.mMd5));
            return true;
        }
        return false;
    }

    /**
     * Acts only for manual queries with a package name, and only when that package's current state
     * has status 1. It replaces that state with one carrying the error code and an exception. When
     * none is given, a RuntimeException is created from msg with the calling thread's stack trace.
     */
    private void notifyManualFetchPluginConfigErrorState(boolean isAuto, @Nullable String packageName, int errorCode,
                                                         @NonNull String msg, @Nullable Exception e) {
        if (!isAuto && !TextUtils.isEmpty(packageName)) {
            MorpheusState queryState = Morpheus.queryState(packageName);
            if (queryState.getStatus() == 1) {
                MorpheusState state = new MorpheusState(packageName, -1,
                        6);
                state.setErrorCode(errorCode);
                if (e == null) {
                    e = new RuntimeException(msg);
                    e.setStackTrace(Thread.currentThread().getStackTrace());
                }
                state.setException(e);
                MorpheusStateManager.getInstance().modifyState(state);
            }
        }
    }
}
