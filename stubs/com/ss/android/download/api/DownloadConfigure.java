// Stand-in for the ad download SDK's configure contract: the host's hooks and settings, then initDownloader starts the downloader.
package com.ss.android.download.api;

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
import com.ss.android.socialbase.appdownloader.depend.IAppDownloadFileUriProvider;
import com.ss.android.socialbase.appdownloader.depend.IAppDownloadMonitorListener;
import com.ss.android.socialbase.downloader.downloader.DownloaderBuilder;

public interface DownloadConfigure {
    DownloadConfigure setDownloadPermissionChecker(DownloadPermissionChecker checker);

    DownloadConfigure setEventLogger(DownloadEventLogger logger);

    DownloadConfigure setDownloadUIFactory(DownloadUIFactory factory);

    DownloadConfigure setDownloadNetworkFactory(DownloadNetworkFactory factory);

    DownloadConfigure setActionListener(DownloadActionListener listener);

    DownloadConfigure setDownloadMonitorListener(IAppDownloadMonitorListener listener);

    DownloadConfigure setDownloadSettings(DownloadSettings settings);

    DownloadConfigure setAppInfo(AppInfo info);

    DownloadConfigure setFileProviderAuthority(String authority);

    DownloadConfigure setAppStatusChangeListener(AppStatusChangeListener listener);

    DownloadConfigure setLogLevel(int level);

    DownloadConfigure setDownloadAutoInstallInterceptListener(DownloadAutoInstallInterceptListener listener);

    DownloadConfigure setDownloadClearSpaceLisenter(DownloadClearSpaceLisenter lisenter);

    DownloadConfigure setDownloadCustomChecker(IDownloadCustomChecker checker);

    DownloadConfigure setDownloadTLoger(DownloadTLogger logger);

    DownloadConfigure setUrlHandler(IUrlHandler handler);

    DownloadConfigure initDownloader(DownloaderBuilder builder);

    DownloadConfigure setAppDownloadFileUriProvider(IAppDownloadFileUriProvider provider);

    DownloadConfigure setUseReflectParseRes(boolean useReflectParseRes);
}
