/*
 * Runs a background refresh of the running mini app: it refetches the app info and then, if the
 * version code went up, downloads the newer package. All status changes run on one handler bound
 * to the background handler thread, and the fetch and download callbacks post back onto it, so
 * updateStatus is only touched there and every UpdateCallback method is called on that thread.
 * updateStatus works as a state machine: each step checks the state it expects and drops results
 * that arrive in any other state. The package step needs both a successful app info fetch and
 * markUpdatePkg, which updateAsyncPkg or a delayed retry sets. notifyPkgLoadSuccess runs on the
 * caller's thread and copies an already loaded package file into the cache directory for the
 * updated version.
 */
package com.tt.miniapp.launchcache

import android.os.Handler
import android.text.TextUtils
import com.bytedance.bdp.appbase.base.launchcache.meta.MetaInfo
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.base.thread.HandlerThreadUtil
import com.bytedance.bdp.appbase.base.thread.ThreadPools
import com.bytedance.bdp.appbase.errorcode.ErrorCode
import com.bytedance.bdp.appbase.meta.impl.pkg.LaunchCacheDAO
import com.bytedance.bdp.appbase.meta.impl.pkg.RequestType
import com.bytedance.bdp.appbase.meta.impl.pkg.StreamDownloadInstallListener
import com.bytedance.bdp.appbase.meta.impl.pkgloader.ttapkgdecoder.TTAPkgInfo
import com.bytedance.bdp.bdpbase.util.IOUtils
import com.bytedance.bdp.bdpbase.util.MicroSchemaEntity
import com.tt.miniapp.AppBrandApplication
import com.tt.miniapp.AppBrandManager
import com.tt.miniapp.monitor.AppBrandMonitor
import com.tt.miniapp.launchcache.meta.AppInfoFetchListener
import com.tt.miniapp.launchcache.meta.AppInfoFetcher
import com.tt.miniapp.launchcache.pkg.PkgDownloadTask
import com.tt.miniapphost.AppBrandLogger
import com.tt.miniapphost.AppbrandContext
import com.tt.miniapphost.entity.AppInfoEntity
import java.io.File

class AsyncUpdateManager(appbrandApplication: AppBrandApplication) : AppBrandManager(appbrandApplication) {
    /**
     * Serializes every state change; posting to it is what keeps updateStatus and markUpdatePkg
     * free of races between the IO callbacks.
     */
    private val updateHandler: Handler

    /**
     * Normal path: INIT, then APP_INTO_UPDATING, then APP_INFO_SUCCESS, then PKG_UPDATING, then
     * PKG_SUCCESS; the failure states APP_INFO_FAILED and PKG_FAILED let doUpdateAppInfo start
     * over.
     */
    private var updateStatus: Int = STATUS_ASYNC_INIT
    /**
     * Assigned in doUpdateAppInfo before the status leaves INIT, and every reader first checks a
     * later status, so it is set whenever it is read.
     */
    private lateinit var updateOriginInfo: UpdateOriginInfo
    /**
     * Holds the fetched info once the fetch succeeds; notifyPkgLoadSuccess reads it from its
     * caller's thread.
     */
    var updateAppInfo: AppInfoEntity? = null
    var updateCallback: AsyncUpdateManager.UpdateCallback? = null

    /**
     * Gate for the package download; shown code only ever sets it to true.
     */
    private var markUpdatePkg: Boolean = false

    init {
        updateHandler = Handler(HandlerThreadUtil.getBackgroundHandlerThread().looper)
    }

    /**
     * Repeated calls while a fetch is running, or after it succeeded, do nothing because of the
     * status check in doUpdateAppInfo.
     */
    fun updateAsyncAppInfo() {
        AppBrandLogger.i(TAG, "updateAsyncAppInfo")
        updateHandler.post {
            doUpdateAppInfo()
        }
    }

    /**
     * If the app info has not arrived yet, the check returns false and doUpdateAppSuccess later
     * sees the flag and starts the download at once.
     */
    fun updateAsyncPkg() {
        AppBrandLogger.i(TAG, "updateAsyncPkg")
        updateHandler.post {
            markUpdatePkg = true
            checkAndAsyncUpdatePkg()
        }
    }

    private fun doUpdateAppInfo() {
        // PKG_FAILED is accepted as well, so an invalid app or a failed download can be retried
        // from the start.
        if (updateStatus == STATUS_ASYNC_INIT ||
            updateStatus == STATUS_ASYNC_APP_INFO_FAILED ||
            updateStatus == STATUS_ASYNC_PKG_FAILED
        ) {
            updateStatus = STATUS_ASYNC_APP_INTO_UPDATING
            AppBrandLogger.i(TAG, "handleUpdateAppInfo")
            val appInfo = mApp.appInfo
            // Snapshot of the launch values taken before the fetch, so they can be restored onto
            // the fetched info and compared against it.
            updateOriginInfo = UpdateOriginInfo(appInfo.launchFrom, appInfo.scene, appInfo.subScene,
                    appInfo.version, appInfo.versionCode, appInfo.startPage)
            val con = mApp.miniAppContext.applicationContext
            val appInfoFetcher = AppInfoFetcher(mApp, con)
            // The fetch runs on the long IO pool, and each listener method reposts its result to
            // updateHandler.
            appInfoFetcher.fetchAppInfo(appInfo, ThreadPools.longIO(), object : AppInfoFetchListener {
                override fun onAppInfoInvalid(currentAppInfo: AppInfoEntity, errno: Int) {
                    updateHandler.post {
                        doUpdateAppInvalid(errno)
                    }
                }

                override fun onAppInfoSuccess(appInfo: AppInfoEntity) {
                    updateHandler.post {
                        doUpdateAppSuccess(appInfo)
                    }
                }

                override fun onAppInfoFailed(code: ErrorCode, errorMsg: String) {
                    updateHandler.post {
                        doUpdateAppFailed(code, errorMsg)
                    }
                }
            })
        }
    }

    private fun doUpdateAppSuccess(appInfo: AppInfoEntity) {
        // Drops stale or duplicate results that arrive after the status has moved on.
        if (updateStatus != STATUS_ASYNC_APP_INTO_UPDATING) {
            return
        }
        updateStatus = STATUS_ASYNC_APP_INFO_SUCCESS
        AppBrandLogger.i(TAG, "handleUpdateAppSuccess")

        updateAppInfo = appInfo
        // Keeps the old version string when the fetched one is empty, so the monitor call below
        // compares against a real value.
        if (TextUtils.isEmpty(appInfo.version)) {
            appInfo.version = updateOriginInfo.appVersion
        }
        // The launch context always comes from the snapshot and overwrites whatever the fetch
        // returned.
        appInfo.launchFrom = updateOriginInfo.launchFrom
        appInfo.scene = updateOriginInfo.scene
        appInfo.subScene = updateOriginInfo.subScene

        AppBrandMonitor.monitorAsyncUpdateAppInfo(TextUtils.equals(updateOriginInfo.appVersion, appInfo.version),
                updateOriginInfo.appVersion, updateOriginInfo.versionCode)

        val localAppInfo = mApp.appInfo
        updateCallback?.onAppUpdated(localAppInfo, appInfo)

        // False means markUpdatePkg is not set yet, so a retry 6000 ms later sets the flag itself;
        // for example, with no updateAsyncPkg call, a fetch that succeeds at t=0 starts the
        // download at t=6000 ms.
        if (!checkAndAsyncUpdatePkg()) {
            updateHandler.postDelayed({
                markUpdatePkg = true
                checkAndAsyncUpdatePkg()
            }, DELAY_UPDATE_ASYNC_PKG)
        }
    }

    private fun doUpdateAppInvalid(errno: Int) {
        if (updateStatus != STATUS_ASYNC_APP_INTO_UPDATING) {
            return
        }
        // Uses PKG_FAILED rather than APP_INFO_FAILED, and both of them let the next
        // updateAsyncAppInfo start a fresh fetch.
        updateStatus = STATUS_ASYNC_PKG_FAILED
        AppBrandLogger.e(TAG, "asyncUpdateAppInvalid", errno)
        updateCallback?.onAppInvalid(errno)
    }

    private fun doUpdateAppFailed(errCode: ErrorCode, errMsg: String?) {
        if (updateStatus != STATUS_ASYNC_APP_INTO_UPDATING) {
            return
        }
        updateStatus = STATUS_ASYNC_APP_INFO_FAILED
        AppBrandLogger.e(TAG, "handleUpdateAppFailed")
        updateCallback?.onAppUpdateFailed(errCode, errMsg)
    }

    /**
     * Returns false only when the step is not ready yet (wrong status or no flag); true means the
     * step was handled, whether it failed, was skipped or started a download.
     */
    private fun checkAndAsyncUpdatePkg(): Boolean {
        AppBrandLogger.i(TAG, "checkAndAsyncUpdatePkg")
        if (updateStatus != STATUS_ASYNC_APP_INFO_SUCCESS) {
            return false
        }
        if (!markUpdatePkg) {
            return false
        }

        // Moving off APP_INFO_SUCCESS here makes any later call, such as the delayed retry, return
        // false instead of starting a second download.
        updateStatus = STATUS_ASYNC_PKG_UPDATING
        val con = mApp.miniAppContext.applicationContext
        AppBrandLogger.i(TAG, "startUpdatePkg", updateAppInfo?.versionCode, updateOriginInfo.versionCode)
        if (updateAppInfo == null) {
            updateStatus = STATUS_ASYNC_PKG_FAILED
            return true
        }

        // Creates an empty scheme so that the start path below has an object to go into.
        if (updateAppInfo?.schemeInfo == null) {
            updateAppInfo?.schemeInfo = MicroSchemaEntity.Builder().build()
        }

        // The updated package opens at the page the current launch started on.
        updateAppInfo?.schemeInfo?.path = updateOriginInfo.startPage

        // Example: a fetched versionCode of 12 against an original of 12 counts as success with no
        // download, while 13 starts a download.
        if (updateAppInfo!!.versionCode <= updateOriginInfo.versionCode) {
            updateStatus = STATUS_ASYNC_PKG_SUCCESS
            return true
        }

        // Only the success and failure callbacks matter here; both are posted back to
        // updateHandler and checked against PKG_UPDATING.
        val pkgDownloadTask = PkgDownloadTask(mApp, con, updateAppInfo!!, object : StreamDownloadInstallListener() {
            override fun onStop() {}

            override fun onDownloadingProgress(progress: Int) {}

            override fun onDownloadSuccess(downloadSize: Int, pkgSize: Int) {
                updateHandler.post { doPkgUpdateSuccess() }
            }

            override fun onHeaderInfoSuccess(packageConfig: MetaInfo.PackageConfig, pkgInfo: TTAPkgInfo) {}

            override fun onFail(errCode: ErrorCode, errMsg: String) {
                updateHandler.post {
                    doPkgUpdateFailed(errCode, errMsg)
                }
            }
        })

        pkgDownloadTask.request(ThreadPools.longIO())
        return true
    }

    private fun doPkgUpdateFailed(errCode: ErrorCode, errMsg: String) {
        if (updateStatus != STATUS_ASYNC_PKG_UPDATING) {
            return
        }
        updateStatus = STATUS_ASYNC_PKG_FAILED
        AppBrandLogger.i(TAG, "asyncUpdatePkgFailed")
        updateCallback?.onPkgUpdateFailed(errCode, errMsg)
    }

    private fun doPkgUpdateSuccess() {
        if (updateStatus != STATUS_ASYNC_PKG_UPDATING) {
            return
        }
        updateStatus = STATUS_ASYNC_PKG_SUCCESS
        AppBrandLogger.i(TAG, "asyncUpdatePkgSuccess")
        updateCallback?.onPkgUpdateSuccess()
        AppBrandMonitor.monitorAsyncUpdatePkg(updateAppInfo?.version, updateOriginInfo.appVersion)
    }

    /**
     * The cache file is found by the appId, the updated versionCode with RequestType.async, and
     * the md5 of the given packageConfig.
     */
    fun notifyPkgLoadSuccess(packageConfig: MetaInfo.PackageConfig, pkgFile: File) {
        val finalAppInfo = updateAppInfo

        if (finalAppInfo == null) {
            return
        }

        // Example: a running versionCode of 12 against an updated one of 12 skips the copy; the
        // copy happens only when the running app is older.
        if (mApp.appInfo.versionCode >= finalAppInfo.versionCode) {
            return
        }

        if (finalAppInfo.metaInfo?.packageConfigs == null) {
            return
        }

        val pkgMd5 = packageConfig.md5
        val con = AppbrandContext.getInst().applicationContext
        val cacheAppIdDir = LaunchCacheDAO.getCacheAppIdDir(con, finalAppInfo.appId)
        val cacheVersionDir = cacheAppIdDir.getCacheVersionDir(finalAppInfo.versionCode, RequestType.async)
        val pkgCacheFile = cacheVersionDir.fileForPkg(pkgMd5)

        // Copies only when the cache file is missing and the source exists, and only while holding
        // the app-id directory lock; if lock returns null it skips without a copy, errors are
        // logged, and the lock is always released.
        if (!pkgCacheFile.exists() && pkgFile.exists()) {
            val lock = cacheAppIdDir.lock()
            if (lock != null) {
                try {
                    AppBrandLogger.i(TAG, "copy pkg, from", pkgFile.absoluteFile, "to", pkgCacheFile.absoluteFile)
                    IOUtils.copyFile(pkgFile, pkgCacheFile, false)
                } catch (e: Exception) {
                    BdpLogger.e(TAG, e)
                } finally {
                    lock.unlock()
                }
            }
        }
    }

    /**
     * Every method is invoked on the updateHandler thread, never on the caller's thread.
     */
    interface UpdateCallback {
        fun onAppInvalid(errno: Int)

        fun onAppUpdated(currentAppInfo: AppInfoEntity, updateAppInfo: AppInfoEntity)

        fun onAppUpdateFailed(errCode: ErrorCode, errMsg: String?)

        fun onPkgUpdateFailed(errCode: ErrorCode, errMsg: String)

        fun onPkgUpdateSuccess()

    }

    /**
     * Immutable snapshot of the launch values, with value equality over all six fields.
     */
    private class UpdateOriginInfo(val launchFrom: String?, val scene: String?, val subScene: String?, val appVersion: String, val versionCode: Long, val startPage: String?) {
        override fun toString(): String {
            return "UpdateOriginInfo(launchFrom=$launchFrom, scene=$scene, subScene=$subScene, appVersion=$appVersion, versionCode=$versionCode, startPage=$startPage)"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UpdateOriginInfo) return false

            if (launchFrom != other.launchFrom) return false
            if (scene != other.scene) return false
            if (subScene != other.subScene) return false
            if (appVersion != other.appVersion) return false
            if (versionCode != other.versionCode) return false
            if (startPage != other.startPage) return false

            return true
        }

        override fun hashCode(): Int {
            var result = launchFrom?.hashCode() ?: 0
            result = 31 * result + (scene?.hashCode() ?: 0)
            result = 31 * result + (subScene?.hashCode() ?: 0)
            result = 31 * result + appVersion.hashCode()
            result = 31 * result + versionCode.hashCode()
            result = 31 * result + (startPage?.hashCode() ?: 0)
            return result
        }
    }

    companion object {
        /**
         * Status codes are only compared for equality, so they just need to be distinct.
         */
        private const val STATUS_ASYNC_INIT = 1
        private const val STATUS_ASYNC_APP_INTO_UPDATING = 2
        private const val STATUS_ASYNC_APP_INFO_FAILED = 3
        private const val STATUS_ASYNC_APP_INFO_SUCCESS = 4
        private const val STATUS_ASYNC_PKG_UPDATING = 5
        private const val STATUS_ASYNC_PKG_FAILED = 6
        private const val STATUS_ASYNC_PKG_SUCCESS = 7

        /**
         * Delay, 6000 ms, before the package step sets markUpdatePkg itself when nobody called
         * updateAsyncPkg.
         */
        private const val DELAY_UPDATE_ASYNC_PKG = 6 * 1000L
        private const val TAG = "AsyncUpdateManager"
    }

}
