/*
 * Persists splash-ad id to channel-id mappings and starts offline package downloads for
 * third-party landing pages. The work runs once, when the main thread is next idle.
 * asyncSaveSplashPreloadAdIdAndPreloadAll replaces every stored mapping and then passes all ad ids
 * to asyncPreloadAds. asyncPreloadAds turns each id into a channel name through
 * getChannelNameByAdId and asks a GeckoClient to check those channels for updates.
 * initGeckoClientIfNeeded keeps one client behind a static soft reference and rebuilds it when a
 * requested channel is not bound to it. OfflinePreloadConfig supplies the access key, table prefix
 * and cache directory; the WebView interceptor uses the same config, so both read from the same
 * directory.
 */
package com.ss.android.ad.preload;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;
import android.os.StrictMode;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.DebugUtils;
import com.bytedance.ies.geckoclient.GeckoClient;
import com.bytedance.ies.geckoclient.IGeckoListener;
import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.weboffline.NetworkImpl;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

public class AdOfflinePreloadManager {

    private static final String TAG = "AdOfflinePreloadManager";

    /**
     * 第三方广告落地页离线预加载存储映射
     */
    private static final String SPLASH_ADID_CID_MAP_SP_NAME = "sp_splash_adid_cid_map";

    /**
     * Every read and write of the ad-id-to-cid mapping goes through this one private preferences
     * file; keys and values are both stored as decimal strings.
     */
    private static SharedPreferences getSplashAdidCidMapSp(Context context) {
        return context.getSharedPreferences(SPLASH_ADID_CID_MAP_SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 在下一次主线程空闲时，
     * 1. 将传入的开屏广告adId-cid映射持久化存储到本地
     * 2. 并且检查有bundle预加载数据传入时，立即查询是否需要更新
     *
     * @param context   上下文，可以为Activity
     * @param adIdCidMap 传入的广告id-cid映射
     */
    public static void asyncSaveSplashPreloadAdIdAndPreloadAll(Context context,
                                                               final Map<Long, Long> adIdCidMap) {
        // Only the application context is captured, so the deferred callback does not hold on to
        // an Activity passed in by the caller.
        final Context appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Looper.myQueue() is called inside the posted runnable, so the idle handler is
                // attached to the main thread's queue even when this method is called from another
                // thread.
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        TLog.i(TAG, "IdleHandler, adIdCidMap=" + adIdCidMap);
                        if (appContext != null && adIdCidMap != null) {
                            // The save and the lookups that follow touch disk on the main thread,
                            // so StrictMode disk writes are allowed for this block and the
                            // previous policy is restored in the finally block.
                            StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
                            try {
                                SharedPreferences sp = getSplashAdidCidMapSp(appContext);
                                SharedPreferences.Editor editor = sp.edit();
                                // Clearing first makes the new map replace the whole stored set,
                                // so ads that are missing from this call lose their channel
                                // mapping.
                                editor.clear();
                                long[] allAdIds = new long[adIdCidMap.size()];
                                int index = 0;
                                for (Map.Entry<Long, Long> entry: adIdCidMap.entrySet()) {
                                    allAdIds[index] = entry.getKey();
                                    editor.putString(String.valueOf(allAdIds[index]),
                                            String.valueOf(entry.getValue()));
                                    index++;
                                }
                                // apply() updates the in-memory preferences at once, so the
                                // getChannelNameByAdId lookups in asyncPreloadAds already see the
                                // new cids while the disk write runs in the background.
                                editor.apply();
                                asyncPreloadAds(appContext, allAdIds);
                            } finally {
                                StrictMode.setThreadPolicy(policy);
                            }
                            // Returning false from queueIdle removes the idle handler, so the save
                            // and preload run at most once for each call.
                            return false;
                        }
                        return false;
                    }
                });
            }
        });
    }

    /**
     * 提供给webview使用，用于查询当前落地页能否使用离线缓存
     *
     * @param context 上下文，可以为Activity
     * @param adId    广告id
     * @return GeckoClient中的channel name，没有映射时返回null
     */
    public static String getChannelNameByAdId(Context context, long adId) {
        SharedPreferences sp = getSplashAdidCidMapSp(context);
        String cid = sp.getString(String.valueOf(adId), null);
        if (cid == null) {
            return null;
        }
        // The channel name is the stored cid with a fixed prefix; for example, cid "123" gives
        // "ad_third_landing_123".
        return "ad_third_landing_" + cid;
    }

    /**
     * 第三方落地页离线包预加载
     * @param context 上下文
     * @param adIds   需要预加载的广告id数组
     */
    private static void asyncPreloadAds(Context context, long... adIds) {
        if (context == null || adIds.length == 0) {
            return;
        }
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();
        try {
            // A set is used so that ads sharing one cid ask for the same channel only once.
            Set<String> allChannelNames = new HashSet<>();
            for (long adId : adIds) {
                String cid = getChannelNameByAdId(context, adId);
                if (cid != null) {
                    allChannelNames.add(cid);
                }
            }
            String[] allChannelNameArray = allChannelNames.toArray(new String[0]);
            // The returned client is bound to at least every name in the array, so checkUpdate
            // only asks about channels the client was built with.
            ChanneledGeckoClient channeledGeckoClient = initGeckoClientIfNeeded(context, allChannelNameArray);
            channeledGeckoClient.geckoClient.checkUpdate(allChannelNameArray);
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * 绑定了一组channelName的GeckoClient
     */
    private static class ChanneledGeckoClient {

        /**
         * GeckoClient实例
         */
        public final GeckoClient geckoClient;

        /**
         * 这个GeckoClient实例绑定的所有channelName
         */
        public final Set<String> channelNames;

        public ChanneledGeckoClient(@Nonnull GeckoClient geckoClient,
                                    @Nonnull Set<String> channelNames) {
            this.geckoClient = geckoClient;
            this.channelNames = channelNames;
        }
    }

    /**
     * 全局持有的GeckoClient缓存，用于复用
     */
    private static volatile SoftReference<ChanneledGeckoClient> channeledGeckoClientRef;

    /**
     * A cached client is reused only when it is bound to every requested channel. Otherwise a new
     * client is built for exactly the requested names and replaces the cache, and names from the
     * old client are not carried over. For example, with a cache of {a, b}, a request for {a}
     * reuses it, while a request for {a, c} builds a new client bound only to {a, c}. An empty
     * request reuses any live cache.
     */
    private static ChanneledGeckoClient initGeckoClientIfNeeded(Context context,
                                                                String[] channelNames) {
        // The soft reference can be cleared under memory pressure, and a cleared reference is
        // handled the same way as having no cache.
        ChanneledGeckoClient clientCache = channeledGeckoClientRef != null ? channeledGeckoClientRef.get() : null;
        boolean newClientNeeded = clientCache == null;
        if (!newClientNeeded) {
            for ( String channelName : channelNames ) {
                if (!clientCache.channelNames.contains(channelName)) {
                    newClientNeeded = true;
                    break;
                }
            }
        }
        if (!newClientNeeded) {
            return clientCache;
        }
        OfflinePreloadConfig config = OfflinePreloadConfig.create(context);
        // Global Gecko initialisation is repeated every time a new client is built, and it happens
        // before the builder is created.
        GeckoClient.init(context, config.accessKey, config.appVersion, config.deviceId);
        GeckoClient.Builder builder = GeckoClient.with(context,config.preloadDir,
                config.preloadTablePrefix).setGeckoListener(new IGeckoListener() {
            @Override
            public void onActivatePackageFail(int from, GeckoPackage geckoPackage,
                                              Exception e) {}

            @Override
            public void onActivatePackageSuccess(int from, GeckoPackage geckoPackage) {}

            @Override
            public void onCheckServerVersionFail(Exception e) {}

            @Override
            public void onCheckServerVersionSuccess() {}

            @Override
            public void onDownloadPackageFail(int i, GeckoPackage geckoPackage, Exception e) {}

            @Override
            public void onDownloadPackageSuccess(int from, GeckoPackage geckoPackage) {}

            @Override
            public void onLocalInfoUpdate(List<GeckoPackage> geckoPackages) {}
        }).setApiTimeout(60, TimeUnit.SECONDS)
            .setDownloadTimeout(60, TimeUnit.SECONDS)
            .setNetworkImpl(new NetworkImpl());
        Set<String> channelNameToCheck = new HashSet<>();
        for (String name : channelNames) {
            // Each channel is registered as its own Gecko package, and the same names are recorded
            // so that later calls can be compared against this client.
            builder.addGeckoPackage(new GeckoPackage(name));
            channelNameToCheck.add(name);
        }
        GeckoClient realClient = builder.create();
        ChanneledGeckoClient newClient = new ChanneledGeckoClient(realClient, channelNameToCheck);
        channeledGeckoClientRef = new SoftReference<>(newClient);
        return newClient;
    }

    /**
     * 离线预加载配置
     */
    public static class OfflinePreloadConfig {

        /**
         * 线上版本的gecko AccessKey
         */
        public static final String RELEASE_ACCESS_KEY = "YOUR_RELEASE_GECKO_ACCESS_KEY";

        /**
         * 线下版本的gecko AccessKey
         */
        public static final String DEBUG_ACCESS_KEY = "YOUR_DEBUG_GECKO_ACCESS_KEY";

        /**
         * 当前使用的gecko AccessKey
         */
        public final String accessKey;

        /**
         * App版本号，例如4.2.1
         */
        public final String appVersion;

        /**
         * 当前设备在服务端注册的id
         */
        public final String deviceId;

        /**
         * 线上发布时，geckoDB表的前缀
         */
        private static final String RELEASE_PRELOAD_TABLE_PREFIX = "r_gecko_ad";

        /**
         * 线下调试时，geckoDB表的前缀
         */
        private static final String DEBUG_PRELOAD_TABLE_PREFIX = "d_gecko_ad";

        /**
         * geckoDB表的前缀
         */
        public final String preloadTablePrefix;

        /**
         * 预加载离线资源目录路径
         */
        public final String preloadDir;

        /**
         * 预加载app_id
         */
        public static final int APP_ID = 0;

        /**
         * Debug mode picks both the access key and the database table prefix, so debug and release
         * builds keep separate tables and, because preloadDir is named after the key, separate
         * directories under the external cache dir.
         */
        private OfflinePreloadConfig(Context context) {
            accessKey = DebugUtils.isDebugMode(context) ? DEBUG_ACCESS_KEY : RELEASE_ACCESS_KEY;
            appVersion = ServiceManager.getService(AppCommonContext.class).getVersion();
            deviceId = AppLog.getServerDeviceId();
            preloadTablePrefix = DebugUtils.isDebugMode(context) ? DEBUG_PRELOAD_TABLE_PREFIX
                : RELEASE_PRELOAD_TABLE_PREFIX;
            preloadDir = new File(context.getExternalCacheDir(), accessKey).getAbsolutePath();
        }

        /**
         * Each call builds a fresh config, re-reading debug mode, app version and device id.
         */
        public static OfflinePreloadConfig create(Context context) {
            return new OfflinePreloadConfig(context);
        }
    }
}
