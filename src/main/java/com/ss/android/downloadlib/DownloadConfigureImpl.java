/*
 * Applies the download library's configuration to shared, process-wide state. Most setters store
 * their argument in the static GlobalInfo holder, and a few pass it to the AppDownloader
 * singleton. Each one returns the same object, so calls can be chained. initDownloader fills in
 * two defaults on the builder only when the caller left them empty, applies the foreground flag,
 * and then starts the downloader. The default notification-click callback reads the URL handler
 * from GlobalInfo when a click happens, so it uses whichever handler was registered most recently.
 */
package com.ss.android.downloadlib;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ss.android.download.api.DownloadConfigure;
import com.ss.android.download.api.config.AppStatusChangeListener;
import com.ss.android.download.api.config.DownloadActionListener;
import com.ss.android.download.api.config.DownloadAutoInstallInterceptListener;
import com.ss.android.download.api.config.DownloadClearSpaceLisenter;
import com.ss.android.download.api.config.DownloadEventLogger;
import com.ss.android.download.api.config.DownloadNetworkFactory;
import com.ss.android.download.api.config.DownloadPermissionChecker;
import com.ss.android.download.api.config.DownloadSettings;
import com.ss.android.download.api.config.DownloadTLogger;
import com.ss.android.download.api.config.DownloadUIFactory;
import com.ss.android.download.api.config.IDownloadCustomChecker;
import com.ss.android.download.api.config.IUrlHandler;
import com.ss.android.download.api.model.AppInfo;
import com.ss.android.downloadlib.addownload.ChunkCalculatorFactory;
import com.ss.android.downloadlib.addownload.DownloadInsideHelper;
import com.ss.android.downloadlib.addownload.GlobalInfo;
import com.ss.android.downloadlib.addownload.TaskDownloadSettings;
import com.ss.android.socialbase.appdownloader.AppDownloader;
import com.ss.android.socialbase.appdownloader.depend.IAppDownloadFileUriProvider;
import com.ss.android.socialbase.appdownloader.depend.IAppDownloadMonitorListener;
import com.ss.android.socialbase.downloader.depend.INotificationClickCallback;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Has no fields of its own: every setter writes to GlobalInfo or AppDownloader, so all instances
 * configure the same shared values.
 */
class DownloadConfigureImpl implements DownloadConfigure {

    /**
     * downloadPermissionChecker 下载权限检测
     */
    @Override
    public DownloadConfigure setDownloadPermissionChecker(@NonNull DownloadPermissionChecker checker) {
        GlobalInfo.setDownloadPermissionChecker(checker);
        // Returning this lets the setters be chained in one expression, and every setter below
        // does the same.
        return this;
    }

    /**
     * DownloadEventLogger 事件 log 上报
     */
    @Override
    public DownloadConfigure setEventLogger(@NonNull DownloadEventLogger logger) {
        GlobalInfo.setDownloadEventLogger(logger);
        return this;
    }

    /**
     * DownloadUIFactory dialog 与 notification 构建
     */
    @Override
    public DownloadConfigure setDownloadUIFactory(@NonNull DownloadUIFactory factory) {
        GlobalInfo.setDownloadUIFactory(factory);
        return this;
    }

    /**
     * DownloadNetworkFactory 网络请求
     */
    @Override
    public DownloadConfigure setDownloadNetworkFactory(@NonNull DownloadNetworkFactory factory) {
        GlobalInfo.setDownloadNetworkFactory(factory);
        return this;
    }

    /**
     * DownloadActionListener 下载行为监听
     */
    @Override
    public DownloadConfigure setActionListener(@NonNull DownloadActionListener listener) {
        GlobalInfo.setDownloadActionListener(listener);
        return this;
    }

    /**
     * {@link IAppDownloadMonitorListener} 下载监听
     */
    @Override
    public DownloadConfigure setDownloadMonitorListener(@NonNull IAppDownloadMonitorListener listener) {
        GlobalInfo.setMonitorListener(listener);
        // The listener is stored in two places: GlobalInfo for this library, and AppDownloader for
        // its downloader. Both must be updated for both sides to see it.
        AppDownloader.getInstance().setAppDownloadMonitorListener(listener);
        return this;
    }

    /**
     * DownloadSettings 设置Settings类型
     */
    @Override
    public DownloadConfigure setDownloadSettings(@NonNull DownloadSettings settings) {
        GlobalInfo.setDownloadSettings(settings);
        return this;
    }

    @Override
    public DownloadConfigure setAppInfo(@NonNull AppInfo info) {
        GlobalInfo.setAppInfo(info);
        return this;
    }

    @Override
    public DownloadConfigure setFileProviderAuthority(String authority) {
        // Unlike most setters here, the authority is not marked non-null, and it is passed through
        // without any check.
        GlobalInfo.setFileProviderAuthority(authority);
        return this;
    }

    /***{@link com.ss.android.download.api.config.AppStatusChangeListener} **/
    @Override
    public DownloadConfigure setAppStatusChangeListener(@NonNull AppStatusChangeListener listener) {
        GlobalInfo.setAppStatusChangeListener(listener);
        return this;
    }

    /**
     * LogLevel
     */
    @Override
    public DownloadConfigure setLogLevel(int level) {
        // The level is stored as given; no range check happens at this point.
        GlobalInfo.setLogLevel(level);
        return this;
    }


    @Override
    public DownloadConfigure setDownloadAutoInstallInterceptListener(
            @NonNull DownloadAutoInstallInterceptListener listener) {
        GlobalInfo.setDownloadAutoInstallInterceptListener(listener);
        return this;
    }

    @Override
    public DownloadConfigure setDownloadClearSpaceLisenter(DownloadClearSpaceLisenter lisenter) {
        GlobalInfo.setDownloadClearSpaceLisenter(lisenter);
        return this;
    }

    /**
     * 自定义检查器
     **/
    @Override
    public DownloadConfigure setDownloadCustomChecker(IDownloadCustomChecker checker) {
        GlobalInfo.setDownloadCustomChecker(checker);
        return this;
    }

    @Override
    public DownloadConfigure setDownloadTLoger(DownloadTLogger logger) {
        GlobalInfo.setDownloadTLoger(logger);
        return this;
    }

    @Override
    public DownloadConfigure setUrlHandler(IUrlHandler handler) {
        // The default click callback built in initDownloader reads this handler back at click
        // time, so the handler can be set before or after initialisation.
        GlobalInfo.setUrlHandler(handler);
        return this;
    }

    /**
     * Completes the builder with defaults and then starts the downloader. Any change to the
     * builder must come before Downloader.init at the end.
     */
    @Override
    public DownloadConfigure initDownloader(DownloaderBuilder builder) {
        // A calculator the caller already supplied is kept; the default is created only when none
        // is set.
        if (builder.getChunkAdjustCalculator() == null) {
            // The default comes from the global task settings, read once when this method runs.
            builder.chunkAdjustCalculator(ChunkCalculatorFactory
                    .getGlobalChunkAdjustCalculator(TaskDownloadSettings.obtainGlobal()));
        }
        // As above, a callback supplied by the caller takes precedence over the default built
        // here.
        if (builder.getNotificationClickCallback() == null) {
            builder.notificationClickCallback(new INotificationClickCallback() {
                @Override
                public boolean onClickWhenUnSuccess(DownloadInfo downloadInfo) {
                    // The handler is looked up on each click rather than captured, so replacing it
                    // later through setUrlHandler takes effect.
                    IUrlHandler handler = GlobalInfo.getUrlHandler();
                    if (handler != null) {
                        String jumpUrl = DownloadInsideHelper.getNotificationJumpUrl(downloadInfo);
                        // A null or empty jump URL falls through to the false return below;
                        // otherwise the result of openUrl is returned.
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            return handler.openUrl(GlobalInfo.getContext(), jumpUrl);
                        }
                    }
                    // Reached when no URL handler is registered or the download has no jump URL.
                    return false;
                }

                @Override
                public boolean onClickWhenSuccess(DownloadInfo downloadInfo) {
                    // Clicks on successful downloads are not handled by the default callback; it
                    // returns false without checking anything.
                    return false;
                }
            });
        }
        // Unlike the two defaults above, this overwrites any value already on the builder. It uses
        // the GlobalInfo flag as it stands at this moment.
        builder.downloadServiceNeedForeground(GlobalInfo.isDownloadServiceNeedForeground());
        Downloader.init(builder);
        return this;
    }

    @Override
    public DownloadConfigure setAppDownloadFileUriProvider(IAppDownloadFileUriProvider provider) {
        // The provider goes straight to AppDownloader and is not kept in GlobalInfo.
        AppDownloader.getInstance().setAppFileUriProvider(provider);
        return this;
    }

    @Override
    public DownloadConfigure setUseReflectParseRes(boolean useReflectParseRes) {
        // The flag is forwarded to AppDownloader unchanged.
        AppDownloader.getInstance().setUseReflectParseRes(useReflectParseRes);
        return this;
    }
}
