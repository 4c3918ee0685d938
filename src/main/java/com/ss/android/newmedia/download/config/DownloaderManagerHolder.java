/*
 * Configures the TTDownloader library once per process with this app's services and hands out the
 * configured instance. getDownloader calls init, which uses double-checked locking on a volatile
 * flag so doInit runs once. doInit installs callbacks for permissions, event logging, dialogs and
 * notifications, HTTP requests, item clicks, settings, app info, storage cleanup and logging. It
 * then builds the underlying Downloader with thread pools and an HTTP stack chosen from the ad
 * download settings JSON. A separate entry point builds the same Downloader in the ":downloader"
 * process, but only when a settings switch allows it.
 */
package com.ss.android.newmedia.download.config;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.article.baseapp.common.AppDataManager;
import com.bytedance.article.common.model.ad.VideoEventClickModel;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.frameworks.runtime.decouplingframework.ServiceManager;
import com.bytedance.framwork.core.monitor.MonitorUtils;
import com.bytedance.news.common.settings.SettingsManager;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.services.storagemanager.api.ITTStorageManagerService;
import com.bytedance.ttnet.INetworkApi;
import com.bytedance.ttnet.utils.RetrofitUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.ss.android.ad.AdDependManager;
import com.ss.android.ad.manager.DeepLinkEventManager;
import com.ss.android.ad.model.AdClickPosition;
import com.ss.android.ad.model.AdEventDispatcher;
import com.ss.android.ad.model.CreativeAd;
import com.ss.android.ad.model.event.BaseAdEventModel;
import com.ss.android.ad.settings.AdSettings;
import com.ss.android.article.base.feature.feed.helper.AdClickPositionManager;
import com.ss.android.article.base.feature.feed.helper.IBeautyDetailOpenner;
import com.ss.android.common.AppContext;
import com.ss.android.common.ad.MobAdClickCombiner;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.common.app.permission.PermissionsManager;
import com.ss.android.common.app.permission.PermissionsResultAction;
import com.ss.android.common.dialog.AlertDialog;
import com.ss.android.common.lib.AppLogNewUtils;
import com.ss.android.common.lib.MobClickCombiner;
import com.ss.android.common.util.NetworkUtils;
import com.ss.android.common.util.ToastUtils;
import com.ss.android.common.util.ToolUtils;
import com.ss.android.download.api.config.AppStatusChangeListener;
import com.ss.android.download.api.config.DownloadActionListener;
import com.ss.android.download.api.config.DownloadClearSpaceLisenter;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.config.DownloadNetworkFactory;
import com.ss.android.download.api.config.DownloadPermissionChecker;
import com.ss.android.download.api.config.DownloadSettings;
import com.ss.android.download.api.config.DownloadTLogger;
import com.ss.android.download.api.config.DownloadUIFactory;
import com.ss.android.download.api.config.IHttpCallback;
import com.ss.android.download.api.config.IPermissionCallback;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.AppInfo;
import com.ss.android.download.api.model.DownloadAlertDialogInfo;
import com.ss.android.download.api.model.DownloadEventModel;
import com.ss.android.downloadad.api.AdWebViewDownloadManager;
import com.ss.android.downloadlib.TTDownloader;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.image.BaseImageManager;
import com.ss.android.image.FrescoUtils;
import com.ss.android.newmedia.download.DownloadUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.monitor.IDownloadGlobalMonitorListener;
import com.ss.android.socialbase.downloader.network.IDownloadHeadHttpService;
import com.ss.android.socialbase.downloader.network.IDownloadHttpService;
import com.ss.android.socialbase.downloader.thread.DefaultThreadFactory;
import com.ss.android.video.api.preload.VideoPreLoadUtils;
import com.tt.appbrandplugin.api.IAppbrandDepend;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class DownloaderManagerHolder {

    /**
     * Set only after doInit returns normally, so if doInit throws, the flag stays false and the
     * next init call retries. It is volatile so that init's unlocked first check sees the write
     * made by another thread.
     */
    private static volatile boolean sInit = false;

    /**
     * Always runs init before returning, so callers never get an unconfigured instance. Both init
     * and TTDownloader.inst receive the application context taken from AppCommonContext.
     */
    @NonNull
    public static TTDownloader getDownloader() {
        init(ServiceManager.getService(AppCommonContext.class).getContext());
        return TTDownloader.inst(ServiceManager.getService(AppCommonContext.class).getContext());
    }

    /**
     * Goes through getDownloader, so the web view download manager is reached only after
     * configuration has run.
     */
    public static AdWebViewDownloadManager getWebViewDownloadManager() {
        return getDownloader().getAdWebViewDownloadManager();
    }

    /**
     * Uses double-checked locking. The outer check keeps later calls lock-free, and the inner
     * check stops a second thread that waited on the lock from running doInit again. The context
     * argument only matters on the first successful call.
     */
    public static void init(final Context context) {
        if (!sInit) {
            synchronized (DownloaderManagerHolder.class) {
                if (!sInit) {
                    doInit(context);
                    sInit = true;
                }
            }
        }
    }

    /**
     * Order matters here: every configure setter is applied before initDownloader builds the
     * Downloader, and the global monitor listener is registered last.
     */
    private static void doInit(final Context context) {
        // Used only to fill the AppInfo builder further down.
        final AppCommonContext app = ServiceManager.getService(AppCommonContext.class);

        TTDownloader.inst(context).getDownloadConfigure()
                .setDownloadPermissionChecker(new DownloadPermissionChecker() {
                    @Override
                    public void requestPermission(@NonNull Activity activity, @NonNull String[] permissions,
                                                  final IPermissionCallback permissionCallback) {
                        // Bridges PermissionsManager results to the library's callback. A null
                        // callback is tolerated, and the request is still made.
                        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, permissions,
                                new PermissionsResultAction() {
                                    @Override
                                    public void onGranted() {
                                        if (permissionCallback != null) {
                                            permissionCallback.onGranted();
                                        }
                                    }

                                    @Override
                                    public void onDenied(String permission) {
                                        if (permissionCallback != null) {
                                            permissionCallback.onDenied(permission);
                                        }
                                    }
                                });
                    }

                    @Override
                    public boolean hasPermission(@Nullable Context context, @NonNull String permission) {
                        return PermissionsManager.getInstance().hasPermission(context, permission);
                    }

                    @Override
                    public void onRequestPermissionsResult(@NonNull Activity activity, int requestCode,
                                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
                        // Activities must forward their permission results here so that
                        // PermissionsManager can finish requests started through
                        // requestPermission.
                        PermissionsManager.getInstance().notifyPermissionsChange(activity, permissions, grantResults);
                    }
                })
                .setEventLogger(new DownloadEventLogger() {
                    // The library reports v3-format events and legacy events separately, so they
                    // are routed to sendV3Event and sendEvent respectively.
                    @Override
                    public void onV3Event(@NonNull DownloadEventModel model) {
                        sendV3Event(model);
                    }

                    @Override
                    public void onEvent(@NonNull DownloadEventModel model) {
                        sendEvent(model);
                    }
                })
                .setDownloadUIFactory(new DownloadUIFactory() {
                    @Override
                    public void showToastWithDuration(@Nullable Context context, String text, Drawable icon, int duration) {
                        ToastUtils.showToastWithDuration(context, text, icon, duration);
                    }

                    @Override
                    public Dialog showAlertDialog(@NonNull DownloadAlertDialogInfo downloadAlertDialogInfo) {
                        return showDialog(downloadAlertDialogInfo);
                    }

                    @Override
                    public Notification buildNotification(@NonNull NotificationCompat.Builder builder) {
                        Notification notification = builder.build();
                        // Adds FLAG_ONGOING_EVENT to whatever the builder produced, so Android
                        // treats the download notification as ongoing rather than
                        // user-dismissable.
                        notification.flags |= Notification.FLAG_ONGOING_EVENT;
                        return notification;
                    }
                })
                .setDownloadNetworkFactory(new DownloadNetworkFactory() {
                    @Override
                    public void execute(String method, String url, Map<String, Object> extra, IHttpCallback callback) {
                        try {
                            // Only "GET" and "POST" are handled. Any other method does nothing,
                            // and the callback is never invoked. A null method makes the String
                            // switch throw NullPointerException, which the catch below turns into
                            // onError.
                            switch (method) {
                                case "GET":
                                    executeDownloadGetRequest(url, callback);
                                    break;
                                case "POST":
                                    executeDownloadPostRequest(url, extra, callback);
                                    break;
                                default:
                                    break;
                            }
                        } catch (Throwable throwable) {
                            // Both request helpers throw on network failure. This is where such
                            // failures reach the library; with a null callback they are dropped
                            // silently.
                            if (callback != null) {
                                callback.onError(throwable);
                            }
                        }

                    }
                })
                .setActionListener(new DownloadActionListener() {
                    @Override
                    public void onItemStart(@Nullable Context context, @NonNull DownloadModel model, @Nullable DownloadController controller) {
                        //无实际功能
                    }

                    @Override
                    public void onItemClick(@Nullable Context context, @NonNull DownloadModel model, @Nullable
                            DownloadController controller, @Nullable DownloadEventConfig eventConfig) {
                        handleItemClick(model, controller, eventConfig, context);
                    }

                    @Override
                    public void onOpenApp(@Nullable Context context, @NonNull DownloadModel model, @Nullable DownloadController controller, @Nullable DownloadEventConfig eventConfig, String openUrl) {
                        //广告事件
                        if (model.isAd() && model.getId() > 0) {
                            // Only ad models with a positive id trigger the deep link check; other
                            // models produce no event on app open.
                            DeepLinkEventManager.Companion.getInstance().checkAndSendDeepLinkEvent(
                                    new BaseAdEventModel(model.getId(), model.getLogExtra(), model.getClickTrackUrl()));
                        }
                    }
                })
                .setDownloadMonitorListener(new AppDownloadMonitorListener())
                .setDownloadSettings(new DownloadSettings() {
                    @Override
                    public JSONObject get() {
                        // Falls back to an empty object so the library never receives null; every
                        // key read from it then takes its default.
                        JSONObject settings = SettingsManager.obtain(AdSettings.class).getDownloadSettings();
                        if (settings == null) {
                            settings = new JSONObject();
                        }
                        return settings;
                    }
                })
                .setAppInfo(new AppInfo.Builder()
                        .appId(String.valueOf(app.getAid()))
                        .appName(app.getAppName())
                        .channel(app.getChannel())
                        .appVersion(app.getVersion())
                        .versionCode(String.valueOf(app.getVersionCode()))
                        .build())
                .setAppStatusChangeListener(new AppStatusChangeListener() {
                    @Override
                    public boolean isAppInBackground() {
                        // The library asks whether the app is in the background, so the foreground
                        // flag is inverted.
                        return !AppDataManager.INSTANCE.isAppForeground();
                    }
                })
                .setDownloadClearSpaceLisenter(new DownloadClearSpaceLisenter() {
                    @Override
                    public void clearStorageSpace() {
                        // The storage module is cleared only when clear_space_opt is 1 in the
                        // library's settings. Any exception is printed and does not stop the cache
                        // clearing below.
                        if (GlobalInfo.getDownloadSettings().optInt("clear_space_opt", 0) == 1) {
                            try {
                                ITTStorageManagerService storageManagerService = ServiceManager.getService(ITTStorageManagerService.class);
                                if (storageManagerService != null) {
                                    storageManagerService.clearTotalModule();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // These three cache clears run on every call, whatever the setting above.
                        // They use the context captured from doInit.
                        BaseImageManager.getInstance(context).clearAllCache();
                        VideoPreLoadUtils.clearCache();
                        FrescoUtils.clearDiskCaches();
                    }
                })
                .setDownloadTLoger(new DownloadTLogger() {
                    @Override
                    public void log(int priority, String tag, String message, JSONObject extra) {
                        // Priority and extra are ignored, and every message is written at verbose
                        // level.
                        TLog.v(tag, message);
                    }
                })
                .setFileProviderAuthority(DownloadUtils.getFileProviderAuthority(context));
        // Read again for the Downloader builder, with the same empty-object fallback used by the
        // DownloadSettings provider above.
        JSONObject settings = SettingsManager.obtain(AdSettings.class).getDownloadSettings();
        if (settings == null) {
            settings = new JSONObject();
        }

        // This must follow the setters in the chain above, which were all applied to the same
        // configure object.
        TTDownloader.inst(context).getDownloadConfigure().initDownloader(getDownloaderBuilder(context, settings));

        /**
         * 下载器内部的监控上报回传给宿主，由宿主上报
         */
        DownloadComponentManager.setDownloadGlobalMonitorListener(new IDownloadGlobalMonitorListener() {
            @Override
            public void report(String name, JSONObject jsonObject) {
                // Passes the downloader's internal monitor reports straight to the app's monitor
                // under the name and JSON the library supplies.
                MonitorUtils.monitorCommonLog(name, jsonObject);
            }
        });
    }

    /**
     * 仅在 :downloader 进程中且配置开启时初始化 Downloader
     */
    public static void initDownloaderInDownloaderProcess(Context context) {
        // The process name must equal the package name plus ":downloader". A null name, such as
        // when it cannot be read, is treated as not matching. This path does not run doInit, so
        // none of the callbacks installed there are set by it.
        String processName = ToolUtils.getCurProcessName(context);
        if (processName == null || !processName.equals(context.getPackageName() + ":downloader")) {
            return;
        }
        try {
            JSONObject settings = SettingsManager.obtain(AdSettings.class).getDownloadSettings();
            // A missing settings object, or an init_downloader_process value of 0 or absent,
            // leaves the Downloader uninitialised in this process.
            if (settings == null || settings.optInt("init_downloader_process", 0) == 0) {
                return;
            }
            DownloaderBuilder builder = getDownloaderBuilder(context, settings);
            Downloader.init(builder);
        } catch (Exception e) {
            // Failures, including thread pool construction errors from bad counts, are printed
            // rather than rethrown, so process startup continues.
            e.printStackTrace();
        }
    }

    /**
     * Builds the Downloader configuration from the settings JSON. The read keys are net_lib,
     * net_lib_for_head, four thread counts and download_exp_switch_temp, and each falls back to
     * its default when absent.
     */
    private static DownloaderBuilder getDownloaderBuilder(Context context, JSONObject settings) {
        IDownloadHeadHttpService headHttpService = null;
        IDownloadHttpService httpService;
        IDownloadHeadHttpService headHttpService2;
        // Example: with net_lib=1 and net_lib_for_head=0, GET traffic uses DownloadOkHttpService
        // and the head service stays null. With both set to 1, the same OkHttp instance serves
        // both.
        boolean headHttpServiceLib = settings.optInt("net_lib_for_head", 0) == 1;
        // Any value other than 1, including a missing key, selects DownloadHttpService.
        if (settings.optInt("net_lib", 0) == 1) {
            DownloadOkHttpService okHttpService = new DownloadOkHttpService();
            httpService = okHttpService;
            headHttpService2 = okHttpService;
        } else {
            DownloadHttpService defaultHttpService = new DownloadHttpService();
            httpService = defaultHttpService;
            headHttpService2 = defaultHttpService;
        }
        // When the switch is off, null is passed to headHttpService, so the builder falls back on
        // whatever it does without one.
        if (headHttpServiceLib) {
            headHttpService = headHttpService2;
        }

        // Core and maximum sizes are set equal below, so each pool has a fixed size. A setting of
        // 0 or a negative value makes the ThreadPoolExecutor constructor throw
        // IllegalArgumentException. In doInit, that propagates out of init and leaves sInit false.
        int cpuCount = settings.optInt("cpu_thread_count", 2);
        int ioCount = settings.optInt("io_thread_count", 2);
        int dbCount = settings.optInt("db_thread_count", 1);
        int chunkCount = settings.optInt("chunk_thread_count", 4);

        // Only this pool has a bounded queue. Once its threads are busy and 128 tasks are waiting,
        // further submissions hit the default AbortPolicy and throw RejectedExecutionException.
        // The 60-second keep-alive matters only if core threads are allowed to time out, and this
        // code does not set that.
        ThreadPoolExecutor executorService = new ThreadPoolExecutor(
                cpuCount, cpuCount, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(128),
                new DefaultThreadFactory("DownloadThreadPool-cpu-fixed", true));
        // The I/O, db and chunk pools use unbounded queues, so extra work waits instead of being
        // rejected.
        ThreadPoolExecutor ioExecutorService = new ThreadPoolExecutor(
                ioCount, ioCount, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new DefaultThreadFactory("DownloadThreadPool-io-fixed", true));
        ThreadPoolExecutor dbExecutorService = new ThreadPoolExecutor(
                dbCount, dbCount, 15L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new DefaultThreadFactory("DownloadThreadPool-db-fixed", true));
        ThreadPoolExecutor chunkExecutorService = new ThreadPoolExecutor(
                chunkCount, chunkCount, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(),
                new DefaultThreadFactory("DownloadThreadPool-chunkdownload-fixed", true));
        // Passed to the builder unchanged; the default applies only when the key is missing.
        int downloadSettingsFlag = settings.optInt("download_exp_switch_temp", 1073741311);
        return new DownloaderBuilder(context)
                .cpuThreadExecutorService(executorService)
                .ioThreadExecutorService(ioExecutorService)
                .dbThreadExecutorService(dbExecutorService)
                .chunkThreadExecutorService(chunkExecutorService)
                .httpService(httpService)
                .headHttpService(headHttpService)
                .downloadExpSwitch(downloadSettingsFlag);
    }

    /**
     * Before logging, it may add is_appbrand_process_exist (1 or 0) to the event params. That
     * happens only when check_appbrand_process_exist is 1 and the params carry a non-empty mp_id.
     * Otherwise the event is logged as the model supplies it.
     */
    private static void sendV3Event(@NonNull DownloadEventModel model) {
        AdSettings adSettings = SettingsManager.obtain(AdSettings.class);
        boolean isReportAppBrandExist = false;
        // Either the settings object or its download JSON may be null. In both cases the check
        // stays off.
        if (adSettings != null) {
            JSONObject downloadSettings = adSettings.getDownloadSettings();
            if (downloadSettings != null) {
                isReportAppBrandExist = downloadSettings.optInt("check_appbrand_process_exist", 0) == 1;
            }
        }
        //按 mp_id 补充小程序进程是否存在
        if (isReportAppBrandExist) {
            JSONObject eventParams = model.getV3EventParams();
            if (eventParams != null) {
                String mpId = eventParams.optString("mp_id");
                if (!TextUtils.isEmpty(mpId)) {
                    IAppbrandDepend appbrandService = ServiceManager.getService(IAppbrandDepend.class);
                    if (appbrandService != null) {
                        try {
                            // Any throwable from the lookup or from put is printed and swallowed,
                            // so the event is still logged below.
                            eventParams.put("is_appbrand_process_exist",
                                    appbrandService.isAppbrandProcessExist(ServiceManager.getService(AppCommonContext.class).getContext(), mpId) ? 1 : 0);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        // Reads the params from the model again. It relies on the object returned earlier being
        // the one that received the extra key.
        AppLogNewUtils.onEventV3(model.getV3EventName(), model.getV3EventParams());
    }

    /**
     * Routes a legacy event by type. Ad events labelled "click" go to sendV3ClickAdEvent. Other ad
     * events go to sendNoChargeClickEvent when eventSource is 1, and to MobAdClickCombiner
     * otherwise. Non-ad events go to MobClickCombiner.
     */
    private static void sendEvent(@NonNull DownloadEventModel model) {
        if (model.isAd() && TextUtils.equals(model.getLabel(), "click")) {
            //广告点击
            AdClickPosition adClickPosition = AdClickPositionManager.inst().getAndRemovePositionInfo(model.getAdId());
            AdEventDispatcher.sendV3ClickAdEvent(
                    new BaseAdEventModel(model.getAdId(), model.getLogExtra(), model.getClickTrackUrl()),
                    model.getTag(),
                    model.getExtValue(),
                    adClickPosition,
                    generateEventMap(model));
        } else if (model.isAd()) {
            //是广告事件
            if (model.getEventSource() == 1) {
                // Reached only for ad events whose label is not "click" and whose source is 1. It
                // shares its map building with the click branch.
                AdEventDispatcher.sendNoChargeClickEvent(
                        new BaseAdEventModel(model.getAdId(), model.getLogExtra(), model.getClickTrackUrl()),
                        model.getTag(),
                        model.getLabel(),
                        model.getExtValue(),
                        generateEventMap(model)
                );
            } else {
                // The trailing 0 is passed through unchanged, and this branch does not use
                // generateEventMap.
                MobAdClickCombiner.onAdEvent(ServiceManager.getService(AppCommonContext.class).getContext(), model.getTag(), model.getLabel(), model.getAdId(),
                        model.getExtValue(), model.getExtJson(), 0);
            }
        } else {
            //非广告事件
            MobClickCombiner.onEvent(ServiceManager.getService(AppCommonContext.class).getContext(), model.getCategory(), model.getTag(), model.getLabel(), model.getAdId(), model.getExtValue(),
                    model.getExtJson());
        }
    }

    /**
     * Merges parameters into one map for the ad event dispatcher. For "click" events, it starts
     * from the VideoEventClickModel map when the extra object has that type; otherwise it starts
     * from a new HashMap. Every extJson key is then put over it, so extJson wins on duplicate
     * keys. Example: click map {a:1} plus extJson {a:2, b:3} gives {a:2, b:3}.
     */
    @NonNull
    private static Map<String, Object> generateEventMap(@NonNull DownloadEventModel model) {
        Map<String, Object> extraMap = null;
        //点击事件优先使用 VideoEventClickModel 中的参数
        if (TextUtils.equals(model.getLabel(), "click")) {
            Object extraObject = model.getExtraObject();
            if (extraObject instanceof VideoEventClickModel) {
                VideoEventClickModel clickModel = ((VideoEventClickModel) extraObject);
                extraMap = clickModel.getMap();
            }
        }

        // Covers non-click labels, other extra object types, and a click model whose getMap
        // returned null.
        if (extraMap == null) {
            extraMap = new HashMap<>();
        }

        // getExtJson must not be null, because keys() is called on it unconditionally.
        JSONObject extJson = model.getExtJson();
        Iterator<String> iterator = extJson.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            extraMap.put(key, extJson.opt(key));
        }
        return extraMap;
    }

    /**
     * Builds and shows the library's confirmation dialog. Each button and cancel event is passed
     * to the optional status listener, and a null listener just lets the dialog close. A null info
     * object yields null instead of a dialog.
     */
    private static AlertDialog showDialog(final DownloadAlertDialogInfo downloadAlertDialogInfo) {
        if (downloadAlertDialogInfo == null) {
            return null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(downloadAlertDialogInfo.mContext)
                .setTitle(downloadAlertDialogInfo.mTitle)
                .setMessage(downloadAlertDialogInfo.mMessage)
                .setPositiveButton(downloadAlertDialogInfo.mPositiveBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (downloadAlertDialogInfo.mDialogStatusChangedListener != null) {
                            downloadAlertDialogInfo.mDialogStatusChangedListener.onPositiveBtnClick(dialog);
                        }
                    }
                })
                .setNegativeButton(downloadAlertDialogInfo.mNegativeBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        if (downloadAlertDialogInfo.mDialogStatusChangedListener != null) {
                            downloadAlertDialogInfo.mDialogStatusChangedListener.onNegativeBtnClick(dialog);
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (downloadAlertDialogInfo.mDialogStatusChangedListener != null) {
                            downloadAlertDialogInfo.mDialogStatusChangedListener.onCancel(dialog);
                        }
                    }
                });
        // The icon is optional; without it the builder keeps its default.
        if (downloadAlertDialogInfo.mIcon != null) {
            builder.setIcon(downloadAlertDialogInfo.mIcon);
        }
        AlertDialog dialog = builder.show();
        // Applied after show(), on the dialog instance that builder.show() returned.
        dialog.setCanceledOnTouchOutside(downloadAlertDialogInfo.mCancelableOnTouchOutside);
        return dialog;
    }

    private static void executeDownloadGetRequest(String url, IHttpCallback callback) throws Exception {
        // A null or empty body means the callback gets neither onResponse nor onError. Exceptions
        // from executeGet propagate to the catch in execute, which calls onError.
        String responseBody = NetworkUtils.executeGet(40960, url, false, true);
        if (callback != null && !TextUtils.isEmpty(responseBody)) {
            callback.onResponse(responseBody);
        }
    }

    /**
     * Splits the URL into a base and a path, then posts through a Retrofit-style service created
     * for that base. reqUrlMap is handed to UrlUtils.parseUrl and then sent as the query map. A
     * null response leaves the callback uncalled.
     */
    private static void executeDownloadPostRequest(String url, Map<String, Object> params, IHttpCallback callback) throws Exception {
        LinkedHashMap<String, String> reqUrlMap = new LinkedHashMap<>();
        Pair<String, String> urlSplitPair = UrlUtils.parseUrl(url, reqUrlMap);
        final String baseUrl = urlSplitPair.first;
        final String path = urlSplitPair.second;

        Map<String, String> reqBodyMap = new LinkedHashMap<>();
        if (params != null && params.size() > 0) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Every value is converted with String.valueOf, so {"count": 3} is sent as "3",
                // and a null value becomes the text "null".
                reqBodyMap.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        SsResponse<String> response = RetrofitUtils.createSsService(baseUrl, INetworkApi.class)
                .doPost(40960, path, reqUrlMap, reqBodyMap, null, null).execute();
        if (callback != null && response != null) {
            if (response.isSuccessful()) {
                callback.onResponse(response.body());
            } else {
                // A non-success response is reported as an error whose message is the response
                // body.
                callback.onError(new Throwable(response.body()));
            }
        }
    }

    /**
     * 处理点击事件拦截
     */
    private static void handleItemClick(@NonNull DownloadModel model, @Nullable DownloadController controller,
                                        @Nullable DownloadEventConfig eventConfig, Context context) {
        // Handles a click in this order: a null context does nothing; then a beauty detail opener
        // in the controller's extra operation; then cloud game interception; only then the ad
        // detail page. Each earlier step that succeeds stops the chain.
        if (context == null) {
            return;
        }

        Object extraClickOperation = null;
        if (controller != null) {
            // The same extra object is reused later: when it is a Bundle, it is passed to
            // openDetailPage.
            extraClickOperation = controller.getExtraClickOperation();

            if (extraClickOperation != null && extraClickOperation instanceof IBeautyDetailOpenner && ((IBeautyDetailOpenner) extraClickOperation).tryOpenBeautyDetail()) {
                return;
            }
        }

        if (needInterceptClickEvent(context, model)) {
            return;
        }

        // Without an event config, the detail page is opened with an empty label.
        String label = (eventConfig != null) ? eventConfig.getClickButtonTag() : "";
        CreativeAd.Companion.openDetailPage(context, label, model, controller, (extraClickOperation instanceof Bundle) ? (Bundle) extraClickOperation : null);

    }


    /**
     * 触发云游戏跳转
     */
    private static boolean needInterceptClickEvent(Context context, DownloadModel model) {
        // Intercepts only when the deep link carries a non-empty cloud game URL, and returns
        // openCloudGame's result. When that call returns false, handleItemClick goes on to open
        // the detail page.
        if (model != null && model.getDeepLink() != null && !TextUtils.isEmpty(model.getDeepLink().getCloudGameUrl())) {
            return AdDependManager.inst().openCloudGame(context, model.getDeepLink().getCloudGameUrl());
        }
        return false;
    }
}
