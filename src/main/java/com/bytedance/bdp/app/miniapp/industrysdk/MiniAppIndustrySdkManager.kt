/*
 * Picks, installs and updates the on-disk industry SDK package that a mini-app process loads.
 * getCurIndustrySdkDao resolves the package once per process, in this order: a debug copy under
 * the debug dir when debugging is allowed, then the highest valid normal version, then the zip
 * bundled in assets, which is extracted into the normal dir. doUpdateTask runs under
 * mUpdateSdkLock. It compares the local version with a settings config, then downloads, md5-checks
 * and unzips a newer zip, moves it into place, and prunes old versions and other processes' temp
 * dirs. Every install unzips into a per-pid temp dir first and moves only its __dev__ subfolder
 * into the version directory.
 */
package com.bytedance.bdp.app.miniapp.industrysdk

import android.content.Context
import android.net.Uri
import android.os.Process
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.chain.Chain
import com.bytedance.bdp.appbase.debug.DebugUtil
import com.bytedance.bdp.appbase.network.client.BdpOkClient
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.util.IOUtils
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import com.bytedance.bdp.serviceapi.hostimpl.setting.BdpHostSettingService
import com.tt.miniapp.process.manage.MiniAppProcessManager
import com.tt.miniapp.settings.data.SettingsDAO
import com.tt.miniapp.settings.keys.Settings
import com.tt.miniapp.util.ChannelUtil
import com.tt.miniapphost.util.AppbrandUtil
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import okhttp3.Request

object MiniAppIndustrySdkManager {
    const val INDUSTRY_SDK_JSC_FILE_KEY = "industry_sdk_service.js"

    private var TAG = "MiniAppIndustrySdkManager"

    @Volatile
    private var curIndustrySdkDao: IndustrySdkDao? = null

    /**
     * Computed once, on first access. An "on" key in the host's bdp_industry_sdk setting decides
     * when present, with 1 meaning enabled. Otherwise the INDUSTRY_SDK_PRELOAD entry of
     * TT_TMA_SWITCH decides, and it defaults to 0 (off).
     */
    @JvmStatic
    val enablePreloadAb: Boolean by lazy {
        val json = BdpManager.getInst().getService(BdpHostSettingService::class.java).getSettingJson("bdp_industry_sdk")
        if (json != null && json.has("on")) {
            return@lazy json.optInt("on", 0) == 1
        }
        val hostApplication = (BdpManager.getInst().getService(BdpContextService::class.java)).hostApplication
        SettingsDAO.getInt(hostApplication, 0, Settings.TT_TMA_SWITCH, Settings.TmaSwitch.INDUSTRY_SDK_PRELOAD) == 1
    }

    /**
     * Flipped by compareAndSet in init, so only the first init call in a process does any work.
     */
    private val mInitState = AtomicBoolean(false)
    private val mBuiltInIndustrySdkVersion = convertBuiltInVerToVersion("01000001")
    /**
     * Code form of the bundled version. getNormalMaxVersionIndustrySdk uses it to ignore normal
     * packages older than the asset.
     */
    private val mBuiltInIndustrySdkVersionCode =
        AppbrandUtil.convertVersionStrToCode(mBuiltInIndustrySdkVersion)

    /**
     * Serializes choosing the normal package with extracting the built-in asset, so two callers
     * cannot extract into the same directory at once.
     */
    private val mLock = Any()
    /**
     * Held by the doUpdateTask chain so that only one check, download and prune pass runs at a
     * time.
     */
    private val mUpdateSdkLock = Any()
    /**
     * Guards the slow path that fills curIndustrySdkDao.
     */
    private val mCurSdkInitLock = Any()

    /**
     * Double-checked lookup. The fast path returns the cached value without locking; the locked
     * path reads the field again so that only one thread resolves and caches the package.
     */
    @JvmStatic
    fun getCurIndustrySdkDao(): IndustrySdkDao{
        var dao = curIndustrySdkDao
        if (dao != null) {
            return dao
        }
        synchronized(mCurSdkInitLock) {
            dao = curIndustrySdkDao
            if (dao == null) {
                // A debug package, when allowed and present, always wins over normal and built-in
                // ones.
                dao =
                    (BdpManager.getInst().getService(BdpContextService::class.java)).hostApplication?.let {
                        val applicationContext = it.applicationContext
                        getDebugMaxVersionIndustrySdk(applicationContext)
                            ?: getCurLatestIndustrySdkDao(applicationContext)
                    }

                curIndustrySdkDao = dao
            }
            return dao!!
        }
    }

    @JvmStatic
    fun init(context: Context, isDebug: Boolean) {
        if (!mInitState.compareAndSet(false, true)) {
            return
        }
        // In this method the update chain is started only on the debug path, after any pushed
        // debug bundle has been unpacked.
        if (isDebug) {
            prepareDebugIndustrySdk(context)
            doUpdateTask(context).start()
        }
    }

    /**
     * Installed packages live under filesDir. Scratch work goes under cacheDir via tempSdkDir.
     */
    @JvmStatic
    fun regularSdkDir(ctx: Context) = File(ctx.filesDir, "bdp/industrysdk")

    @JvmStatic
    fun tempSdkDir(ctx: Context) = File(ctx.cacheDir, "bdp/industrysdk_tmp")

    @JvmStatic
    fun debugZipFile(context: Context) =
        File(context.externalCacheDir, "industrysdk/bundle.zip")

    /**
     * Each process gets its own temp subfolder named by its pid, so concurrent processes never
     * share scratch files, and clearUselessTempDirs can spare the current one.
     */
    @JvmStatic
    fun getTempDir(context: Context) = File(tempSdkDir(context), Process.myPid().toString())

    @JvmStatic
    fun getNormalDir(context: Context) = File(regularSdkDir(context), "normal")

    @JvmStatic
    fun getDebugDir(context: Context) = File(regularSdkDir(context), "debug")

    @JvmStatic
    fun canUseDebugIndustrySdk() = DebugUtil.debug() || ChannelUtil.isLocalTest()

    /**
     * True only when MiniAppProcessManager reports that neither of the two checked processes
     * exists. Cleanup is skipped otherwise, so packages in use are not deleted.
     */
    @JvmStatic
    private fun canClearUselessIndustrySdk(context: Context)=
        !MiniAppProcessManager.getInstance().checkProcessExist(context, 2) &&
        !MiniAppProcessManager.getInstance().checkProcessExist(context, 4)

    @JvmStatic
    private fun isVersionValid(version: String): Boolean {
        val versionList = version.split('.')
        if (versionList.size != 4) {
            return false
        }
        return try {
            versionList.forEach {
                it.toLong()
            }
            true
        } catch (e: Throwable) {
            false
        }
    }

    @JvmStatic
    private fun convertBuiltInVerToVersion(builtInVersion: String): String {
        val ver = builtInVersion.toLong()
        if (ver < 1000000) {
            throw IllegalArgumentException("convertBuiltInVerToVersion builtInVersion: $builtInVersion")
        }
        val list = mutableListOf<String>()
        list.add((ver / 1000000).toString())
        list.add(((ver / 10000) % 100).toString())
        list.add(((ver / 100) % 100).toString())
        list.add((ver % 100).toString())
        return "${list[0]}.${list[1]}.${list[2]}.${list[3]}"
    }

    @JvmStatic
    private fun getCurLatestIndustrySdkDao(context: Context): IndustrySdkDao {

        synchronized(mLock) {
            val highDao = getNormalMaxVersionIndustrySdk(context)
            // No normal package at or above the built-in version exists, so the bundled asset is
            // extracted into the normal dir under the built-in version.
            return if (highDao == null) {
                val builtInDao = IndustrySdkDao(
                    context, mBuiltInIndustrySdkVersion, IndustrySdkDao.VersionType.normal
                )
                copyBuiltInSdkToNormal(context, builtInDao)
                builtInDao
            } else {
                highDao
            }
        }
    }

    /**
     * Returns null when debugging is not allowed, or when no debug subfolder has a valid four-part
     * version name.
     */
    @JvmStatic
    private fun getDebugMaxVersionIndustrySdk(
        context: Context
    ): IndustrySdkDao? {
        if (!canUseDebugIndustrySdk()) {
            return null
        }
        var highDao: IndustrySdkDao? = null
        // listFiles returns null if the directory is missing, and the safe call then skips the
        // loop.
        getDebugDir(context).listFiles(
            FileFilter {
                it.isDirectory
            }
        )?.forEach {
            val version  = it.name
            if (isVersionValid(version)) {
                val dao = IndustrySdkDao(context, version, IndustrySdkDao.VersionType.debug)
                // The comparison is a strict greater-than, so among folders with equal codes the
                // first one listed is kept.
                if(highDao == null || dao!!.versionCode > highDao!!.versionCode){
                    highDao = dao
                }
            }
        }
        return highDao
    }


    @JvmStatic
    private fun getNormalMaxVersionIndustrySdk(context: Context): IndustrySdkDao? {
        var highDao: IndustrySdkDao? = null
        getNormalDir(context).listFiles(
            FileFilter {
                it.isDirectory
            }
        )?.forEach {
            val version  = it.name
            if (isVersionValid(version)) {
                val dao = IndustrySdkDao(context, version, IndustrySdkDao.VersionType.normal)
                if(highDao == null || dao!!.versionCode > highDao!!.versionCode){
                    highDao = dao
                }
            }
        }

        // A normal package below the bundled version counts as absent. For example, with only an
        // older normal folder on disk, the caller falls back to extracting the asset.
        return if (highDao == null || highDao!!.versionCode < mBuiltInIndustrySdkVersionCode) {
            null
        } else {
            highDao
        }
    }

    /**
     * Returns true only when the asset's __dev__ folder was renamed into the version directory.
     */
    @JvmStatic
    private fun copyBuiltInSdkToNormal(
        context: Context,
        dao: IndustrySdkDao
    ): Boolean {
        // The nanoTime suffix keeps repeated attempts in the same process from reusing a file
        // name.
        val tmp = File(getTempDir(context), "${mBuiltInIndustrySdkVersion}_${System.nanoTime()}.zip")
        tmp.parentFile?.mkdirs()
        IOUtils.copyAssets(
            context,
            "__industry__.zip",
            tmp.absolutePath
        )
        if (!tmp.exists()) {
            BdpLogger.e(
                TAG,
                "copyBuiltInSdkToNormal copy asset file failed!!"
            )
            return false
        }
        val tmpDir = File(getTempDir(context), "${tmp.name}.dir")
        try {
            IOUtils.unZipFolder(
                tmp.absolutePath,
                tmpDir.absolutePath
            )
        } catch (ignored: Throwable) {
            BdpLogger.e(
                TAG,
                "copyBuiltInSdkToNormal unZip failed",
                ignored
            )
            tmp.delete()
            return false
        }
        tmp.delete()
        // Only the __dev__ folder is kept. Anything else in the archive disappears when tmpDir is
        // deleted below.
        val tmpDevDir = File(tmpDir, "__dev__")
        val destDir = dao.dir
        // Creates the destination's parent chain, which the rename needs in order to land.
        destDir.mkdirs()
        val renameRet = tmpDevDir.renameTo(destDir)
        if (!renameRet) {
            BdpLogger.e(
                TAG,
                "copyBuiltInSdkToNormal rename from temp dir fail, destDir:",
                destDir.absolutePath,
                " tempDevDir:",
                tmpDevDir.absolutePath
            )
        }
        // 不论如何, 直接删除解压目录
        IOUtils.delete(tmpDir)
        // rename成功, 才能算解压成功
        return renameRet
    }

    /**
     * Returns an unstarted chain, and the caller must start it, as init does. Its result is the
     * newly installed package, or null when no update was installed.
     */
    @JvmStatic
    fun doUpdateTask(context: Context): Chain<IndustrySdkDao?>{
        return Chain.create<Unit?>()
            .postOnIO()
            .lock(mUpdateSdkLock)
            .map { _ ->
                val localDao = getCurLatestIndustrySdkDao(context)
                val newDao = checkUpdate(context, localDao)
                // Pruning runs after the download, so a freshly installed version becomes the
                // highest one kept.
                clearNormalIndustrySdk(context)
                clearUselessTempDirs(context)
                newDao
            }.unlock(mUpdateSdkLock)
    }

    /**
     * Needs a latestSDKUrl query parameter. Without one it returns a chain that simply yields
     * false.
     */
    @JvmStatic
    fun doDebugUpdateTask(context: Context, testUri: Uri): Chain<Boolean>{
        val latestSDKUrl = testUri.getQueryParameter("latestSDKUrl")

        if(latestSDKUrl != null){
            return Chain.create<Unit?>()
                .postOnIO()
                .map { _ ->
                    val file = debugZipFile(context)
                    // Clears the previous zip first, so a failed download leaves no stale bundle
                    // behind.
                    file.delete()
                    // The saved zip is the file that prepareDebugIndustrySdk unpacks when init
                    // runs with isDebug.
                    downloadSdk(latestSDKUrl, file)
                }
        }else{
            return Chain.simple(false)
        }
    }

    private fun prepareDebugIndustrySdk(context: Context) {
        if (!canUseDebugIndustrySdk()) {
            BdpLogger.i(
                TAG,
                "skip prepareDebugIndustrySdk, not debuggable"
            )
            return
        }
        // Wipes every existing debug package first, so only the currently pushed bundle can be
        // chosen.
        IOUtils.delete(getDebugDir(context))

        val pushedIndustrySdkFile = debugZipFile(context)
        if (!pushedIndustrySdkFile.exists()) {
            BdpLogger.i(
                TAG,
                "skip pushedIndustrySdkFile, file not exist"
            )
            return
        }
        BdpLogger.i(
            TAG,
            "found pushed base bundle file, try unzip it"
        )
        val tmpDir = File(
            getTempDir(context),
            "pushed_${System.nanoTime()}.dir"
        )
        try {
            IOUtils.unZipFolder(
                pushedIndustrySdkFile.absolutePath,
                tmpDir.absolutePath
            )
        } catch (ignored: Throwable) {
            IOUtils.delete(tmpDir)
            BdpLogger.e(
                TAG,
                "prepareDebugIndustrySdk unZip failed",
                ignored
            )
            return
        }
        val tmpDevDir = File(tmpDir, "__dev__")
        val basebundleCheckFile = File(tmpDevDir, "basebundlecheck")

        // basebundlecheck inside __dev__ holds the version in compact numeric form. It is
        // converted below into the four-part folder name.
        val version = IOUtils.readString(basebundleCheckFile.absolutePath, "utf-8")
        val builtInVersion = convertBuiltInVerToVersion(version!!)
        val dao = IndustrySdkDao(context, builtInVersion, IndustrySdkDao.VersionType.debug)
        val destDir = dao.dir
        destDir.mkdirs()

        val success = tmpDevDir.renameTo(destDir)
        if (!success) {
            BdpLogger.e(
                TAG,
                "prepareDebugIndustrySdk rename from temp dir fail, destDir:",
                destDir.absolutePath,
                " tempDevDir:",
                tmpDevDir.absolutePath
            )
        }

        IOUtils.delete(tmpDir)
        BdpLogger.e(
            TAG,
            "prepareDebugIndustrySdk unZip success!"
        )
    }

    /**
     * Returns a downloaded package only when the settings config is present, valid and newer than
     * the local one. Otherwise it returns null.
     */
    @JvmStatic
    private fun checkUpdate(context: Context, dao: IndustrySdkDao?): IndustrySdkDao? {
        BdpLogger.i(TAG, "check update")
        val configJsonObject = SettingsDAO.getJSONObject(
            context, Settings.BDP_INDUSTRY_SDK_CONFIG
        )
        if (configJsonObject == null) {
            BdpLogger.e(
                TAG, "checkUpdate failed, settings config is null."
            )
            return null
        }
        val configVersionInfo = DownloadIndustrySdkInfo(
            configJsonObject
        )
        if (configVersionInfo.isInvalid) {
            BdpLogger.e(
                TAG, "checkUpdate failed, settings config is invalid:" + configJsonObject
            )
            return null
        }

        // Equal codes count as up to date, so a download happens only when the config's
        // versionCode is strictly greater.
        return if (dao!!.versionCode >= configVersionInfo.versionCode) {
            BdpLogger.e(
                TAG,
                "checkUpdate failed, versionInfo curLocalSdkInfo:" + dao.version + " >= configVersionCode:" + configVersionInfo.version
            )
            null
        } else {
            downloadNormalSdk(context, configVersionInfo)
        }
    }

    @JvmStatic
    private fun clearNormalIndustrySdk(context: Context) {
        if (!canClearUselessIndustrySdk(context)) {
            // 如果微应用进程有存活, 则不清理
            BdpLogger.i(
                TAG,
                "clearIndustrySdk micro process is exist."
            )
            return
        }
        BdpLogger.i(TAG, "clearIndustrySdk start")
        // With no normal package at or above the built-in version, nothing is pruned.
        val highDao = getNormalMaxVersionIndustrySdk(context) ?: return
        // 清理低版本的 sdk 包, 并清理非法的目录
        getNormalDir(context).listFiles(
            FileFilter {
                it.isDirectory
            }
        )?.forEach {
            val version = it.name
            if (!isVersionValid(version)) {
                IOUtils.delete(it)
            }
            val dao = IndustrySdkDao(context, version, IndustrySdkDao.VersionType.normal)
            // 当前正在使用的版本不删除
            if (highDao.versionCode > dao.versionCode) { // 删除低版本的包
                if (curIndustrySdkDao == null || curIndustrySdkDao!!.versionCode != dao.versionCode) {
                    IOUtils.delete(dao.dir)
                }
            }
        }
    }

    @JvmStatic
    private fun clearUselessTempDirs(context: Context) {
        BdpLogger.i(TAG, "clearUselessTempDirs")

        if (!canClearUselessIndustrySdk(context)) {
            BdpLogger.i(
                TAG,
                "clearUselessTempDirs micro process is exist."
            )
            return
        }
        val curPid = Process.myPid()
            .toString()
        // Removes every other pid's scratch folder; the current process's folder is kept.
        tempSdkDir(context).listFiles(FileFilter { file ->

            file.isDirectory && file.name != curPid
        })?.forEach {
            BdpLogger.i(TAG, "delete temp dir: $it")
            IOUtils.delete(it)
        }
    }

    /**
     * Blocking download that writes the response body into saveTo. It returns true only after the
     * whole body was copied, and on any exception it deletes the partial file and returns false.
     */
    @JvmStatic
    private fun downloadSdk(urlString: String, saveTo: File): Boolean{
        BdpLogger.i(TAG, "downloadSdk start")
        var inputStream: BufferedInputStream? = null
        var outputStream: BufferedOutputStream? = null
        try {
            val call = BdpOkClient.getInternalClient().C()
                .a(STREAM_DOWNLOAD_TIMEOUT, TimeUnit.MILLISECONDS)
                .c(STREAM_DOWNLOAD_TIMEOUT, TimeUnit.MILLISECONDS)
                .b(STREAM_DOWNLOAD_TIMEOUT, TimeUnit.MILLISECONDS)
                .c()
                .a(
                    Request.a_2()
                        .a(urlString)
                        .c()
                )
            val response = call.execute()
            if (!response.d()) {
                BdpLogger.e(
                    TAG, "downloadSdk zip file failed net code:", response.c(), " msg:", response.c()
                )
                return false
            }
            // A response without a body counts as a failure.
            val body = response.h() ?: return false
            saveTo.parentFile?.mkdirs()
            // Ensures the file holds only this download's bytes.
            saveTo.delete()

            inputStream = BufferedInputStream(body.d())
            outputStream = BufferedOutputStream(FileOutputStream(saveTo.absolutePath))
            IOUtils.copy(inputStream, outputStream)
            return true
        } catch (e: Throwable){
            BdpLogger.e(TAG, "downloadSdk zip file or save failed:", e)
            saveTo.delete()
            return false
        } finally {
            // Flushes and closes on every path, including after an exception, so no buffered bytes
            // or file handles are left open.
            outputStream?.flush()
            IOUtils.close(inputStream)
            IOUtils.close(outputStream)
        }
    }

    /**
     * Pipeline: download to a temp zip, check its md5 prefix, unzip into a sibling .dir, then move
     * __dev__ into the version folder. Any failed step returns null.
     */
    @JvmStatic
    private fun downloadNormalSdk(context: Context, newVersionInfo: DownloadIndustrySdkInfo): IndustrySdkDao? {
        BdpLogger.i(TAG, "downloadNormalSdk start")
        val tmp = File(getTempDir(context), "${newVersionInfo.version}_${System.nanoTime()}.zip")
        val isDownloadSucceed = downloadSdk(newVersionInfo.downloadUrl, tmp)
        if (!isDownloadSucceed){
            BdpLogger.i(
                TAG,
                "downloadNormalSdk failed"
            )
            return null
        }
        val isFileVerify = this.fileVerify(tmp, newVersionInfo.md5)
        if (!isFileVerify) {
            BdpLogger.e(
                TAG,
                "fileVerify md5 verify failed."
            )
            return null
        }

        val tmpDir = File(getTempDir(context), "${tmp.name}.dir")
        try {
            IOUtils.unZipFolder(
                tmp.absolutePath,
                tmpDir.absolutePath
            )
        } catch (ignored: Throwable) {
            BdpLogger.e(
                TAG,
                "downloadNormalSdk unZip failed",
                ignored
            )
            return null
        } finally {
            // The zip is deleted whether or not unzipping succeeds.
            tmp.delete()
        }
        val dao = IndustrySdkDao(context, newVersionInfo.version, IndustrySdkDao.VersionType.normal)
        val tmpDevDir = File(tmpDir, "__dev__")
        val destDir = dao.dir
        destDir.mkdirs()
        val renameRet = tmpDevDir.renameTo(destDir)
        if (!renameRet) {
            BdpLogger.e(
                TAG,
                "downloadNormalSdk rename from temp dir fail, destDir:",
                destDir.absolutePath,
                " tempDevDir:",
                tmpDevDir.absolutePath
            )
        }
        IOUtils.delete(tmpDir)
        // The package is returned only if the rename succeeded. The temp folder is deleted either
        // way.
        return if (renameRet) dao else null
    }

    /**
     * Compares the file's md5 with the configured value as a prefix, ignoring case. For example, a
     * configured "ABC1234" matches a file md5 starting "abc1234". A 6-character or empty value is
     * always rejected.
     */
    @JvmStatic
    private fun fileVerify(file: File, md5: String): Boolean {
        return try {
            val fileMd5 = IOUtils.fileMd5(file)!!.lowercase(Locale.getDefault())
            val verifyMd5 = md5.lowercase(Locale.getDefault())
            if (fileMd5.startsWith(verifyMd5) && verifyMd5.length >= 7) {
                return true
            }
            BdpLogger.i(
                TAG,
                "fileVerify md5 verify failed fileMd5:" + fileMd5 + " verifyMd5:" + verifyMd5
            )
            false
        } catch (e: Throwable) {
            BdpLogger.i(
                TAG,
                " tmpFile exist:",
                file.exists(),
                ";tmpFile parent exist:",
                file.parentFile?.exists(),
                ";length:",
                file.length(),
                ";fileVerify err:",
                e
            )
            false
        }
    }

    /**
     * Ten seconds in milliseconds, passed three times to the download client builder.
     */
    private val STREAM_DOWNLOAD_TIMEOUT = 10000L
}
