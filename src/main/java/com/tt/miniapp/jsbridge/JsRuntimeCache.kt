/*
 * Keeps ready JavaScript runtimes (TMARuntime) so a mini-app launch can skip engine start-up. It
 * holds two kinds of runtime: one idle runtime built against the best base bundle, and per-package
 * runtimes keyed by cachePkgId that already have the package's predefine scripts evaluated.
 * preloadIdleJsc and preloadAppJsc fill these on background chains, and takeJsRuntime drains them
 * in the order cached, then idle, then freshly created, checking base bundle version and error
 * marks. The map is guarded by its own monitor and the idle slot by the object's monitor.
 * notifyTTWebViewReady sets a one-way flag that makes existing and later runtimes call
 * initV8pipeId.
 */
package com.tt.miniapp.jsbridge

import android.os.SystemClock
import com.bytedance.bdp.app.miniapp.basebundle.MiniAppBaseBundleManager
import com.bytedance.bdp.app.miniapp.industrysdk.MiniAppIndustrySdkManager
import com.bytedance.bdp.app.miniapp.pkg.app.MiniAppFileDao
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.chain.CancelEvent
import com.bytedance.bdp.appbase.chain.Chain
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.schema.SchemaInfo
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import com.bytedance.unisus.uniservice.base_bundle.IBaseBundleModel
import com.he.jsbinding.JsEngine
import com.tt.miniapp.settings.data.SettingsDAO
import com.tt.miniapp.settings.keys.Settings
import org.json.JSONObject
import kotlin.math.max
import kotlin.math.min

object JsRuntimeCache {

    const val TAG = "JsRuntimeCache"

    /**
     * Recorded on a freshly created runtime when the idle runtime was dropped for a base bundle
     * version mismatch in takeJsRuntime.
     */
    const val MISMATCH_BASE_BUNDLE_NO_CACHE = "mismatch_base_bundle_no_cache"

    /**
     * Recorded on the idle runtime when a cached per-package runtime was dropped for a base bundle
     * version mismatch.
     */
    const val MISMATCH_BASE_BUNDLE_DOWNGRADE = "mismatch_base_bundle_downgrade"

    // access-ordered, so the first entry is the least recently used runtime
    private val mJsRuntimeMap = LinkedHashMap<String, TMARuntime>(
        0, 0.75f, true
    )

    /**
     * Chain lock held from lock(mMapLock) to unlock(mMapLock) in preloadAppJsc, so the lookup,
     * eviction, creation and insertion for one preload run as a unit.
     */
    private val mMapLock = Any()

    /**
     * The single runtime not yet bound to a package. preloadIdleJsc sets it, takeJsRuntime hands
     * it out and clears it, and clearJsRuntimeCache releases it; all writes are under
     * synchronized(this).
     */
    private var mIdeJsRuntime: TMARuntime? = null

    /**
     * Once true it never goes back to false. Runtimes created afterwards read it to call
     * initV8pipeId themselves, because the loop in notifyTTWebViewReady only reaches runtimes that
     * already exist.
     */
    private var isTTWebViewReady = false

    @JvmStatic
    fun notifyTTWebViewReady() {
        // The fast check avoids posting a task when the flag is already set. It is checked again
        // inside the task because several calls can post before the first task runs.
        if (isTTWebViewReady) {
            return
        }
        BdpPool.postLogic(Runnable {
            if (isTTWebViewReady) {
                return@Runnable
            }
            isTTWebViewReady = true
            // The idle runtime and every cached runtime get initV8pipeId here exactly once; the
            // flag stops a second pass.
            mIdeJsRuntime?.initV8pipeId()
            synchronized(mJsRuntimeMap) {
                for ((_, runtime) in mJsRuntimeMap) {
                    runtime.initV8pipeId()
                }
            }
        })
    }

    /**
     * Double-checked creation: the outer check skips the lock when a runtime exists, and the inner
     * one stops two concurrent callers from building two. It returns before the runtime is ready.
     */
    @JvmStatic
    fun preloadIdleJsc() {
        if (mIdeJsRuntime == null) {
            synchronized(this) {
                if (mIdeJsRuntime == null) {
                    mIdeJsRuntime = createIdleJsc()
                }
            }
        }
    }

    /**
     * Creates the runtime synchronously and returns it at once, while an IO chain waits for
     * jscReady. That chain then calls initV8pipeId if the flag is set and, when the AB switch is
     * on, runs the industry SDK. Failures are only logged, so callers get the runtime either way;
     * preloadAppJsc also uses this to start each package runtime.
     */
    private fun createIdleJsc(): TMARuntime {
        val hostApplication =
            BdpManager.getInst().getService(BdpContextService::class.java).hostApplication
        val newestBaseModel =
            MiniAppBaseBundleManager.selectBestBaseBundle(hostApplication)
        val idleJsc = TMARuntime.create(hostApplication, newestBaseModel, false)
        Chain.create().postOnIO()
            .join {
                return@join idleJsc.jscReady()
            }
            .join { event ->
                event?.run {
                    // Rethrowing turns a readiness failure into the throwable that certain logs.
                    throw this
                }
                if (isTTWebViewReady) {
                    idleJsc.initV8pipeId()
                }
                // With the switch on, the chain waits for exeIndustrySdk and rethrows its failure;
                // otherwise the null event passes through.
                if (MiniAppIndustrySdkManager.enablePreloadAb) {
                    return@join idleJsc.exeIndustrySdk().map { throwable ->
                        throwable?.run {
                            throw this
                        }
                        null
                    }
                }
                return@join Chain.simple(event)
            }
            .certain { _, throwable ->
                if (throwable != null) {
                    BdpLogger.e(TAG, "#createIdleJsc (failed) jsc=$idleJsc", throwable)
                } else {
                    BdpLogger.i(TAG, "#createIdleJsc (success) jsc=$idleJsc")
                }
            }.start()
        return idleJsc
    }


    //<editor-fold desc="Append">

    private val allowPreloadAppJsCount by lazy {
        // Evaluated once on first use and clamped to 0..5, so a setting of 8 gives 5 and -2 gives
        // 0. It caps how many per-package runtimes the map holds.
        val hostApplication =
            BdpManager.getInst().getService(BdpContextService::class.java).hostApplication
        min(
            5,
            max(
                0,
                SettingsDAO.getInt(
                    hostApplication,
                    3,
                    Settings.BDP_PRELOAD_CONFIG,
                    Settings.BdpPreloadConfig.PRELOAD_APP_JSRUNTIME_COUNT
                )
            ),
        )
    }

    private var canSupportPredefine = true

    /**
     * Reads the page's packages on IO and collects each package's predefine files. It then reuses
     * or creates the runtime for cachePkgId, stores it in the map, and evaluates the files not yet
     * injected into that runtime. Every failure ends in the final certain log, so the caller
     * learns nothing directly.
     */
    @JvmStatic
    fun preloadAppJsc(pagePath: String, fileDao: MiniAppFileDao) {
        if (allowPreloadAppJsCount <= 0) {
            BdpLogger.e(
                TAG,
                "#preloadAppJsc (return: setting) allowPreloadAppJsCount=$allowPreloadAppJsCount pagePath=$pagePath"
            )
            return
        }
        if (!canSupportPredefine) {
            BdpLogger.e(
                TAG,
                "#preloadAppJsc (return: not support predefine) appId=${fileDao.metaInfo.appId}"
            )
            return
        }
        BdpLogger.i(TAG, "#preloadAppJsc (start) appId=${fileDao.metaInfo.appId}")
        // Maps a package root to (file name, bytes) pairs. It is filled on the IO step and pruned
        // of roots already injected before evaluation.
        val defineFileMap = HashMap<String, ArrayList<Pair<String, ByteArray>>>()
        Chain.create().postOnIO()
            .map {
                // preload-modules.json sits in the main package and maps a package root to an
                // array of file names. A root missing from the JSON gets no entry; a root whose
                // listed files are all absent gets an empty list.
                val pkgInfoList = fileDao.getPkgInfoDependByPageUrl(pagePath)
                val mainPkg = pkgInfoList.find { it.isMain }
                if (mainPkg == null) {
                    // A CancelEvent ends the chain, and certain logs it as an error.
                    throw CancelEvent("can not found main reader")
                }
                val mainPkgReader =
                    fileDao.getPkgReaderAndCached(mainPkg) ?: throw CancelEvent("can not found main reader")

                val preloadedModulesStr = mainPkgReader.getFileData("preload-modules.json")
                    ?: throw CancelEvent("can not found preload modules json")

                val preloadModuleJson = JSONObject(String(preloadedModulesStr))

                for (pkg in pkgInfoList) {
                    val defineList = preloadModuleJson.optJSONArray(pkg.root) ?: continue
                    val sourceList =
                        ArrayList<Pair<String, ByteArray>>().apply { defineFileMap[pkg.root] = this }
                    val count = defineList.length()
                    for (index in 0 until count) {
                        val defineFileName = defineList.optString(index)
                        // Empty names and files missing from the package are skipped without
                        // logging.
                        if (defineFileName.isNullOrEmpty()) continue
                        val preloadJsByte =
                            fileDao.getPkgReaderAndCached(pkg).getFileData(defineFileName) ?: continue
                        sourceList.add(Pair(defineFileName, preloadJsByte))
                    }
                }

                return@map defineFileMap
            }
            .lock(mMapLock)
            .map {
                // A runtime already stored for this package is passed on, and only a null result
                // leads to a new runtime being built in nullJoin.
                synchronized(mJsRuntimeMap) {
                    var iterator = mJsRuntimeMap.entries.iterator()
                    while (iterator.hasNext()) {
                        val jsc = iterator.next()
                        if (jsc.key == fileDao.cachePkgId) {
                            return@map jsc.value
                        }
                    }
                    return@map null
                }
            }
            .nullJoin {
                // release the least recently used cached runtime once the limit is reached
                val jsc = synchronized(mJsRuntimeMap) {
                    // With a limit of 2 and two entries, the first (least recently used) entry is
                    // removed here. It is released after the map monitor is left.
                    if (mJsRuntimeMap.size >= allowPreloadAppJsCount) {
                        val iterator = mJsRuntimeMap.entries.iterator()
                        if (iterator.hasNext()) mJsRuntimeMap.remove(iterator.next().key) else null
                    } else {
                        null
                    }
                }
                jsc?.release()
                // Each package gets its own new runtime; the idle slot is not used.
                val appJsc = createIdleJsc()
                // The probe returns an object carrying subPackageRoot only when a global pushQueue
                // exists as an empty object with an insert function; otherwise it returns an
                // object with just an error key.
                appJsc.exeInJsc("resetDefine", JsEngine.ScopeCallback { jsScopedContext ->
                    val result = jsScopedContext.eval(
                        "(function(defineCallback, exportGetPermissionCallback, exportInsertHtmlHandler, exportSubPackageRoot){" +
                                "let toQuery='pushQueue';let key='__bdp_jsc_database__';let globalVar=globalThis.hasOwnProperty(key)?globalThis[key]:this;" +
                                "if(globalVar[toQuery]!==null&&typeof globalVar[toQuery]==='object'&&typeof globalVar[toQuery].insert==='function'&&globalVar[toQuery].length===0){" +
                                "return{define:defineCallback,getPermission:exportGetPermissionCallback,insertHtml:exportInsertHtmlHandler,subPackageRoot:exportSubPackageRoot};}" +
                                "return{error:key+' '+toQuery+' not found.'};});",
                        "resetDefine"
                    )
                    val defineObj = jsScopedContext.getObject(result)
                    jsScopedContext.pop()
                    // True exactly when the returned object has a subPackageRoot key.
                    canSupportPredefine =
                        defineObj.keys.filter { it == "subPackageRoot" }.size == 1
                })
                    .map mapFun2@{ event ->
                        event?.run {
                            throw this
                        }
                        if (!canSupportPredefine) {
                            // A null result makes the next step throw CancelEvent, so a runtime
                            // that fails the probe is never put in the map.
                            return@mapFun2 null
                        }
                        appJsc.apply {
                            // Starts the new runtime's injection record from nothing, so every
                            // collected root is injected.
                            predefinePkgRoot.clear()
                            predefineJsExeDurationMs = 0
                        }
                    }
            }
            .map { appJsc ->
                if (appJsc == null) {
                    throw CancelEvent("not support predefine")
                }
                // Stored under cachePkgId, the same key takeJsRuntime removes.
                appJsc.bindMiniFileDao(fileDao)
                synchronized(mJsRuntimeMap) {
                    mJsRuntimeMap[fileDao.cachePkgId] = appJsc
                }
                appJsc
            }
            .unlock(mMapLock)
            .join { appJsc ->
                Chain.create().lock(appJsc)
                    .map {
                        // skip packages whose predefine js was already injected into this runtime
                        val iterator = defineFileMap.entries.iterator()
                        while (iterator.hasNext()) {
                            val entry = iterator.next()
                            if (appJsc.predefinePkgRoot.containsKey(entry.key)) {
                                iterator.remove()
                            }
                        }
                    }
                    .join inject@{
                        // Every collected root was already injected, so nothing is evaluated.
                        if (defineFileMap.isEmpty()) {
                            // 无法预加载js
                            return@inject Chain.simple(null)
                        }
                        return@inject appJsc.exeInJsc(
                            "inject predefine js",
                            JsEngine.ScopeCallback { jsScopedContext ->
                                val startExeTimeSpan = SystemClock.elapsedRealtime()
                                // For each root, predefinePkgRoot records (files evaluated, total
                                // bytes). A file that throws is logged and skipped: with three
                                // files where one throws and the others are 100 and 200 bytes, the
                                // entry is (2, 300). pop drops each eval result, and the duration
                                // adds up across preloads.
                                for (entry in defineFileMap) {
                                    var successFile = 0
                                    var successFileSize = 0L
                                    for (defineFile in entry.value) {
                                        try {
                                            jsScopedContext.eval(defineFile.second, defineFile.first)
                                            jsScopedContext.pop()
                                            successFile++
                                            successFileSize += defineFile.second.size
                                        } catch (throwable: Throwable) {
                                            appJsc.logError(
                                                TAG,
                                                "#preloadAppJsc (inject predefine js error) file=$defineFile",
                                                throwable
                                            )
                                        }
                                    }
                                    appJsc.predefinePkgRoot.put(
                                        entry.key,
                                        Pair(successFile, successFileSize)
                                    )
                                }
                                appJsc.predefineJsExeDurationMs += SystemClock.elapsedRealtime() - startExeTimeSpan
                            })
                            .runOnAsync()
                            .map { event ->
                                event?.run {
                                    throw this
                                }
                                null
                            }
                    }
                    .unlock(appJsc)
            }
            .certain { _, throwable ->
                if (throwable != null) {
                    BdpLogger.e(TAG, "#preloadAppJsc (catch error)", throwable)
                } else {
                    BdpLogger.i(TAG, "#preloadAppJsc (success)")
                }
            }.start()
    }
    //</editor-fold>

    @JvmStatic
    fun existReady(schemaInfo: SchemaInfo): Boolean {
        // Returns true if the idle runtime is ready. Otherwise only the first map entry whose key
        // starts with appId and ends with versionType.name decides, even if a later matching entry
        // is ready.
        mIdeJsRuntime?.apply {
            if (isJscReady) {
                return true
            }
        }
        return synchronized(mJsRuntimeMap) {
            for (entry in mJsRuntimeMap.entries) {
                if (!entry.key.startsWith(schemaInfo.appId) || !entry.key.endsWith(schemaInfo.versionType.name)) {
                    continue
                }
                return@synchronized entry.value.isJscReady
            }
            return@synchronized false
        }
    }

    @JvmStatic
    fun existAvailable(schemaInfo: SchemaInfo): Boolean {
        // The idle runtime counts whether or not it is ready; so does any map key matching by
        // appId prefix and versionType.name suffix.
        mIdeJsRuntime?.apply {
            return true
        }
        synchronized(mJsRuntimeMap) {
            for (entry in mJsRuntimeMap.entries) {
                if (!entry.key.startsWith(schemaInfo.appId) || !entry.key.endsWith(schemaInfo.versionType.name)) {
                    continue
                }
                return true
            }
            return false
        }
    }

    /**
     * Tries the cached runtime for cachePkgId, then the idle runtime, then creates one. A cached
     * or created runtime may still be warming up when returned, and the map and idle slot are not
     * refilled here.
     */
    @JvmStatic
    fun takeJsRuntime(
        fileDao: MiniAppFileDao,
        baseBundle: IBaseBundleModel,
        debug: Boolean
    ): TMARuntime {
        if (debug) {
            return createDebugRuntime(fileDao, baseBundle)
        }
        BdpLogger.i(
            "important_key_log",
            "takeJsRuntime bundleVersion:",
            baseBundle.versionInfo.updateVersionStr
        )
        // 1. 获取预加载/缓存的jsc
        var missCacheReason: String? = null
        val cachePkgId = fileDao.cachePkgId
        synchronized(mJsRuntimeMap) {
            // Removing before the checks means a runtime rejected for version or error is released
            // and never left in the map, and a returned one belongs to the caller alone.
            var cacheJsc = mJsRuntimeMap.remove(cachePkgId)
            cacheJsc?.apply {
                // 1.1 预加载/缓存版本不一致
                if (baseBundle.getVersionInfo().getUpdateVersionStr() != cacheJsc.baseBundle.versionInfo.updateVersionStr) {
                    cacheJsc.logError(
                        TAG,
                        "#takeJsRuntime (return: map baseBundle version not same) cacheVersion=${cacheJsc.baseBundle.versionInfo.updateVersionStr} newestVersion=${baseBundle.versionInfo.updateVersionStr}"
                    )
                    cacheJsc.release()
                    missCacheReason = MISMATCH_BASE_BUNDLE_DOWNGRADE
                } else if (cacheJsc.errorEvent != null) {
                    // 1.2 预加载/缓存有错误标记的
                    cacheJsc.logError(
                        TAG,
                        "#takeJsRuntime (return: map cache has error)",
                        cacheJsc.errorEvent
                    )
                    cacheJsc.release()
                } else {
                    // 1.3 可使用的预加载/缓存jsc
                    return cacheJsc
                }
            }
        }

        // 2. 获取预加载的空闲jsc
        val ideJsc = synchronized(this) {
            // Taking and clearing the idle slot under one lock stops two callers from getting the
            // same runtime.
            mIdeJsRuntime.also {
                mIdeJsRuntime = null
            }
        }
        if (ideJsc != null) {
            // 2.1 预加载版本不一致
            if (ideJsc.baseBundle.versionInfo.updateVersionStr != baseBundle.versionInfo.updateVersionStr) {
                ideJsc.logError(
                    TAG,
                    "#takeJsRuntime (return: baseBundle version not same) cacheVersion=${ideJsc.baseBundle.versionInfo.updateVersionStr} newestVersion=${baseBundle.versionInfo.updateVersionStr}"
                )
                ideJsc.release()
                missCacheReason = MISMATCH_BASE_BUNDLE_NO_CACHE
            } else if (ideJsc.errorEvent != null) {
                // 2.2 预加载有错误标记的
                ideJsc.logError(
                    TAG,
                    "#takeJsRuntime (return: cache has error)",
                    ideJsc.errorEvent
                )
                ideJsc.release()
            } else {
                // 2.3 可使用的空闲jsc
                if (missCacheReason == MISMATCH_BASE_BUNDLE_DOWNGRADE) {
                    ideJsc.logInfo(TAG, "#takeJsRuntime (miss predefine)")
                    ideJsc.missCacheReason = missCacheReason
                }
                return ideJsc.apply {
                    bindMiniFileDao(fileDao)
                }
            }
        }
        // 3. 创建
        val appJsc = TMARuntime.create(fileDao.context, baseBundle, false)
        // If the cached and idle runtimes both mismatched, the reason was overwritten to NO_CACHE
        // and is recorded here. If only the cached one mismatched and no idle runtime existed,
        // DOWNGRADE is not recorded.
        if (missCacheReason == MISMATCH_BASE_BUNDLE_NO_CACHE) {
            appJsc.missCacheReason = missCacheReason
        }
        Chain.create().postOnIO()
            .join {
                return@join appJsc.jscReady()
            }
            .map { event ->
                event?.run {
                    throw this
                }
                appJsc.bindMiniFileDao(fileDao)
                if (isTTWebViewReady) {
                    appJsc.initV8pipeId()
                }
            }
            .certain { _, throwable ->
                if (throwable != null) {
                    appJsc.logError(TAG, "#takeJsRuntime (catch error)", throwable)
                } else {
                    appJsc.logInfo(TAG, "takeJsRuntime (success)")
                }
            }.start()
        return appJsc
    }

    @JvmStatic
    fun clearJsRuntimeCache() {
        BdpLogger.i(TAG, "clear JsRuntimeCache")
        // The idle slot and the map are each cleared under their own monitor, and every runtime is
        // released. isTTWebViewReady and canSupportPredefine keep their values.
        synchronized(this) {
            mIdeJsRuntime?.release()
            mIdeJsRuntime = null
        }
        synchronized(mJsRuntimeMap) {
            mJsRuntimeMap.values.forEach {
                it.release()
            }
            mJsRuntimeMap.clear()
        }
    }

    /**
     * Skips the cache entirely, passes true where the other creations pass false, and keeps no
     * reference. It does not call initV8pipeId, unlike the creation path in takeJsRuntime.
     */
    private fun createDebugRuntime(
        fileDao: MiniAppFileDao,
        baseBundle: IBaseBundleModel
    ): TMARuntime {
        val appJsc = TMARuntime.create(fileDao.context, baseBundle, true)
        Chain.create().postOnIO()
            .join {
                return@join appJsc.jscReady()
            }
            .map { event ->
                event?.run {
                    throw this
                }
                appJsc.bindMiniFileDao(fileDao)
            }
            .certain { _, throwable ->
                if (throwable != null) {
                    appJsc.logError(TAG, "#createDebugRuntime (error)", throwable)
                } else {
                    appJsc.logInfo(TAG, "#createDebugRuntime (success)")
                }
            }.start()
        return appJsc
    }
}
