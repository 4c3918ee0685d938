/*
 * Records launch and rendering milestones for each route as JSON events and uploads them in
 * batches as "mp_page_timeline" events. Each route id owns a RouteIdData entry in a process-wide
 * map. The public hooks find that entry by an explicit id, by the current route or by the
 * cold-launch route, stamp the time on the calling thread, and queue a task through mTaskBuilder
 * that appends one event to the entry's JSONArray. flushEvent drains that array and sends it; the
 * route environment, first paint, collect end and front-end batches trigger it. routeStart must
 * create the entry before any hook can record, and collectEnd closes a route once, cancels its
 * pending timeouts and clears the current route. A cold or history launch arms a 60-second
 * double-ready timeout that ends in loadFailed; reaching double ready swaps it for a 10-second
 * timer that ends collection as Timeout unless lcp ends it first.
 */
package com.tt.miniapp.report.pagetimeline

import android.os.SystemClock

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.p

import com.bytedance.bdp.app.miniapp.base.helper.MiniAppVersionHelper
import com.bytedance.bdp.app.miniapp.basebundle.MiniAppBaseBundleService
import com.bytedance.bdp.app.miniapp.business.appstatus.contextservice.MiniAppStatusService
import com.bytedance.bdp.app.miniapp.pkg.app.MiniAppFileDao
import com.bytedance.bdp.app.miniapp.pkg.app.MiniAppMetaInfo
import com.bytedance.bdp.app.miniapp.pkg.base.PkgReader
import com.bytedance.bdp.app.miniapp.pkg.config.AppConfigParser
import com.bytedance.bdp.app.miniapp.ttwebview.TTWebShortCut
import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.base.bdptask.BdpTask
import com.bytedance.bdp.appbase.base.bdptask.ILifecycleObserver
import com.bytedance.bdp.appbase.base.log.BdpLogger
import com.bytedance.bdp.appbase.context.BdpAppContext
import com.bytedance.bdp.appbase.context.service.ContextService
import com.bytedance.bdp.appbase.exit.ExitReason
import com.bytedance.bdp.appbase.exit.ExitReasonService
import com.bytedance.bdp.bdpbase.helper.BdpAppHelper
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.bdpbase.schema.SchemaInfo
import com.bytedance.bdp.bdpbase.util.BdpPerfToolsUtils
import com.bytedance.bdp.bdpbase.util.ProcessUtil
import com.bytedance.bdp.bdpbase.util.StringUtils
import com.bytedance.bdp.serviceapi.defaults.network.BdpNetworkMetric
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpHostInfo
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpInfoService
import com.bytedance.bdp.serviceapi.hostimpl.setting.BdpHostSettingService
import com.tt.miniapp.event.Event
import com.tt.miniapp.jsbridge.JsRuntime
import com.tt.miniapp.jsbridge.JsRuntimeService
import com.tt.miniapp.launch.MiniAppLaunchConfig
import com.tt.miniapp.manager.basebundle.prettrequest.PrefetchCache
import com.tt.miniapp.monitor.thread.ThreadMonitor
import com.tt.miniapp.report.usability.UsabilityReportService
import com.tt.miniapp.settings.data.MiniAppSettingsHelper
import com.tt.miniapp.util.ActivityUtil
import com.tt.miniapp.view.webcore.WebPageCache
import com.tt.miniapphost.process.HostProcessBridge

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONArray
import org.json.JSONObject

/**
 * There is one instance per app context. Route ids, the double-ready stamps and the first-hit
 * flags belong to the instance, while the route map and the cold-boot counter in the companion are
 * shared by every instance in the process.
 */
class PageTimeline(appContext: BdpAppContext) : ContextService<BdpAppContext>(appContext) {

    /**
     * Lifecycle transitions are applied to whichever route is current when they arrive. If no
     * entry matches that id, the mark methods record nothing.
     */
    private val mAppLifecycle = object :ILifecycleObserver{
        override fun stateChanged(source: p, event: Lifecycle.Event) {
            when(event){
                Lifecycle.Event.ON_RESUME -> markEnterForeground(mCurRouteId)
                Lifecycle.Event.ON_STOP-> markEnterBackground(mCurRouteId)
                else -> {}
            }
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so mAppLifecycle
     * must stay declared above this block or a null observer would be registered.
     */
    init {
        appContext.addLifeObserver(mAppLifecycle)
    }

    /**
     * Each routeStart overwrites this with the start time passed to it, so it always holds the
     * latest route's value.
     */
    @JvmField
    var appStartTime: Long = 0L

    /**
     * These hold elapsedRealtime stamps of the two readiness signals. Each is null until its first
     * signal, is written only once per instance and is read and written under the lock on this
     * instance.
     */
    private var mAppServiceReady: Long? = null
    private var mRenderViewReady: Long? = null

    /**
     * firstRequestResult and prefetchFirstHit each clear their flag after the first call that
     * finds a route entry, so each records at most one event per instance.
     */
    private var firstCpRequest = true
    private var prefetchFirstHit = true

    private var mColdLaunchRouteId: String = ""  // 用于代码包、start 耗时的记录路由，数据均取自第一次启动

    /**
     * routeStart sets this, and collectEnd resets it to empty when it ends this route. Hooks that
     * take no route id use it, so after collection ends they find no entry and only log.
     */
    private var mCurRouteId: String = ""

    /**
     * Template for every timeline task: each event is queued through newBuilder() on this, so all
     * events share this group and its settings.
     */
    private val mTaskBuilder: BdpTask =
        BdpTask.Builder()
            .group(BdpTask.produceGroup(1))
            .nonCancel()
            .runnable(taskBuilderRunnable)
            .build()

    fun getCurRouteId(): String {
        return mCurRouteId
    }

    /**
     * hasEnterBackground stays true once set. lastChangeTimestamp moves only on a real
     * foreground-to-background switch, so repeated ON_STOP events keep the first stamp.
     * reportFirstExit runs on every stop, but firstExitReport lets only the first exit of a route
     * be recorded.
     */
    private fun markEnterBackground(routeId: String){
        val data = synchronized(mPointsMap){
            return@synchronized mPointsMap[routeId]
        }

        data?.run{
            hasEnterBackground = true
            if(curInForeground){
                curInForeground = false
                lastChangeTimestamp = System.currentTimeMillis()
            }

            reportFirstExit(this)


        }
    }

    /**
     * This is the mirror of markEnterBackground. It updates the stamp only on a real
     * background-to-foreground switch and leaves hasEnterBackground untouched.
     */
    private fun markEnterForeground(routeId: String){
        val data = synchronized(mPointsMap){
            return@synchronized mPointsMap[routeId]
        }
        data?.run {
            if(!curInForeground){
                curInForeground = true
                lastChangeTimestamp = System.currentTimeMillis()
            }
        }
    }

    companion object {
        const val TAG = "PageTimeLine"

        @JvmStatic
        fun createRouteId(): String {
            val routeId: String = BdpAppHelper.createRouteId()
            BdpLogger.i(TAG, "#createRouteId routeId=$routeId")
            return routeId
        }

        /**
         * The map is process-wide and keyed by route id. Only routeStart and collectEndOfNotReady
         * add entries, and nothing in this class removes them, so an id stays taken for the life
         * of the process. The map is concurrent, but callers still lock it so that
         * check-then-insert and the array swap in flushEvent are atomic.
         */
        private val mPointsMap = ConcurrentHashMap<String, RouteIdData>()

        @JvmStatic
        fun checkRouteIdAvailable(routeId: String): Boolean {
            synchronized(mPointsMap) {
                return !mPointsMap.containsKey(routeId)
            }
        }

        /**
         * Counts ColdBoot and History starts across every instance in the process, so the second
         * cold boot in one process reports na_cold_boot_count 2.
         */
        private val startUpCount = AtomicInteger(0)

    }

    /**
     * Starts timeline collection for a route: it registers the entry, makes the route current,
     * queues the start and environment events, and arms the double-ready timeout for cold or
     * history launches.
     */
    fun routeStart(
        routeId: String, routeType: RouteType, schemaInfo: SchemaInfo,
        startMode: String, appStartTime: Long, ipcDuration: Long, isResume: Boolean,
        startLaunchFrom: String  //启动原因
    ) {
        // A duplicate routeId is rejected under the map lock, and nothing else in the method runs,
        // so the existing route's data is left untouched.
        val data = synchronized(mPointsMap) {
            if (mPointsMap.containsKey(routeId)) {
                appContext.log.e(TAG, "#routeStart (failed: routeId exist) routeId=$routeId")
                return
            }
            RouteIdData(
                routeId,
                schemaInfo.appId
            ).also { mPointsMap[routeId] = it }
        }

        appContext.log.i(TAG, "#routeStart routeId=$routeId")

        // `now` is taken before any task is queued, so na_route_env carries the time of this call
        // rather than the time its task runs.
        val now: Long = System.currentTimeMillis()
        this.appStartTime = appStartTime

        // The monotonic clock is read here on the calling thread so that
        // na_process_active_duration measures up to the route start and not up to the moment the
        // background task runs.
        val startRealTime = SystemClock.elapsedRealtime()

        mCurRouteId = routeId

        // Only cold and history launches move the cold-launch route. Meta, package, app-config and
        // app-service hooks keep writing to that route even after a later route of another type
        // becomes current.
        if((routeType == RouteType.History || routeType == RouteType.ColdBoot)){
            mColdLaunchRouteId = routeId
        }

        // na_route_start uses the caller's appStartTime as its timestamp. Its vid list comes from
        // the host setting service in the main process and over IPC otherwise; both lookups happen
        // inside the task, off the caller's thread.
        if (!isResume) {
            mTaskBuilder.newBuilder()
                .runnable {
                    val event = JSONObject()
                    event.put("name", "na_route_start")
                    event.put("timestamp", appStartTime)
                    val common = JSONObject()
                    event.put("common", common)
                    common.put("na_mp_id", schemaInfo.appId)
                    common.put("na_route_type", routeType.name)
                    common.put(
                        "na_schema_start_page",
                        schemaInfo.startPage ?: ""
                    )
                    common.put("na_scene", schemaInfo.scene)
                    common.put("na_launch_from", schemaInfo.launchFrom)
                    common.put("na_location", schemaInfo.location)
                    common.put(
                        "na_entrance_from",
                        schemaInfo.bdpLog?.opt("entrance_form")
                    )
                    common.put(
                        "na_enter_from_merge",
                        schemaInfo.bdpLog?.opt("enter_from_merge")
                    )
                    common.put(
                        "na_enter_position",
                        schemaInfo.bdpLog?.opt("enter_position")
                    )
                    common.put("na_mp_type", schemaInfo.mpType)
                    common.put("na_mp_version_type", schemaInfo.versionType.name)
                    var vid: List<String>?
                    if(ProcessUtil.isMainProcess(appContext.applicationContext)){
                        vid = BdpManager.getInst()
                                .getService(BdpHostSettingService::class.java).exposeVids
                    }else{
                        vid = HostProcessBridge.getExposeVidListByIpc()
                    }
                    common.put("vid", StringUtils.append(vid, ","))

                    val params = JSONObject()
                    event.put("params", params)
                    params.put("start_from", "resume")

                    data.data.put(event)
                }
                .start()
        }

        // For example, the third History or ColdBoot start in a process yields 3, and every other
        // route type reports 0 without touching the counter.
        val cnt: Int = if (routeType == RouteType.History || routeType == RouteType.ColdBoot) {
            startUpCount.incrementAndGet()
        } else {
            0
        }
        // This is measured at call time: a context created at 1000 ms with routeStart at 1350 ms
        // gives 350.
        val contextCreateDuration = System.currentTimeMillis() - appContext.createTime

        mTaskBuilder.newBuilder()
            .runnable {
                val event = JSONObject()
                event.put("name", "na_route_env")
                event.put("timestamp", now)
                val common = JSONObject()
                event.put("common", common)
                common.put("na_route_type", routeType.name)
                common.put("na_ipc_duration", ipcDuration)
                common.put("na_lib_version", appContext.getService(MiniAppBaseBundleService::class.java).versionInfo.updateVersionStr)
                common.put("na_sdk_version", MiniAppVersionHelper.getFullAppSdkVersion())
                common.put("na_tt_webview_version", TTWebShortCut.getLoadSoVersionCode())
                val hostInfo: BdpHostInfo =
                    BdpManager.getInst().getService(BdpInfoService::class.java).hostInfo
                common.put("na_plugin_version", hostInfo.pluginVersion)
                val launchConfig: MiniAppLaunchConfig = appContext.getService(MiniAppStatusService::class.java).miniAppLaunchConfig

                common.put("na_context_unique_id", appContext.uniqueId)
                common.put("na_cold_boot_count", cnt)
                common.put("na_screen_split_rate", launchConfig.containerViewInitHeightRate)
                common.put("na_start_mode", startMode)
                common.put("na_settings_time", MiniAppSettingsHelper.getSettingTime())
                var duration:Long;
                // In the main process the duration is reported as -1. Elsewhere it is the route
                // start minus the process start-up time, clamped at zero; for example, 8000 minus
                // 6500 gives 1500.
                duration = if(ProcessUtil.isMainProcess(appContext.applicationContext)){
                    -1L
                }else{
                    Math.max(0L, (startRealTime - ThreadMonitor.processStartUpTimeMs))
                }
                common.put("na_process_active_duration",
                   duration)

                val params = JSONObject()
                event.put("params", params)
                params.put("context_create_duration", contextCreateDuration)
                params.put("start_launch_from", startLaunchFrom)

                data.data.put(event)
                // This flush sends na_route_env together with whatever the route had already
                // queued, such as na_route_start.
                flushEvent(routeId)
            }
            .start()

        // Arms the 60-second double-ready timeout. doubleReady or collectEnd cancels it; otherwise
        // loadFailed ends the route as ReadyTimeout.
        if (routeType == RouteType.History || routeType == RouteType.ColdBoot) {
            doubleReadyTimeoutFlush(routeId)
        }

        appContext.getService(UsabilityReportService::class.java)
            .recordAppEvent("na_route", mapOf("na_route_type" to routeType.toString()))
    }

    /**
     * Picks an exit reason in a fixed order: a specific ExitReason other than OTHERS first, then
     * the top activity name in this process, then OTHERS in the main process, and otherwise the
     * host's top activity fetched over IPC, falling back to OTHERS.
     */
    private fun reportFirstExit(data:RouteIdData){
        // This is only an early check. firstExit repeats the test under the same lock and also
        // sets the flag, so a race between two calls still records one exit.
        synchronized(data){
            if(data.firstExitReport){
                return
            }
        }

        val routeId = data.routeId
        val exitReason = appContext.getService(ExitReasonService::class.java).exitReason
        // The timestamp is captured before any lookup, so the IPC path still reports the moment of
        // exit rather than the moment the host answered.
        val ts: Long = System.currentTimeMillis()

        if(exitReason.exitReason != ExitReason.OTHERS){
            firstExit(exitReason.exitReason.value, ts,routeId)

            return
        }

        val name: String? = ActivityUtil.getTopActivityName()

        if(name != null){
            firstExit(name,ts,routeId)
            return
        }

        if(ProcessUtil.isMainProcess(appContext.applicationContext)){
            firstExit(ExitReason.OTHERS.value,ts,routeId)
            return
        }else{
            // The host query is an IPC call, so it runs on BdpPool and the lifecycle callback is
            // not blocked.
            BdpPool.execute {
                firstExit( HostProcessBridge.getHostTopActivityName() ?: ExitReason.OTHERS.value, ts, routeId )
            }
        }


    }

    /**
     * A route notification for the current route is ignored. Any other id ends collection of the
     * current route with reason Route and the given routeType as sub-reason.
     */
    fun sendAppRoute(routeId: String, routeType: String) {
        if (routeId == mCurRouteId) {
            return
        }
        collectEnd(CollectEndType.Route, routeType)
    }


    // 触发超时 flush 当前的 pageTimeline
    private fun lcpTimeoutFlush(routeId: String) {
        // If the route has no entry, nothing is scheduled and the call only logs.
        val data = synchronized(mPointsMap) { mPointsMap[routeId] }

        data?.run {
            appContext.log.i(TAG, "#lcpTimeoutFlush routeId=$routeId")
            // Ten seconds after double ready, this ends collection as Timeout. collectEnd cancels
            // lcpTimeoutGroup, so an lcp within that window ends the route as Lcp instead.
            BdpTask.Builder()
                .group(lcpTimeoutGroup)
                .delayed(10L, TimeUnit.SECONDS)
                .runnable {
                    collectEnd(
                        routeId,
                        CollectEndType.Timeout,
                        "collect lcp timeout"
                    )
                }
                .start()
            return
        }
        appContext.log.i(TAG, "#lcpTimeoutFlush (failed: no routeId exist) routeId=$routeId")
    }

    // 双 ready 超时后按加载失败处理
    private fun doubleReadyTimeoutFlush(routeId: String) {
        val data = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#doubleReadyTimeoutFlush routeId=$routeId")
            // The timer waits 60 seconds in readyTimeoutGroup. Both doubleReady and collectEnd
            // cancel that group, so it fires only when neither happens first.
            BdpTask.Builder()
                .group(readyTimeoutGroup)
                .delayed(60L, TimeUnit.SECONDS)
                .runnable {
                    loadFailed(routeId, LoadFailedType.ReadyTimeout, "doubleReady timeout")
                }
                .start()
            return
        }
        appContext.log.i(TAG, "#doubleReadyTimeoutFlush (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * The flush takes the route's array and puts a fresh empty one in its place while holding the
     * map lock, so each event is sent once. For example, three queued events go out together, and
     * a second flush with nothing new sends nothing.
     */
    private fun flushEvent(routeId: String) {
        mTaskBuilder.newBuilder()
            .runnable {
                val points: JSONArray?
                synchronized(mPointsMap) {
                    points = mPointsMap[routeId]?.run {
                        val ret = data
                        data = JSONArray()
                        return@run ret
                    }
                }
                // An unknown route or an empty array produces no upload.
                if (points == null || points.length() == 0) {
                    return@runnable
                }
                val data: String = points.toString()
                appContext.log.i(
                    TAG,
                    "#flushEvent name[mp_page_timeline] routeId=${routeId} points=${data}"
                )
                Event.builder("mp_page_timeline", null, null, null)
                    .kv("route_id", routeId)
                    .kv("points", data)
                    .flush()

                // A copy of the points is also saved locally when the perf-tools switch is on.
                if (BdpPerfToolsUtils.IS_SAVE_PAGE_TIMELINE) {
                    BdpPerfToolsUtils.savePageTimeLine(appContext.applicationContext, routeId, points)
                }
            }
            .start()
    }

    /**
     * Uses the current route. Like the other hooks, it reads the clock before queueing, so the
     * event time reflects the call and not task scheduling; with no matching entry it only logs.
     */
    fun containerCreateBegin() {
        val routeId = mCurRouteId
        val data = synchronized(mPointsMap) { mPointsMap[routeId] }

        data?.run {
            appContext.log.i(TAG, "#containerCreateBegin routeId=$routeId")
            val ts: Long = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(containerCreateBeginRunnable(ts, this))
                .start()
            return
        }
        appContext.log.i(TAG, "#containerCreateBegin (failed: no routeId exist) routeId=$routeId")
        return
    }

    fun containerCreateEnd() {
        val routeId = mCurRouteId
        val data = synchronized(mPointsMap) { mPointsMap[routeId] }

        data?.run {
            appContext.log.i(TAG, "#containerCreateEnd routeId=$routeId")
            val ts: Long = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(containerCreateEndRunnable(ts, this))
                .start()
            return
        }
        appContext.log.i(TAG, "#containerCreateEnd (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * Meta loading always belongs to the cold-launch route, not to mCurRouteId.
     */
    fun metaLoadBegin() {
        val routeId = mColdLaunchRouteId
        val data = synchronized(mPointsMap) { mPointsMap[routeId] }

        data?.run {
            appContext.log.i(TAG, "#metaLoadBegin routeId=$routeId")
            val ts: Long = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(metaLoadBeginRunnable(ts, this))
                .start()
            return
        }
        appContext.log.i(TAG, "#metaLoadBegin (failed: no routeId exist) routeId=$routeId")
    }

    fun metaLoadEnd(metaInfo: MiniAppMetaInfo) {
        val routeId = mColdLaunchRouteId
        val data = synchronized(mPointsMap) { mPointsMap[routeId] }

        data?.run {
            appContext.log.i(TAG, "#metaLoadEnd routeId=$routeId")
            val ts: Long = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(metaLoadEndRunnable(ts, metaInfo, this))
                .start()
            return
        }
        appContext.log.i(TAG, "#metaLoadEnd (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * Package timing is attributed to the cold-launch route.
     */
    fun codePkgLoadEvent(fileDao: MiniAppFileDao, startPage: String) {
        pkgLoadEvent(mColdLaunchRouteId, fileDao, startPage)
    }

    /**
     * pkgInfos[0] is the main package and pkgInfos[1] an optional sub-package; the list must hold
     * at least one element or indexing throws. The begin event is queued before any file work.
     */
    fun pkgLoadEvent(routeId: String, fileDao: MiniAppFileDao, startPage: String) {
        pkgLoadBegin(routeId)
        var mainSource = "normal"
        var subSource = "none"
        val pkgInfos = fileDao.getPkgInfoDependByPageUrl(startPage)
        // Source labels: a file on disk with a cached reader gives "memory", a file on disk
        // without one gives "local", and a missing file gives "normal" even if a reader is cached.
        val mainInMemory = fileDao.getCachedPkgReader(pkgInfos[0]) != null
        val mainExisted = fileDao.getPkgFile(pkgInfos[0]).exists()
        if (mainExisted) {
            mainSource = if (mainInMemory) "memory" else "local"
        }

        // The readers are fetched and cached only after the memory and disk checks, so those
        // checks see the state before this call.
        val mainReader = fileDao.getPkgReaderAndCached(pkgInfos[0])
        var subReader: PkgReader? = null
        if (pkgInfos.size > 1) {
            val subInMemory: Boolean = fileDao.getCachedPkgReader(pkgInfos[1]) != null
            val subExisted: Boolean = fileDao.getPkgFile(pkgInfos[1]).exists()

            subSource = if (subExisted) {
                if (subInMemory) "memory" else "local"
            } else {
                "normal"
            }
            subReader = fileDao.getPkgReaderAndCached(pkgInfos[1])
        }

        // pkgInfo is read from both readers on a background task before the head-load-end event is
        // recorded. On any failure, the message (or a fixed text) goes to the usability report and
        // the error is rethrown to the task's tryCatch handling.
        BdpTask.Builder().tryCatch().runnable {
            try {
                mainReader.pkgInfo
                subReader?.pkgInfo
                pkgHeadLoadEnd(routeId, mainSource, subSource)
            } catch (e: Throwable) {
                appContext.getService(UsabilityReportService::class.java)
                    .recordAppEvent(
                        "na_pkg_load_end", mapOf(
                            "error" to (e.message ?: "AppConfig parse error")
                        )
                    )
                throw e
            }

        }.start()
    }

    private fun pkgLoadBegin(routeId: String) {
        val data = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#pkgLoadBegin routeId=$routeId")
            val ts: Long = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(pkgLoadBeginRunnable(ts, this))
                .start()
            return
        }
        appContext.log.i(TAG, "#pkgLoadBegin (failed: no routeId exist) routeId=$routeId")
    }

    private fun pkgHeadLoadEnd(
        routeId: String,
        mainPkgLoadFrom: String,
        subPkgLoadFrom: String?
    ) {
        val data = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#pkgHeadLoadEnd routeId=$routeId")
            val ts = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(pkgHeadLoadEndRunnable(ts, mainPkgLoadFrom, subPkgLoadFrom, this))
                .start()
            return
        }
        appContext.log.i(TAG, "#pkgHeadLoadEnd (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * Records app-config readiness on the cold-launch route with the caller's duration and render
     * type.
     */
    fun appConfigReady(duration: Long, renderType: String) {
        val routeId = mColdLaunchRouteId
        val data = synchronized(mPointsMap) { mPointsMap[routeId] }

        data?.run {
            appContext.log.i(TAG, "#appConfigReady routeId=$routeId")
            val ts = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(appConfigReadyRunnable(ts, duration, renderType, this))
                .start()
            return
        }
        appContext.log.i(TAG, "#appConfigReady (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * Unlike most hooks, this one takes the route id explicitly, so JS runtime readiness can be
     * attributed to any registered route.
     */
    fun jscReady(
        routeId: String, jscDur: Long,
        jscFetchDur: Long, jscFetchFileCount: Int, jscStartDelay: Long,
        isHasOpenTimeStamp: Boolean, isColdStart: Boolean, preload: Boolean, from: String?
    ) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#jscReady routeId=$routeId jscDur=$jscDur")
            val jscReadyTime = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(
                    jscReadyRunnable(
                        jscReadyTime,
                        jscDur,
                        jscFetchDur,
                        jscFetchFileCount,
                        jscStartDelay,
                        preload,
                        from,
                        isHasOpenTimeStamp,
                        isColdStart,
                        this
                    )
                ).start()
            return
        }
        appContext.log.i(TAG, "#jscReady (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * Queues the app-service-ready event on the cold-launch route, then feeds the shared
     * double-ready check.
     */
    fun appServiceReady(duration: Long) {
        val routeId = mColdLaunchRouteId
        val data = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#appServiceReady routeId=$routeId dur=$duration")
            val ts = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(appServiceReadyRunnable(ts, duration, this))
                .start()
            val interval: Long
            // Only the first call sets the stamp. If the render view is already ready, the
            // interval is the gap since then; for example, 1250 minus 1000 gives 250 and reports
            // double ready with type Jsc. Otherwise it stays -1 and setRenderViewReady completes
            // the pair later.
            synchronized(this@PageTimeline) {
                if (mAppServiceReady != null) {
                    // This returns from the whole method, so a repeated call records only its
                    // ready event, with no usability event and no double-ready check.
                    return@appServiceReady
                }

                mAppServiceReady = SystemClock.elapsedRealtime()
                interval = if (mRenderViewReady != null) {
                    mAppServiceReady!! - mRenderViewReady!!
                } else {
                    -1
                }
            }
            appContext.getService(UsabilityReportService::class.java)
                    .recordAppEvent("na_double_ready", mapOf("jsc" to System.currentTimeMillis().toString()))
            if (interval >= 0) {
                doubleReady(routeId, DoubleReadyType.Jsc, interval)
            }

            return
        }

        appContext.log.i(TAG, "#appServiceReady (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * Queues na_page_result for the given route. The durations come from the caller, and the page
     * path is derived from pageUrl.
     */
    fun pageResult(
        routeId: String, htmlDuration: Long, pageJsDuration: Long,
        pathJsDuration: Long, isPreloadHtml: Boolean, isPreloadFrame: Boolean,
        isPreloadIndustrySdk: Boolean,
        renderType: String, pageUrl: String
    ) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#pageResult routeId=$routeId pageUrl=$pageUrl")
            val ts = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable {
                    val event = JSONObject()
                    event.put("name", "na_page_result")
                    event.put("timestamp", ts)
                    val params = JSONObject()
                    event.put("params", params)
                    val common = JSONObject()
                    event.put("common", common)
                    params.put("html_duration", htmlDuration)
                    params.put("page_frame_duration", pageJsDuration)
                    params.put("path_frame_duration", pathJsDuration)
                    params.put("is_preload_industry_sdk", isPreloadIndustrySdk)
                    // A null appId is passed as an empty string. The miss_cache_reason field is
                    // added only when a base-bundle mismatch message exists.
                    val errMsg: String? =
                        WebPageCache.getBaseBundleMismatch(appContext.appInfo.appId ?: "", pageUrl)
                    if (errMsg != null) {
                        params.put("miss_cache_reason", errMsg)
                    }
                    common.put("na_is_preload_html", isPreloadHtml)
                    common.put("na_is_preload_frame", isPreloadFrame)
                    common.put("na_render_type", renderType)
                    common.put(
                        "na_page_path",
                        AppConfigParser.getPagePath(pageUrl)
                    )
                    common.put("na_page_url", pageUrl)
                    data.data.put(event)
                }
                .start()
            return
        }
        appContext.log.i(
            TAG,
            "#pageResult (failed: no routeId exist) routeId=$routeId pageUrl=$pageUrl"
        )
    }

    /**
     * This is the counterpart of appServiceReady. The second of the two signals computes a
     * non-negative interval and reports double ready, so exactly one of the two paths reports it
     * per instance.
     */
    fun setRenderViewReady(routeId: String) {
        val interval: Long

        synchronized(this@PageTimeline) {
            if (mRenderViewReady != null) {
                return
            }

            mRenderViewReady = SystemClock.elapsedRealtime()
            interval = if (mAppServiceReady != null) {
                mRenderViewReady!! - mAppServiceReady!!
            } else {
                -1
            }
        }
        appContext.getService(UsabilityReportService::class.java)
                .recordAppEvent("na_double_ready", mapOf("webview" to System.currentTimeMillis().toString()))
        if (interval >= 0) {
            doubleReady(routeId, DoubleReadyType.Page, interval)
        }
    }

    /**
     * Reaching double ready cancels the 60-second failure timeout and starts the 10-second lcp
     * timer. Because it acts on groups, the timers of other routes in those groups are affected
     * too.
     */
    private fun doubleReady(routeId: String, type: DoubleReadyType, interval: Long) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(
                TAG,
                "#doubleReady routeId=$routeId type=$type interval=$interval"
            )
            BdpPool.cancelGroup(readyTimeoutGroup)
            lcpTimeoutFlush(routeId)
            val ts = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(doubleReadyRunnable(ts, type, interval, this))
                .start()
            return
        }
        appContext.log.i(
            TAG,
            "#doubleReady (failed: no routeId exist) routeId=$routeId type=$type interval=$interval"
        )
    }

    /**
     * Records at most one failure per route, guarded by isLoadFailed under the lock on the entry.
     */
    fun loadFailed(routeId: String, type: LoadFailedType, msg: String) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.e(
                TAG,
                "#loadFailed routeId=$routeId type=$type msg=$msg"
            )
            synchronized(data) {
                if (data.isLoadFailed) {
                    return
                } else {
                    data.isLoadFailed = true
                }
            }
            val ts = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(loadFailedRunnable(ts, msg, type, this))
                .start()
            // Collection is then ended with reason Error and the failure type as sub-reason. If
            // collection already ended, for example through lcp, collectEnd returns early and only
            // the failure event and usability record remain.
            collectEnd(routeId, CollectEndType.Error, type.name)
            appContext.getService(UsabilityReportService::class.java)
                    .recordAppEvent("na_load_failed", mapOf("timestamp" to ts.toString(),
                            "error" to msg, "fail_type" to type.name))
        } ?: appContext.log.e(TAG, "#loadFailed (failed: no routeId exist) routeId=$routeId type=$type msg=$msg")

    }

    /**
     * Records when a WebView component is created for the given route.
     */
    fun createWebViewComponent(routeId: String) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(
                TAG,
                "#createWebViewComponent routeId=$routeId"
            )
            val time = System.currentTimeMillis()
            mTaskBuilder.newBuilder()
                .runnable(createWebViewComponentRunnable(time, this))
                .start()
            return
        }
        appContext.log.i(
            TAG,
            "#createWebViewComponent (failed: no routeId exist) routeId=$routeId"
        )
    }

    /**
     * By default this uses the current time and route. It records only the first exit of each
     * route, with firstExitReport set under the lock on the entry.
     */
    fun firstExit(reason: String, timestamp: Long = System.currentTimeMillis(), routeId: String = mCurRouteId) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(
                TAG,
                "#firstExit routeId=$routeId reason=$reason"
            )

            synchronized(data) {
                if (data.firstExitReport) {
                    return
                } else {
                    data.firstExitReport = true
                }
            }

            mTaskBuilder.newBuilder()
                .runnable(firstExitRunnable(timestamp, reason, this))
                .start()
            return
        }
        appContext.log.i(TAG, "#firstExit (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * First paint always triggers a flush, so early points are uploaded without waiting for
     * collect end.
     */
    fun fp(routeId: String, ts: Long) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#fp routeId=$routeId")
            mTaskBuilder.newBuilder()
                .runnable {
                    val event = JSONObject()
                    event.put("name", "na_fp")
                    event.put("timestamp", ts)
                    val params = JSONObject()
                    event.put("params", params)
                    // This is true only if the app is in the background, a switch has been stamped
                    // (a zero stamp never counts) and the paint came after it. For example, going
                    // to the background at 5000 and painting at 5200 gives true, while painting at
                    // 4900 gives false.
                    val inBackground = !curInForeground && lastChangeTimestamp >= 1L && ts > lastChangeTimestamp
                    params.put("in_background", inBackground)
                    params.put("has_background", hasEnterBackground)

                    data.data.put(event)

                    flushEvent(routeId)
                }
                .start()
            return
        }
        appContext.log.i(TAG, "#fp (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * isCollectEnd is read at call time. If collection has already ended, no later collectEnd
     * flush will pick this event up, so it flushes itself.
     */
    fun fcp(routeId: String, ts: Long) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#fcp routeId=$routeId")
            val toFlush = isCollectEnd
            mTaskBuilder.newBuilder()
                .runnable {
                    val event = JSONObject()
                    event.put("name", "na_fcp")
                    event.put("timestamp", ts)
                    val params = JSONObject()
                    event.put("params", params)
                    val inBackground = !curInForeground && lastChangeTimestamp >= 1L && ts > lastChangeTimestamp
                    params.put("in_background", inBackground)
                    params.put("has_background", hasEnterBackground)
                    data.data.put(event)
                    if (toFlush)
                        flushEvent(routeId)
                }
                .start()
            return
        }
        appContext.log.i(TAG, "#fcp (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * lcp records its event and then ends collection with reason Lcp. The flush flag is read
     * before that call, so only an lcp arriving after collection ended flushes on its own.
     */
    fun lcp(routeId: String, ts: Long, triggerScene: String) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#lcp routeId=$routeId ts[$ts] scene[$triggerScene]")
            val toFlush: Boolean = isCollectEnd
            mTaskBuilder.newBuilder()
                .runnable {
                    val event = JSONObject()
                    event.put("name", "na_lcp")
                    event.put("timestamp", ts)
                    val params = JSONObject()
                    event.put("params", params)
                    val inBackground =
                        !curInForeground && lastChangeTimestamp >= 1L && ts > lastChangeTimestamp
                    params.put("in_background", inBackground)
                    params.put("has_background", hasEnterBackground)
                    params.put("trigger_scene", triggerScene)
                    data.data.put(event)
                    if (toFlush) flushEvent(routeId)
                }
                .start()
            collectEnd(routeId, CollectEndType.Lcp, "lcp success")
            return
        }
        appContext.log.i(TAG, "#lcp (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * Records first meaningful paint on the current route, using the caller's timestamp.
     */
    fun fmp(ts: Long) {
        val routeId = mCurRouteId
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#fmp ts=$ts")
            mTaskBuilder.newBuilder()
                .runnable(fmpRunnable(ts, this))
                .start()
            return
        }
        appContext.log.i(TAG, "#fmp (failed: no routeId exist) routeId=$routeId ts=$ts")
    }

    /**
     * Only the first hit on a registered route clears the flag. Calls made while no route entry
     * exists only log, and the next call tries again.
     */
    fun prefetchFirstHit(url: String, isCronHit: Boolean) {
        mCurRouteId.takeIf { prefetchFirstHit }?.let { routeId ->
            synchronized(mPointsMap) { mPointsMap[routeId] }?.let {
                appContext.log.i(TAG, "#prefetchFirstHit url=$url")
                prefetchFirstHit = false
                val time = System.currentTimeMillis()
                mTaskBuilder.newBuilder().runnable(prefetchFirstHitRunnable(time, url, isCronHit, it)).start()
            } ?: appContext.log.i(TAG, "#prefetchFirstHit (failed: no routeId exist) routeId=$routeId url=$url")
        }
    }

    /**
     * Same one-shot rule as prefetchFirstHit: the flag is cleared only when a route entry exists,
     * so the first recorded request belongs to the first route that is current at that point.
     */
    fun firstRequestResult(url: String, time: Long, metric: BdpNetworkMetric) {
        mCurRouteId.takeIf { firstCpRequest }?.let { routeId ->
            synchronized(mPointsMap) { mPointsMap[routeId] }?.let {
                appContext.log.i(TAG, "#firstRequestResult routeId=$routeId")
                firstCpRequest = false
                val ts = System.currentTimeMillis()
                mTaskBuilder.newBuilder().runnable(firstRequestResultRunnable(ts, url, time, metric, it)).start()
            } ?: appContext.log.i(TAG, "#firstRequestResult (failed: no routeId exist) routeId=$routeId")
        }
    }

    /**
     * `time` is the skeleton duration reported by the caller; the event timestamp is taken
     * separately at the moment of the call.
     */
    fun pageSkeletonReady(routeId: String, time: Long, msg: String) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#pageSkeletonReady routeId=$routeId duration=$time msg=$msg")
            val ts = System.currentTimeMillis()
            mTaskBuilder.newBuilder().runnable(pageSkeletonReadyRunnable(ts, time, msg, data)).start()
        } ?: appContext.log.i(TAG, "#pageSkeletonReady (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * For a route that never started, this creates its entry on the spot and immediately records
     * and uploads a NotReady collect end. If the id is already registered, it only logs and
     * returns.
     */
    fun collectEndOfNotReady(routeId: String, schemaInfo: SchemaInfo, subReason: String) {
        val data = synchronized(mPointsMap) {
            if (mPointsMap.containsKey(routeId)) {
                appContext.log.i(TAG, "#collectEndOfNotReady (failed: no routeId exist) routeId=$routeId")
                return
            }

            RouteIdData(routeId, schemaInfo.appId).also { mPointsMap[routeId] = it }
        }

        appContext.log.i(TAG, "#collectEndOfNotReady routeId=$routeId reason=$subReason")

        val ts = System.currentTimeMillis()
        mTaskBuilder.newBuilder()
            .runnable {
                val event = JSONObject()
                event.put("name", "na_collect_end")
                event.put("timestamp", ts)

                val params = JSONObject()
                event.put("params", params)
                params.put("reason", CollectEndType.NotReady.name)
                params.put("sub_reason", subReason)

                data.data.put(event)

                flushEvent(routeId)
            }
            .start()
    }

    /**
     * Ends collection for a route once. It cancels pending timeouts, clears the current route if
     * it matches, then records the script-loading and prefetch statistics and flushes.
     */
    fun collectEnd(routeId: String, reason: CollectEndType, subReason: String) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(
                TAG,
                "#collectEnd routeId=$routeId reason=($reason)($subReason)"
            )
            // The isCollectEnd check and set happen under the lock on the entry, so concurrent
            // triggers (lcp, timeout, error, route change) end a route only once.
            synchronized(data) {
                if (data.isCollectEnd) {
                    return
                } else {
                    data.isCollectEnd = true
                }
            }

            // Both timeout groups are cancelled, so no ReadyTimeout failure or Timeout end can
            // follow this end.
            BdpPool.cancelGroup(readyTimeoutGroup)
            BdpPool.cancelGroup(lcpTimeoutGroup)

            // Clearing the current route makes later hooks that rely on mCurRouteId stop recording
            // for this route.
            if (routeId == mCurRouteId) {
                mCurRouteId = ""
            }
            val ts = System.currentTimeMillis()
            // The event is built once the JS runtime load settles, whether it succeeded or failed.
            // If no runtime is available, the script counts are reported as 0.
            appContext.getService(JsRuntimeService::class.java).loadJsRuntime()
                .postOnTask(mTaskBuilder.newBuilder())
                .certain { runtime: JsRuntime?, _: Throwable? ->
                    val event = JSONObject()
                    event.put("name", "na_collect_end")
                    event.put("timestamp", ts)

                    val params = JSONObject()
                    event.put("params", params)
                    params.put("reason", reason.name)
                    params.put("sub_reason", subReason)
                    params.put("load_script_count", runtime?.fileStatistics?.fileCount ?: 0)
                    params.put("load_script_duration", runtime?.fileStatistics?.totalDurationMs ?: 0L)
                    // The runtime's file statistics are reset after being read, so the next
                    // route's collect end counts only scripts loaded after this one.
                    runtime?.fileStatistics?.fileCount = 0
                    runtime?.fileStatistics?.totalDurationMs = 0
                    // Hit and usable counts are summed over all prefetch rules of the app under
                    // the list's lock. For example, rules with hit counts 2 and 3 give 5; an app
                    // with no rule lists gives 0.
                    val prefetch1 = PrefetchCache.runtime.getPrefetchRuleLists(data.appId)?.let { list ->
                        synchronized(list) { list.fold(0) { acc, rules -> acc + rules.hitCount } }
                    } ?: 0
                    val prefetch2 = PrefetchCache.runtime.getPrefetchRuleLists(data.appId)?.let { list ->
                        synchronized(list) { list.fold(0) { acc, rules -> acc + rules.usableCount } }
                    } ?: 0
                    params.put("prefetch_hit_count", prefetch1)
                    params.put("prefetch_cache_count", prefetch2)

                    data.data.put(event)

                    flushEvent(routeId)
                }
                .start()
            return
        }
        appContext.log.i(TAG, "#collectEnd (failed: no routeId exist) routeId=$routeId")
    }

    /**
     * Ends whichever route is current. If none is current, the lookup finds no entry and the call
     * only logs.
     */
    fun collectEnd(reason: CollectEndType, subReason: String) {
        collectEnd(mCurRouteId, reason, subReason)
    }

    /**
     * Appends each point from the front end unchanged, in order, and flushes them together with
     * anything already queued.
     */
    fun feRouteEvent(routeId: String, points: JSONArray) {
        val data: RouteIdData? = synchronized(mPointsMap) { mPointsMap[routeId] }
        data?.run {
            appContext.log.i(TAG, "#feRouteEvent routeId=$routeId")
            mTaskBuilder.newBuilder()
                .runnable {
                    for (i in 0 until points.length()) {
                        data.data.put(points.get(i))
                    }
                    flushEvent(routeId)
                }
                .start()
            return
        }
        appContext.log.i(TAG, "#feRouteEvent (failed: no routeId exist) routeId=$routeId")
    }
}
