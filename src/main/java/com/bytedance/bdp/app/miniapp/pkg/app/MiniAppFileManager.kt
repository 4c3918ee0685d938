/*
 * Manages a mini app's on-disk cache under the app's files directory, in the layout
 * bdp/launchcache/appid_<appId>/ver_<metaVer>-<requestType>/. It serializes work on one app both
 * inside the process and across processes: an in-memory monitor is taken first, then a file lock.
 * It keeps file-backed counters that stamp each app's launches and pre-downloads with one shared,
 * increasing global number. It also extracts single files from a package into the install
 * directory. Chain-based tasks read and write each app's extra JSON file, and use its last startup
 * time to select recently active apps.
 */
package com.bytedance.bdp.app.miniapp.pkg.app

import android.content.Context
import android.util.Log
import com.bytedance.bdp.app.miniapp.pkg.base.PkgReader
import com.bytedance.bdp.appbase.base.bdptask.BdpTrace
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.chain.Chain
import com.bytedance.bdp.appbase.meta.impl.pkg.AtomicFileCounter
import com.bytedance.bdp.appbase.meta.impl.pkg.RequestType
import com.bytedance.bdp.bdpbase.util.IOUtils
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.channels.FileLock
import kotlin.math.max
import org.json.JSONObject

object MiniAppFileManager {
    const val TAG = "MiniAppFileManager"

    private const val ROOT_DIR_NAME = "bdp"
    private const val APP_ID_DIR_PREFIX = "appid_"
    private const val APP_VERSION_DIR_PREFIX = "ver_"
    private const val META_FILE_NAME = "_.meta" // 应用信息文件名
    private const val EXTRA_DATA_FILE = "_.extra"
    const val PKG_FILE_SUFFIX = ".pkg"
    const val TMP_PKG_FILE_SUFFIX = ".tmp_pkg"

    const val LOCK_FILE_SUFFIX = ".lock"

    // 应用包最终安装目录
    const val INSTALL_DIR_NAME = "install"

    const val PKG_COMPRESS_GZIP = "gzip"
    const val PKG_COMPRESS_BR = "br"
    // 压缩类型标记
    const val PKG_COMPRESS_TYPE_GZIP = 1
    const val PKG_COMPRESS_TYPE_BR = 2


    @JvmStatic
    val APP_DIR_REGEX = Regex("$APP_ID_DIR_PREFIX(tt[a-z0-9]+)")
    @JvmStatic
    val APP_VERSION_DIR_REGEX = Regex("$APP_VERSION_DIR_PREFIX(\\d+)-([a-z]+)")

    const val IS_LAUNCHED = "is_launched"
    /**
     * LAST_STARTUP_TIME is the key read from each app's extra JSON by getAllNDayActiveIds.
     */
    const val LAST_STARTUP_TIME = "last_startup_time"

    const val META_UPDATE_TIME = "meta_update_time"

    private const val BASE_DIR_PATH = "$ROOT_DIR_NAME/launchcache"

    /**
     * Entries are never removed, so each key keeps the same monitor for the life of the process.
     */
    private val lockMap = HashMap<String, Any>()

    @JvmStatic
    private fun getLock(key: String): Any {
        synchronized(lockMap) {
            return lockMap.getOrPut(key) { Any() }
        }
    }

    @JvmStatic
    fun lockRun(context: Context, appId: String, runnable: Runnable) {
        lockToRun(context, appId, runnable, false)
    }

    @JvmStatic
    fun tryLockRun(context: Context, appId: String, runnable: Runnable): Boolean {
        return lockToRun(context, appId, runnable, true)
    }

    /**
     * lock app dir
     */
    @JvmStatic
    private fun lockToRun(context: Context, pluginName: String, runnable: Runnable, tryLock: Boolean): Boolean {
        val file = getLockFile(context, pluginName)
        // The lock file sits in the base directory, not the app directory, so locking never
        // requires the app directory to exist; if the file cannot be created, an IOException is
        // thrown.
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            if (!file.createNewFile()) {
                if (BdpTrace.ENABLE) BdpTrace.appendTrace("plugin meta file{${file.name}} create failed", null)
                throw IOException("plugin meta file{${file.name}} create failed")
            }
        }
        synchronized(getLock(pluginName)) {
            val raf = RandomAccessFile(file, "rw")
            var fileLock: FileLock? = null
            try {
                if (tryLock) {
                    fileLock = raf.channel.tryLock()
                    if (fileLock == null) {
                        IOUtils.close(raf)
                        return false
                    }
                } else {
                    fileLock = raf.channel.lock()
                }
                runnable.run()
            } finally {
                fileLock?.release()
                IOUtils.close(raf)
            }
        }
        return true
    }

    @JvmStatic
    fun getAppBaseDir(context: Context): File {
        return File(context.filesDir, BASE_DIR_PATH)
    }

    @JvmStatic
    fun getAppDir(context: Context, appId: String): File {
        val baseDir = getAppBaseDir(context)
        return File(baseDir, APP_ID_DIR_PREFIX + appId)
    }

    @JvmStatic
    fun getLockFile(context: Context, appId: String): File {
        return File(getAppBaseDir(context), appId + LOCK_FILE_SUFFIX)
    }

    @JvmStatic
    fun getAppVerDir(context: Context, appId: String, metaVer: Long, requestType: RequestType): File {
        val appDir = getAppDir(context, appId)
        // The directory name joins metaVer and the requestType's string form, e.g. metaVer 42
        // gives "ver_42-" followed by that string.
        return File(appDir, APP_VERSION_DIR_PREFIX + metaVer + "-" + requestType)
    }

    @JvmStatic
    fun getMetaFile(context: Context, appId: String, metaVer: Long, requestType: RequestType): File {
        return File(getAppVerDir(context, appId, metaVer, requestType), META_FILE_NAME)
    }

    @JvmStatic
    fun getExtraFile(context: Context, appId: String): File {
        return File(getAppDir(context, appId), EXTRA_DATA_FILE)
    }

    @JvmStatic
    private fun getCounterFile(context: Context, appId: String, counterType: String): AtomicFileCounter {
        return AtomicFileCounter(getAppDir(context, appId), counterType)
    }

    @JvmStatic
    fun getLocalLaunchCounter(context: Context, appId: String): Long {
        return getCounterFile(context, appId, "local_launch_counter").get()
    }

    @JvmStatic
    private fun setLocalLaunchCounter(context: Context, appId: String, value: Long) {
        getCounterFile(context, appId, "local_launch_counter").set(value)
    }

    @JvmStatic
    fun getLocalPreDownloadCounter(context: Context, appId: String): Long {
        return getCounterFile(context, appId, "local_pre_download_counter").get()
    }

    @JvmStatic
    private fun setLocalPreDownloadCounter(context: Context, appId: String, value: Long) {
        getCounterFile(context, appId, "local_pre_download_counter").set(value)
    }

    @JvmStatic
    private fun nextGlobalCounter(context: Context): Long {
        val globalFileCounter = AtomicFileCounter(getAppBaseDir(context), "global_counter")
        val globalCounter = globalFileCounter.addAndGet(1)
        if (globalCounter == 1L) {
            // 首次计数时并入旧的下载/启动全局计数，并删除旧计数文件
            val downloadCounter = AtomicFileCounter(getAppBaseDir(context), "global_download_counter").get()
            if (downloadCounter > 0) {
                try {
                    // Deletion failures are ignored so that the merge still completes.
                    IOUtils.delete(File(getAppBaseDir(context), "$downloadCounter.global_download_counter"))
                } catch (e: Throwable) {
                }
            }

            val launchCounter = AtomicFileCounter(getAppBaseDir(context), "global_launch_counter").get()
            if (launchCounter > 0) {
                try {
                    IOUtils.delete(File(getAppBaseDir(context), "$launchCounter.global_launch_counter"))
                } catch (e: Throwable) {
                }
            }

            val maxCounter = max(downloadCounter, launchCounter)
            return if (maxCounter > 0) {
                globalFileCounter.addAndGet(maxCounter)
            } else {
                globalCounter
            }
        } else {
            return globalCounter
        }
    }

    @JvmStatic
    @Synchronized
    fun increaseNormalLaunchCounter(context: Context, appId: String) {
        setLocalLaunchCounter(context, appId, nextGlobalCounter(context))
    }

    @JvmStatic
    fun syncExtractFile(fileDao: MiniAppFileDao, relativePath: String): String? {
        val installDir = fileDao.getInstallDir()
        if (!installDir.exists()) {
            installDir.mkdirs()
        }
        if (!installDir.exists()) {
            BdpLogger.e(TAG, "#syncExtractFile (mkdirs failed) installDir=$installDir")
            return null
        }

        val pkgInfo = fileDao.getPkgInfoDependByFilePath(relativePath)
        val reader = fileDao.getPkgReaderAndCached(pkgInfo)
        val source = reader.getFileData(relativePath)
        if (source != null) {
            val targetFile = File(installDir, relativePath)
            // Canonical paths resolve ".." and links, so a relative path such as "../x" lands
            // outside installDir and is rejected; the appended separator also stops a sibling
            // directory whose name merely begins with the install directory's name.
            if (!targetFile.canonicalPath.startsWith(installDir.canonicalPath + File.separator)) {
                BdpLogger.e(TAG, "#syncExtractFile invalid path=$relativePath")
                return null
            }
            // Only the length is compared, so an existing file of equal size is assumed to be the
            // same content.
            if (targetFile.exists() && targetFile.length() == source.size.toLong()) {
                //避免重复写文件
                return targetFile.absolutePath
            }
            try {
                if (targetFile.exists()) {
                    IOUtils.delete(targetFile)
                }
                //在写入前再次确保目标路径的目录已经建立
                targetFile.parentFile?.mkdirs()
                val targetPath = targetFile.absolutePath
                IOUtils.writeBytesToFile(targetPath, source)
                return targetPath
            } catch (e: IOException) {
                BdpLogger.e(TAG, "#syncExtractFile (write failed) extractFile=${targetFile.absoluteFile}", e)
            }
        } else {
            BdpLogger.e(TAG, "#syncExtractFile (getFileData null) path=$relativePath")
        }
        return null
    }

    @JvmStatic
    fun getReader(fileDao: MiniAppFileDao, pkgInfo: MiniAppPkgInfo): PkgReader {
        return MiniAppPkgReader(fileDao, pkgInfo)
    }

    @JvmStatic
    @Synchronized
    fun increasePreDownloadCounter(context: Context, appId: String) {
        setLocalPreDownloadCounter(context, appId, nextGlobalCounter(context))
    }

    @JvmStatic
    @Synchronized
    fun getLastSilenceUpdateTime(context: Context): Long {
        return AtomicFileCounter(getAppBaseDir(context), "silence_update_time").get()
    }

    @JvmStatic
    @Synchronized
    fun setSilenceUpdateTime(context: Context, value: Long) {
        AtomicFileCounter(getAppBaseDir(context), "silence_update_time").set(value)
    }

    @JvmStatic
    fun getAllCachedAppIds(context: Context): Set<String> {
        val appIdSet = HashSet<String>()
        getAppBaseDir(context).list()?.forEach { dirName ->
            APP_DIR_REGEX.find(dirName)?.let {
                try {
                    val appId = it.groupValues[1]
                    if (appId.isNotEmpty()) {
                        appIdSet.add(appId)
                    }
                } catch (e: Throwable) {
                    if (BdpTrace.ENABLE) BdpTrace.appendTrace("miniapp getAllCachedAppIds e:" + Log.getStackTraceString(e), null)
                }
            }
        }
        return appIdSet
    }

    @JvmStatic
    fun getExtraJsonTask(context: Context, appId: String): Chain<JSONObject?> {
        var lockKey = "$appId-extraJson"
        return Chain.create<Any>().runOnAsync()
            .lock(lockKey)
            .map { _ ->
                val extraFile = getExtraFile(context, appId)
                try {
                    val jsonStr = IOUtils.readString(extraFile.absolutePath, "utf-8")
                    if (!jsonStr.isNullOrEmpty()) {
                        return@map JSONObject(jsonStr)
                    }
                } catch (e: Exception) {
                    BdpLogger.e(TAG, "#getExtraJsonTask error", e)
                }
                null
            }.unlock(lockKey)
    }

    @JvmStatic
    fun saveExtraJsonTask(context: Context, appId: String, extra: JSONObject) : Chain<Boolean> {
        var lockKey = "$appId-extraJson"
        return Chain.create<Any>()
            .lock(lockKey)
            .runOnAsync()
            .map { _ ->
                try {
                    val json = extra.toString()
                    IOUtils.writeStringToFile(getExtraFile(context, appId).absolutePath, json, "utf-8")
                    true
                } catch (e: Exception) {
                    BdpLogger.e(TAG, "#saveExtraJsonTask (write failed) appId=$appId", e)
                    false
                }
            }.unlock(lockKey)
    }

    @JvmStatic
    fun getAllNDayActiveIds(context: Context, day: Int) : Chain<List<String>> {
        return Chain.create<Any>()
            .postOnCPU()
            .map { _ ->
                getAllCachedAppIds(context)
            }.asList { appIds -> ArrayList<String>(appIds) }
            .eachJoin { appId: String ->
                getExtraJsonTask(context, appId).map { extraJson ->
                    appId to (extraJson?.optLong(LAST_STARTUP_TIME, 0L) ?: 0L)
                }
            } .map { appIdTimes: List<Pair<String, Long>> ->
                val activeApps = ArrayList<String>()
                val currentTime = System.currentTimeMillis()
                appIdTimes.forEach {(appId, time) ->
                    if (time > currentTime - max(day, 0) * 60 * 60 * 24 * 1000L) {
                        activeApps.add(appId)
                    }
                }
                activeApps
            }
    }
}
