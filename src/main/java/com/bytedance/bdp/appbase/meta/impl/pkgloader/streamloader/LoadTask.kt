/*
 * Routes each file request for a launched app to the PackageLoader whose package root is the
 * longest prefix of the path, falling back to the main package keyed "__APP__". launch must run
 * first. It builds one loader per package config keyed by root and sets the flag that the lookup
 * and decode methods check. Under a file lock, it then moves or copies matching cached package
 * files from other version directories into place. Paths lose a leading "./" or "/" before
 * routing. startDecode starts loading a named package and reports to a StreamLoadListener.
 */
package com.bytedance.bdp.appbase.meta.impl.pkgloader.streamloader

import android.content.Context
import android.os.Looper

import com.bytedance.bdp.appbase.base.launchcache.meta.MetaInfo
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.core.AppInfo
import com.bytedance.bdp.appbase.errorcode.ErrorCode
import com.bytedance.bdp.appbase.meta.contextservice.StreamLoaderService
import com.bytedance.bdp.appbase.meta.impl.pkg.LaunchCacheDAO
import com.bytedance.bdp.appbase.meta.impl.pkg.RequestType
import com.bytedance.bdp.appbase.meta.impl.pkg.TriggerType
import com.bytedance.bdp.appbase.meta.impl.pkgloader.ttapkgdecoder.TTAPkgFile
import com.bytedance.bdp.bdpbase.util.IOUtils

import java.io.File
import java.io.InputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * 包加载的整体任务类。
 *
 * 这个类派发所有的请求任务
 */
class LoadTask(
    private val context: Context,
    private val appInfo: AppInfo,
    private val requestType: RequestType
) {
    /**
     * Keyed by each package's root; a later config with the same root replaces the earlier loader.
     * Being a concurrent map, it can be iterated while release clears it without
     * ConcurrentModificationException.
     */
    private val loaders = ConcurrentHashMap<String, PackageLoader>()

    @Volatile
    private var launched = false

    /**
     * 启动LoadTask
     */
    @Throws(StreamLoaderService.LaunchException::class)
    fun launch(packagesConfig: List<MetaInfo.PackageConfig?>) {
        BdpLogger.i(TAG, "launch")
        // A null config fails here with NullPointerException before launched is set.
        packagesConfig.forEach {packConf ->
            loaders[packConf!!.root] = PackageLoader(context, requestType, appInfo, packConf)
        }

        // Set after loaders are filled, so no lookup runs on a half-filled map, and before the
        // main-package check, so a launch that fails it still leaves the task marked launched.
        launched = true

        if (loaders["__APP__"] == null) {
            throw StreamLoaderService.LaunchException(
                "__APP__",
                ErrorCode.DOWNLOAD.LOADTASK_ROOT_NOT_FOUND,
                "launch fail, main package not found"
            )
        }

        // copy本地已下载的可用包
        copyUsableLocalPackages()
    }

    /**
     * For each package whose target file is missing, searches every cached version directory for a
     * file named by the package md5 and uses the first hit.
     */
    private fun copyUsableLocalPackages() {
        BdpLogger.i(TAG, "copyUseableLocalPkg")
        val appId = appInfo.appId!!
        val launchCache = LaunchCacheDAO.getCacheAppIdDir(context, appId)
        val versionCacheDir = launchCache.getCacheVersionDir(appInfo.versionCode, requestType)
        // The lock covers the whole loop and is released in finally. Failing to get it aborts
        // launch with a LaunchException after launched is already true.
        val lock = launchCache.lock() ?: throw StreamLoaderService.LaunchException(
            null, ErrorCode.MAIN.GET_LAUNCHCACHE_FILE_LOCK_FAIL,
            "copyUseableLocalPkg get lock failed"
        )
        try {
            for (loader in loaders.values) {
                val pkgFile = loader.getPkgFile()
                if (pkgFile.exists()) {
                    BdpLogger.i(
                        TAG,
                        "pkgFile exist, no need to copy. " + pkgFile.absolutePath
                    )
                    continue
                }
                val md5 = loader.getPackageConfig().md5
                for (versionDir in launchCache.listCacheVersionDirs()) {
                    val cacheFile = versionDir.fileForPkg(md5)
                    if (cacheFile.exists()) {
                        try {
                            // Files from this version or an older one are moved; files from a
                            // newer version are copied, so that version keeps its own file.
                            // Example: with current version 5, a hit in version 3 is renamed, and
                            // a hit in version 7 is copied.
                            if (versionDir.versionCode <= versionCacheDir.versionCode) {
                                cacheFile.renameTo(pkgFile)
                            } else {
                                IOUtils.copyFile(cacheFile, pkgFile, false)
                            }
                            break
                        } catch (e: Exception) {
                            BdpLogger.e(TAG, e)
                            break
                        }
                    }
                }
            }
        } finally {
            lock.unlock()
        }
    }

    /**
     * 同步接口
     * @param path ttapkg内的文件路径
     */
    fun findFile(path: String): TTAPkgFile? {
        checkLaunched()
        val normalizedPath = normalizePath(path)
        return findLoader(normalizedPath).findFile(normalizedPath)
    }

    private fun findLoader(path: String): PackageLoader {
        val satisfyLoaders = mutableListOf<PackageLoader>()
        for (loader in loaders.values) {
            // Matching is a plain string prefix: with roots "sub" and "sub2", path "sub2/a.js"
            // matches both and the longer "sub2" wins. If nothing matches, the "__APP__" loader
            // takes the path.
            if (path.startsWith(loader.getPackageConfig().root) || path == loader.getPackageConfig().root) {
                satisfyLoaders.add(loader)
            }
        }

        // 取根路径最长（最具体）的匹配包，否则回退到主包
        return satisfyLoaders.maxByOrNull { it.getPackageConfig().root.length } ?: loaders["__APP__"]!!
    }

    /**
     * 同步接口。
     *
     * 等待解包完成。
     * @return 路径。调用方需检查其存在文件。
     */
    fun waitExtractFinish(path: String?): String? {
        checkLaunched()
        // An empty request returns null without touching any loader.
        if (path == null || path.isEmpty()) {
            return null
        }
        val normalizedPath = normalizePath(path)
        return findLoader(normalizedPath).waitExtractFinish(normalizedPath)
    }

    /**
     * 同步接口。
     *
     * 根据path，返回文件的byte[]内容。
     * 不要尝试在UI线程调用。
     */
    fun requestBytes(path: String): ByteArray? {
        BdpLogger.i(TAG, "requestBytes", path)
        checkLaunched()
        // Comparing loopers detects the main thread. logOrThrow decides whether this is raised; if
        // it only logs, the blocking read still proceeds.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            BdpLogger.logOrThrow(TAG, "should not block in main thread: $path", Throwable())
        }
        val normalizedPath = normalizePath(path)
        return findLoader(normalizedPath).requestBytes(normalizedPath)
    }

    /**
     * 返回文件的字节流。
     * 不要尝试在UI线程调用。
     */
    fun requestStream(path: String): InputStream? {
        BdpLogger.i(TAG, "requestStream", path)
        checkLaunched()
        if (Looper.getMainLooper() == Looper.myLooper()) {
            BdpLogger.logOrThrow(TAG, "should not block in waiting file stream:$path", Throwable())
        }
        val normalizedPath = normalizePath(path)
        return findLoader(normalizedPath).requestStream(normalizedPath)
    }

    /**
     * 同步接口，listTTAPkg
     *
     * @param path 目录路径
     * @return 目录path下面的文件列表
     */
    fun listTTAPkg(path: String): MutableSet<String?> {
        checkLaunched()
        val normalized = normalizePath(path)
        return findLoader(normalized).listTTAPkg(normalized)
    }

    /**
     * 目录判断接口
     *
     * @param path 路径
     * @return 目录path 是否在 ttapkg 包列表依赖中
     */
    fun isDirectoryOfPkg(path: String?): Boolean {
        checkLaunched()
        if (path.isNullOrEmpty()) return false

        val normalized = normalizePath(path)
        return findLoader(normalized).isDirectoryOfPkg(normalized)
    }

    /**
     * 释放所有包加载器并清空。
     */
    fun release() {
        for (loader in loaders.values) {
            loader.release()
        }
        loaders.clear()
    }

    /**
     * 请求的path统一去掉开头的"./"或者"/"
     */
    private fun normalizePath(origin: String): String {
        // Only one prefix is removed: "./a" and "/a" both become "a", while ".//a" and "//a" both
        // become "/a".
        return if (origin.startsWith("./")){
            origin.substring(2)
        }else if(origin.startsWith("/")){
            origin.substring(1)
        }else{
            origin
        }
    }

    private fun checkLaunched() {
        if (!launched) {
            throw IllegalStateException("Call launch() first!")
        }
    }

    /**
     * 是否已加载
     */
    fun isPkgLoaded(root: String): Boolean {
        val loader = loaders[root]
        // True only when the loader reports progress of exactly 100. An unknown root gives false,
        // and since checkLaunched is skipped, this also answers before launch.
        return loader != null && loader.getLoadProgress() == 100
    }

    /**
     * 开始加载指定包
     */
    fun startDecode(root: String, triggerType: TriggerType, listener: StreamLoadListener) {
        checkLaunched()
        BdpLogger.i(TAG, "startDecode", root, triggerType)
        // An unknown root is reported to the listener as an error with no package config, not
        // thrown, and no loader is started.
        if (loaders[root] == null) {
            listener.onStreamLoadError(
                null, false, null,
                ErrorCode.DOWNLOAD.LOADTASK_ROOT_NOT_FOUND,
                "root not found: $root"
            )
            return
        }
        loaders[root]!!.startDecode(triggerType, listener)
    }

    companion object {
        private const val TAG = "LoadTask"
    }
}
