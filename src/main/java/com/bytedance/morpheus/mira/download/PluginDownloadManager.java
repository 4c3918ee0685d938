/*
 * Downloads plugin archives with the socialbase Downloader and turns its callbacks into Morpheus
 * states, reporter events, monitor callbacks and stored download results. Each call to
 * doDownloadWithSocialBaseDownloader builds a listener and an interceptor bound to one package,
 * version, md5 and download type, then starts the download into the plugin download directory. The
 * interceptor cuts the download short when the same or a newer version is installed, or when a
 * matching archive is already on disk. A verified archive is installed through Mira, only renamed,
 * or handed to PreDownloadManager, depending on the type. For types other than pre-download,
 * checked successes, failures and interceptions are each stored and followed by another
 * pre-download attempt.
 */
package com.bytedance.morpheus.mira.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.common.utility.DigestUtils;
import com.bytedance.common.utility.Logger;
import com.bytedance.frameworks.plugin.PluginApplication;
import com.bytedance.frameworks.plugin.dependency.BaseAttribute;
import com.bytedance.frameworks.plugin.pm.PluginPackageManager;
import com.bytedance.mira.Mira;
import com.bytedance.morpheus.Morpheus;
import com.bytedance.morpheus.MorpheusStateManager;
import com.bytedance.morpheus.core.MorpheusState;
import com.bytedance.morpheus.mira.MiraMorpheusApiImpl;
import com.bytedance.morpheus.mira.http.ServerPluginConfigManager;
import com.bytedance.morpheus.mira.util.MiraUtils;
import com.bytedance.morpheus.mira.util.NetworkUtils;
import com.ss.android.saveu.DownloadCode;
import com.ss.android.saveu.TTModuleConfigure;
import com.ss.android.socialbase.downloader.depend.AbsDownloadListener;
import com.ss.android.socialbase.downloader.depend.IDownloadDepend;
import com.ss.android.socialbase.downloader.depend.IDownloadInterceptor;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PluginDownloadManager {

    private static final String LOG_TAG = "morpheus-" + PluginDownloadManager.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile PluginDownloadManager INSTANCE;

    private Context mContext;

    /**
     * Minute-resolution stamp used in renamed archive names.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmm");

    public static PluginDownloadManager getInstance() {
        if (INSTANCE == null) {
            synchronized (PluginDownloadManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new PluginDownloadManager();
                }
            }
        }
        return INSTANCE;
    }

    private PluginDownloadManager() {
        this.mContext = Morpheus.getAdapter().getApplication();
    }

    /**
     * downloadType picks the listener's branches using PluginDownloadType values. md5 is compared
     * to the downloaded file's hex digest as an exact string match.
     */
    public void doDownloadWithSocialBaseDownloader(String downloadUrl, final String packageName, final int versionCode,
                                                   final String md5, boolean onlyWifi, List<String> backupUrls, final int downloadType) {
        AbsDownloadListener downloadListener = new AbsDownloadListener() {

            @Override
            public void onProgress(DownloadInfo downloadInfo) {
                // Only DOWNLOAD_INSTALL downloads publish progress, as state 2 carrying total and
                // current byte counts.
                if (downloadType == PluginDownloadType.DOWNLOAD_INSTALL) {
                    if (downloadInfo.getTotalBytes() == 0) { // total size not known yet
                        return;
                    }
                    MorpheusState pluginState = new MorpheusState(packageName, versionCode, 2);
                    pluginState.setTotalBytesToDownload(downloadInfo.getTotalBytes());
                    pluginState.setBytesDownloaded(downloadInfo.getCurBytes());
                    MorpheusStateManager.getInstance().modifyState(pluginState);
                }
            }

            @Override
            public void onFirstStart(DownloadInfo downloadInfo) {
                // Monitor callbacks are skipped whenever TTModuleConfigure has no monitor
                // listener; first start and start report separately.
                if (TTModuleConfigure.getInstance(mContext).getMonitorListener() != null) {
                    TTModuleConfigure.getInstance(mContext).getMonitorListener().onDownloadPlugin(packageName, versionCode,
                            DownloadCode.DOWNLOAD_ING, DownloadCode.PROCESS_FIRST_START, "开始下载");
                }
            }

            @Override
            public void onStart(DownloadInfo downloadInfo) {
                if (TTModuleConfigure.getInstance(mContext).getMonitorListener() != null) {
                    TTModuleConfigure.getInstance(mContext).getMonitorListener().onDownloadPlugin(packageName, versionCode,
                            DownloadCode.DOWNLOAD_ING, DownloadCode.PROCESS_START, "开始下载");
                }
                Logger.d(LOG_TAG, "download start : " + packageName + " : " + versionCode);
                MiraMorpheusApiImpl.mPluginEventReporter.reportEvent(PluginDownloadStatusCode.DOWNLOAD_START, packageName, versionCode, -1, -1, null, System.currentTimeMillis());
            }

            @Override
            public void onSuccessed(DownloadInfo downloadInfo) {
                // A null info ends the callback with nothing reported or stored.
                if (downloadInfo == null) {
                    return;
                }
                int networkType = NetworkUtils.getNetworkType(mContext);
                Logger.d(LOG_TAG, "download onSuccessed : " + packageName + " : " + versionCode);
                final File file = new File(downloadInfo.getSavePath(), downloadInfo.getName());
                String fileMd5 = DigestUtils.md5Hex(file);
                // An empty digest counts as a mismatch, and so does any difference, including
                // letter case, because equals is exact.
                boolean md5Mismatch = TextUtils.isEmpty(fileMd5) || !fileMd5.equals(md5);
                if (md5Mismatch) {
                    if (TTModuleConfigure.getInstance(mContext).getMonitorListener() != null) {
                        TTModuleConfigure.getInstance(mContext).getMonitorListener().onDownloadPlugin(packageName, versionCode,
                                DownloadCode.DOWNLOAD_ERROR, DownloadCode.PROCESS_ERROR, "check md5 failed");
                    }

                    RuntimeException exception = new RuntimeException("Check md5 failed. " + fileMd5 + " != " + md5);
                    // Gives the constructed exception the current call stack, so the report shows
                    // where the check ran.
                    exception.setStackTrace(Thread.currentThread().getStackTrace());
                    MiraMorpheusApiImpl.mPluginEventReporter.reportEvent(PluginDownloadStatusCode.DOWNLOAD_MD5_NOT_MATCH, packageName, versionCode, -1, networkType, exception, System.currentTimeMillis());
                    // The bad file is removed. Only DOWNLOAD_INSTALL also moves the plugin to
                    // state 6 with error -100.
                    file.delete();
                    if (downloadType == PluginDownloadType.DOWNLOAD_INSTALL) {
                        MorpheusState pluginState = new MorpheusState(packageName, versionCode, 6);
                        pluginState.setErrorCode(-100);
                        MorpheusStateManager.getInstance().modifyState(pluginState);
                    }
                } else {
                    if (TTModuleConfigure.getInstance(mContext).getMonitorListener() != null) {
                        TTModuleConfigure.getInstance(mContext).getMonitorListener().onDownloadPlugin(packageName, versionCode,
                                DownloadCode.DOWNLOAD_END, DownloadCode.PROCESS_END, "下载成功");
                    }

                    MiraMorpheusApiImpl.mPluginEventReporter.reportEvent(PluginDownloadStatusCode.DOWNLOAD_SUCCESS, packageName, versionCode, downloadInfo.getDownloadTime(), networkType, null, System.currentTimeMillis());
                    if (downloadType == PluginDownloadType.DOWNLOAD_INSTALL) {
                        // State 3 records the finished byte counts and download time before the
                        // file is renamed and installed.
                        MorpheusState pluginState = new MorpheusState(packageName, versionCode, 3);
                        pluginState.setTotalBytesToDownload(downloadInfo.getTotalBytes());
                        pluginState.setBytesDownloaded(downloadInfo.getCurBytes());
                        pluginState.setDownloadTime(downloadInfo.getDownloadTime());
                        MorpheusStateManager.getInstance().modifyState(pluginState);

                        // do rename
                        String fileName = String.format("%s_%s.jar", packageName, dateFormat.format(new Date()));
                        // The new name is the package name, an underscore, the 12-digit
                        // yyyyMMddHHmm stamp and .jar. This moves the archive off the fixed
                        // packageName.jar name the Downloader saved it under.
                        File renamedFile = new File(MiraUtils.getPluginDownloadPath(), fileName);
                        file.renameTo(renamedFile);

                        // Installs from the renamed path; this method does not check the install
                        // outcome.
                        Mira.installPlugin(new File(renamedFile.getPath()));
                    } else if (downloadType == PluginDownloadType.DOWNLOAD_ONLY) {
                        // do rename
                        String fileName = String.format("%s_%s.jar", packageName, dateFormat.format(new Date()));
                        File renamedFile = new File(MiraUtils.getPluginDownloadPath(), fileName);
                        file.renameTo(renamedFile);
                    } else if (downloadType == PluginDownloadType.PRE_DOWNLOAD) {
                        // Pre-downloads keep the original file name and pass the verified file,
                        // md5 and version to PreDownloadManager without touching plugin states.
                        PreDownloadManager.getInstance().setPreDownloadSucceed(md5, versionCode, file);
                    }
                }

                // Stored result codes are 0 after a verified download, 1 after an md5 mismatch or
                // a failure, and 2 when intercepted. Pre-downloads store nothing and trigger no
                // further pre-download.
                if (downloadType != PluginDownloadType.PRE_DOWNLOAD) {
                    DownloadResultManager.getInstance().storePluginDownloadStatus(packageName, versionCode,
                            md5Mismatch ? 1 : 0);
                    ServerPluginConfigManager.getInstance().tryPreDownloadPlugins();
                }
            }

            @Override
            public void onFailed(DownloadInfo downloadInfo, BaseException e) {
                Logger.d(LOG_TAG, "download onFailed : " + packageName + " : " + versionCode, e);
                int networkType = NetworkUtils.getNetworkType(mContext);
                if (TTModuleConfigure.getInstance(mContext).getMonitorListener() != null) {
                    TTModuleConfigure.getInstance(mContext).getMonitorListener().onDownloadPlugin(packageName, versionCode,
                            DownloadCode.DOWNLOAD_ERROR, DownloadCode.PROCESS_ERROR, e.getMessage());
                }

                MiraMorpheusApiImpl.mPluginEventReporter.reportEvent(PluginDownloadStatusCode.DOWNLOAD_UNKNOWN_ERROR, packageName, versionCode, -1, networkType, e, System.currentTimeMillis());
                // Every failure is reported as DOWNLOAD_UNKNOWN_ERROR; an install download also
                // gets state 6 with the exception kept.
                if (downloadType == PluginDownloadType.DOWNLOAD_INSTALL) {
                    MorpheusState pluginState = new MorpheusState(packageName, versionCode, 6);
                    pluginState.setErrorCode(-100);
                    pluginState.setException(e);
                    MorpheusStateManager.getInstance().modifyState(pluginState);
                }

                if (downloadType != PluginDownloadType.PRE_DOWNLOAD) {
                    DownloadResultManager.getInstance().storePluginDownloadStatus(packageName, versionCode, 1);
                    ServerPluginConfigManager.getInstance().tryPreDownloadPlugins();
                }
            }

        };

        IDownloadInterceptor interceptor = new IDownloadInterceptor() {
            @Override
            public boolean intercepte() {
                // Returning false lets the download go on. That happens only when the requested
                // version is newer than the installed one (0 if none is installed) and no archive
                // of that exact version sits in the download directory. Example: with 5 installed,
                // a request for 5 is intercepted; a request for 6 continues unless a version-6
                // archive of the package is already present.
                int curVersionCode = 0;
                BaseAttribute pluginBaseAttribute = PluginPackageManager.getPluginBaseAttribute(packageName);
                if (pluginBaseAttribute != null) {
                    curVersionCode = pluginBaseAttribute.mVersionCode;
                }

                if (versionCode > curVersionCode) {
                    if (!isPluginDownloaded(packageName, versionCode)) {
                        return false;
                    }
                }

                Logger.d(LOG_TAG, "download intercept : " + packageName + " : " + versionCode);
                // On the intercept path, status 2 is recorded, and then the next pre-download is
                // tried, except when this is itself a pre-download.
                if (downloadType != PluginDownloadType.PRE_DOWNLOAD) {
                    DownloadResultManager.getInstance().storePluginDownloadStatus(packageName, versionCode, 2);
                    ServerPluginConfigManager.getInstance().tryPreDownloadPlugins();
                }
                return true;
            }
        };

        // Saves as packageName.jar in the plugin download directory, with five retries and the
        // backup URLs. The listener, interceptor and monitor depend built in this class handle
        // everything after that.
        Downloader.with(PluginApplication.getAppContext())
                .url(downloadUrl)
                .name(String.format("%s.jar", packageName))
                .onlyWifi(onlyWifi)
                .savePath(MiraUtils.getPluginDownloadPath())
                .retryCount(5)
                .mimeType("mime_type_plugin")
                .backUpUrls(backupUrls)
                .subThreadListener(downloadListener)
                .interceptor(interceptor)
                .depend(downloadDepend)
                .download();
    }

    /**
     * Scans the download directory for files whose name contains packageName, then confirms each
     * match by parsing it as an archive and checking its package name and versionCode exactly. A
     * missing directory, or an archive that cannot be parsed (null package info), throws inside
     * the try. The exception is logged and the whole scan returns false, even if a later file
     * would have matched.
     */
    private boolean isPluginDownloaded(@NonNull String packageName, int versionCode) {
        try {
            File pluginDownloadDir = new File(MiraUtils.getPluginDownloadPath());
            for (File file : pluginDownloadDir.listFiles()) {
                if (file.getName().contains(packageName)) {
                    PackageInfo packageInfo = mContext.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
                    if (TextUtils.equals(packageInfo.packageName, packageName)) {
                        if (packageInfo.versionCode == versionCode) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger.e(LOG_TAG, "isPluginDownloaded failed.", e);
        }
        return false;
    }

    /**
     * Forwards the Downloader's monitor logs to the plugin download monitor listener when one is
     * configured.
     */
    private IDownloadDepend downloadDepend = new IDownloadDepend() {
        @Override
        public void monitorLogSend(DownloadInfo downloadInfo, BaseException baseException, int storeIndex) {
            if (TTModuleConfigure.getInstance(mContext).getPluginDownloadMonitorListener() != null)
                TTModuleConfigure.getInstance(mContext).getPluginDownloadMonitorListener().onPluginStatusLogSend(
                        downloadInfo, baseException, storeIndex);
        }
    };

    /**
     * NOT_DOWNLOAD matches no type-specific branch in the listener, so it gets reports and stored
     * results but no state change, rename or install.
     */
    public class PluginDownloadType {
        public static final int DOWNLOAD_INSTALL = 0; //下载安装
        public static final int DOWNLOAD_ONLY = 1;    //只下载
        public static final int NOT_DOWNLOAD = 2; //不下载
        public static final int PRE_DOWNLOAD = 3; //预下载
    }

    /**
     * Reporter event types for downloads, kept in the 10000 to 12999 range apart from the 21000
     * and 22000 install types that MiraMorpheusApiImpl reacts to; failures sit in the 12000 block.
     */
    public static final class PluginDownloadStatusCode {
        public static final int DOWNLOAD_START = 10000;
        public static final int DOWNLOAD_SUCCESS = 11000;
        public static final int DOWNLOAD_UNKNOWN_ERROR = 12000;
        public static final int DOWNLOAD_MD5_NOT_MATCH = 12001;
        public static final int DOWNLOAD_ERROR_END = 12999;
    }
}
