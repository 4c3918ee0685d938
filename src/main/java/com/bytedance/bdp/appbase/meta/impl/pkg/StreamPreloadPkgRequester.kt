/*
 * Runs a one-shot streamed preload of an app's packages on a given Scheduler and reports the
 * outcome to a StreamDownloadInstallListener. Inside the instance lock, request creates a single
 * LoadTask and launches it with the app's package configs, then starts decoding outside the lock.
 * StreamLoadForwarder turns the loader's events into stat uploads, monitor reports and listener
 * calls. cancel uses the same lock to mark the instance canceled and to release and clear the
 * task, and getLoadTask reads the task under that lock. Any exception thrown while starting is
 * reported to the listener as an UNKNOWN download failure.
 */
package com.bytedance.bdp.appbase.meta.impl.pkg

import android.content.Context
import android.util.Log
import com.bytedance.bdp.appbase.base.event.BdpAppEvent
import com.bytedance.bdp.appbase.base.launchcache.meta.MetaInfo
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.base.thread.Scheduler
import com.bytedance.bdp.appbase.core.AppInfo
import com.bytedance.bdp.appbase.errorcode.ErrorCode
import com.bytedance.bdp.appbase.meta.impl.pkgloader.streamloader.LoadTask
import com.bytedance.bdp.appbase.meta.impl.pkgloader.streamloader.StreamLoadListener
import com.bytedance.bdp.appbase.meta.impl.pkgloader.ttapkgdecoder.TTAPkgInfo
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.util.TimeMeter
import java.io.File

class StreamPreloadPkgRequester(private val context: Context, private val appInfo: AppInfo) {

    companion object {
        const val TAG = "StreamPreloadPkgRequester"
    }

    /**
     * Only cancel sets this, and nothing resets it, so a canceled instance never creates a task
     * again.
     */
    private var mIsCanceled = false

    private var loadTask: LoadTask? = null
    private var mStartLoadTs: Long = 0
    /**
     * Last network URL that onSubPkgLoadStart reported.
     */
    private var mRequestingUrl: String? = null

    fun request(scheduler: Scheduler, streamDownloadInstallListener: StreamDownloadInstallListener) {
        scheduler.execute(Runnable {
            try {
                synchronized(this@StreamPreloadPkgRequester) {
                    // A task left by an earlier request on this instance makes this call fail with
                    // REQUEST_TWICE rather than launch a second task.
                    if (loadTask != null) {
                        streamDownloadInstallListener.onFail(ErrorCode.DOWNLOAD.REQUEST_TWICE,
                                "StreamPreloadPkgRequester mLoadTask is not null")
                        return@Runnable
                    }
                    // After cancel, no task is created, so the safe call below skips decoding and
                    // the listener receives no callback.
                    if (!mIsCanceled) {
                        loadTask = LoadTask(context, appInfo, RequestType.preload)
                        // A null metaInfo or packageConfigs throws NullPointerException here, and
                        // the catch below reports it as an UNKNOWN failure.
                        loadTask?.launch(appInfo.metaInfo!!.packageConfigs!!)
                        mStartLoadTs = TimeMeter.currentMillis()
                    }
                }
                // This call runs outside the synchronized block, so cancel and getLoadTask do not
                // wait on it.
                loadTask?.startDecode("__APP__",
                        TriggerType.preload,
                        StreamLoadForwarder(appInfo, streamDownloadInstallListener))
            } catch (e: Exception) {
                AppBrandLogger.d(TAG, e)
                // The exception message plus its full stack trace, sent to the stat, the monitor
                // and the listener alike.
                val realMessage = "${e.message}\n${Log.getStackTraceString(e)}"
                // Config and URL are passed as null because this failure is not tied to a
                // particular package.
                PkgDownloadHelper.uploadDownloadFailStat(appInfo,
                        null,
                        TriggerType.preload,
                        null,
                        -1,
                        realMessage, -2, -2)
                PkgDownloadHelper.uploadDownloadInstallFailMpMonitor(appInfo,
                        TriggerType.preload,
                        realMessage, ErrorCode.DOWNLOAD.UNKNOWN.monitorStatus)
                streamDownloadInstallListener.onFail(ErrorCode.DOWNLOAD.UNKNOWN, realMessage)
            }
        })
    }

    fun cancel() {
        synchronized(this@StreamPreloadPkgRequester) {
            // A second cancel does not release anything again; it only logs an error.
            if (!mIsCanceled) {
                mIsCanceled = true
                loadTask?.let { loadTask ->
                    loadTask.release()
                }
                loadTask = null
            } else {
                BdpLogger.e(TAG, "Already canceled before!!")
            }
        }
    }

    fun getLoadTask(): LoadTask? {
        synchronized(this@StreamPreloadPkgRequester) {
            return loadTask
        }
    }

    /**
     * Adapts loader events for the listener. Download stats are uploaded only for network loads,
     * but every error goes to both the monitor and the listener.
     */
    private inner class StreamLoadForwarder(private val appInfo: AppInfo,
                                            private val downloadListener: StreamDownloadInstallListener) : StreamLoadListener {

        override fun onStreamLoadError(config: MetaInfo.PackageConfig?,
                                       isLocal: Boolean,
                                       url: String?,
                                       errCode: ErrorCode,
                                       errMsg: String) {
            AppBrandLogger.d(TAG, errCode.code, errCode.desc, errMsg)
            // Errors on a local package skip the download-fail stat but are still monitored and
            // forwarded.
            if (!isLocal) {
                PkgDownloadHelper.uploadDownloadFailStat(appInfo,
                        config,
                        TriggerType.preload,
                        url,
                        -1,
                        errMsg, -2, -2)
            }
            PkgDownloadHelper.uploadDownloadInstallFailMpMonitor(appInfo,
                    TriggerType.preload,
                    errMsg, errCode.monitorStatus)
            downloadListener.onFail(errCode, errMsg)
        }

        override fun onSubPkgLoadStart(packageConfig: MetaInfo.PackageConfig, isLocal: Boolean, pkgFile: File, url: String?) {
            if (!isLocal) {
                mRequestingUrl = url
                BdpAppEvent.builder("mp_download_start", appInfo)
                        .kv("request_type", TriggerType.preload.mainType)
                        .flush()
            }
        }

        override fun onSubPkgLoadSuccess(packageConfig: MetaInfo.PackageConfig,
                                         pkgFile: File,
                                         isLocal: Boolean,
                                         url: String?,
                                         useTime: Long) {
            if (!isLocal) {
                PkgDownloadHelper.uploadDownloadSuccessStat(appInfo,
                        packageConfig,
                        TriggerType.preload,
                        url,
                        useTime, -2, -2)
            }
            // Progress is set to 100 before success is reported, whatever the last progress value
            // was.
            downloadListener.onDownloadingProgress(100)
            // Success counts are (local, downloaded): a local load reports (1, 0) and a network
            // load reports (0, 1).
            if (isLocal) {
                downloadListener.onDownloadSuccess(1, 0)
            } else {
                downloadListener.onDownloadSuccess(0, 1)
            }
        }

        override fun onSubPkgLoadRetry(packageConfig: MetaInfo.PackageConfig,
                                       errorCode: ErrorCode,
                                       errorStr: String,
                                       currentUrl: String?,
                                       nextUrl: String) {
            // Each retry is recorded as a failed download of currentUrl, and the listener is not
            // told about it.
            PkgDownloadHelper.uploadDownloadFailStat(appInfo,
                    packageConfig,
                    TriggerType.preload,
                    currentUrl,
                    -1,
                    errorStr, -2, -2)
        }

        override fun onSubPkgLoadHeader(packageConfig: MetaInfo.PackageConfig, headerInfo: TTAPkgInfo) {
            downloadListener.onHeaderInfoSuccess(packageConfig, headerInfo)
        }

        override fun onSubPkgLoadProgress(packageConfig: MetaInfo.PackageConfig,
                                          progress: Int,
                                          downloadedBytes: Long,
                                          totalBytes: Long) {
            // The percentage is passed on unchanged, and the byte counts are dropped.
            downloadListener.onDownloadingProgress(progress)
        }
    }
}
