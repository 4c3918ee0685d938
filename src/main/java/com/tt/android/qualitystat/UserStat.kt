/*
 * UserStat is the single entry point that apps call to record quality metrics: error rates, custom
 * time costs, start/end events and page visibility. init sets up the stored user and session
 * flags, passes the config to ReportConfig and sends any cached events. Each report method logs on
 * the calling thread when DEBUG is on, then does the real work on ThreadProxy's single worker
 * thread. That thread checks the error or timing switch and hands the data to UserErrorStat or
 * TimeAxisManager. Interceptors and the common category, metric and extra maps are shared state
 * that release clears.
 */
package com.tt.android.qualitystat

import android.content.Context
import android.os.Looper
import com.tt.android.qualitystat.base.AppContextHolder
import com.tt.android.qualitystat.base.JSONBuilder
import com.tt.android.qualitystat.base.QualityReportWrapper
import com.tt.android.qualitystat.base.QualityStatLog
import com.tt.android.qualitystat.base.QualityStatReportUtil
import com.tt.android.qualitystat.config.QualityFlag
import com.tt.android.qualitystat.config.QualityStatLocalData
import com.tt.android.qualitystat.config.ReportConfig
import com.tt.android.qualitystat.config.StatConfig
import com.tt.android.qualitystat.constants.IUserScene
import com.tt.android.qualitystat.constants.SystemScene
import com.tt.android.qualitystat.duration.TimeAxisManager
import com.tt.android.qualitystat.duration.UserTimeCostStat
import com.tt.android.qualitystat.error.UserErrorStat
import com.tt.android.qualitystat.interceptor.IErrorInterceptor
import com.tt.android.qualitystat.interceptor.ILogDelegate
import com.tt.android.qualitystat.interceptor.IQualityStatInterceptor
import com.tt.android.qualitystat.interceptor.IReportDelegate
import com.tt.android.qualitystat.interceptor.ITimeCostInterceptor
import com.tt.android.qualitystat.util.ThreadProxy
import com.tt.android.qualitystat.util.UserStatDebugUtil
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic
import kotlin.properties.Delegates
import org.json.JSONObject

/**
 * TTQuality Stat API
 */
object UserStat {

    /**
     * Joins the fields of debug call-log strings, e.g. scene, operation type and reason become
     * "scene|op|reason".
     */
    private const val LOG_SEPARATOR = "|"

    /**
     * type of extra(json) : String
     * 事件开始或结束时的描述
     */
    const val EXTRA_DESCRIPTION = "up_description"

    /**
     * type of extra(json) : String
     * 出错原因
     */
    const val EXTRA_ERROR_REASON = "error_reason"

    /**
     * type of extra(json) : String
     * 事件开始描述
     */
    const val EXTRA_KEY_START_DES = "start_des"

    /**
     * type of extra(json) : String
     * 事件结束描述
     */
    const val EXTRA_KEY_END_DES = "end_des"

    /**
     * Flipped with getAndSet by init and release, so each of them takes effect only once per
     * change of state. While it is false, every report method skips its switch check and forwards
     * the event anyway.
     */
    internal var hasInit = AtomicBoolean(false)

    /**
     * Keyed by IErrorInterceptor or ITimeCostInterceptor class; each LinkedHashSet keeps insertion
     * order and ignores an interceptor added twice.
     */
    internal val interceptorMaps
            = ConcurrentHashMap<Class<out IQualityStatInterceptor>, LinkedHashSet<IQualityStatInterceptor>>()

    /**
     * 开关 测试阶段开启打印
     */
    internal var DEBUG = false

    /**
     * 外部设置的指标上报代理
     */
    @JvmStatic
    var reportDelegate: IReportDelegate? = null

    /**
     * 外部设置的日志打印代理
     */
    @JvmStatic
    var logDelegate: ILogDelegate? = null

    /**
     * 单个用户级别的Flag标识
     */
    @Deprecated("重要：本接口属于实现性质，随时可能调整或废弃")
    var userFlag by Delegates.observable(QualityFlag.NULL) { _, old, new ->
        QualityStatLog.i("UserFlag change: [$old] -> [$new]")
        // Delegates.observable has already stored the new value before this runs, so the flag
        // changes in memory even when this branch throws or logs.
        if (AppContextHolder.context == null) {
            if (DEBUG) {
                throw ExceptionInInitializerError("Your have not set AppContext ! Maybe you should call UserStat.init(config,context) instead of UserStat.init(config)!")
            } else {
                QualityStatLog.e("Your have not set AppContext ! Maybe you should call UserStat.init(config,context) instead of UserStat.init(config)!")
            }
        } else {
            // Persisting happens on the worker thread, and only when the value really changed and
            // differs from what is stored, so repeated equal assignments cause no write.
            ThreadProxy.executeInSingleThread {
                if (old != new && new != QualityStatLocalData.loadUserFlagLocal()) {
                    QualityStatLocalData.saveUserFlagLocal(new)
                }
            }
        }
    }

    /**
     * 单个启动级别的Flag标识
     */
    @JvmStatic
    var sessionFlag = QualityFlag.NULL

    /**
     * 公共extra字段
     */
    @JvmStatic
    val commonExtraParams = ConcurrentHashMap<String, Any>()

    /**
     * 公共category字段
     */
    @JvmStatic
    val commonCategoryParams = ConcurrentHashMap<String, Any>()

    /**
     * 公共metric字段
     */
    @JvmStatic
    val commonMetricParams = ConcurrentHashMap<String, Any>()

    /**
     * 初始化SDK
     */
    @JvmStatic
    @Deprecated("use UserStat.init(config, context) instead")
    fun init(config: StatConfig?) {
        // A null config only logs; the call goes on with a null context, so init uses
        // StatConfig.DEFAULT and skips all flag setup.
        if (config == null) QualityStatLog.e("StatConfig should not be null!")
        init(config, null)
    }

    /**
     * 初始化SDK
     */
    @JvmStatic
    fun init(config: StatConfig? = null, context: Context?) {
        if (DEBUG) UserStatDebugUtil.printCallLog()
        // Only logs on the main thread; init still runs there.
        if (Looper.getMainLooper().thread === Thread.currentThread()) {
            QualityStatLog.e("UserStat.init should call NOT in main thread")
        }

        // hasInit is set to true before the try block, so init that fails with an exception is not
        // retried: a second call only logs the warning below.
        if (!hasInit.getAndSet(true)) {
            try {
                val statConfig = config ?: StatConfig.DEFAULT
                var hasSamplingChanged = false
                if (context != null) {
                    // The context is stored before userFlag is assigned below, so the userFlag
                    // observer takes its persisting branch instead of the no-context error.
                    AppContextHolder.context = context
                    val userFlagBuilder = QualityFlag.Builder()
                    val sessionFlagBuilder = QualityFlag.Builder()

                    // The user flag merges the persisted value with the config's flag. The session
                    // flag starts from the config only and is later combined with the
                    // sampling-change flag.
                    userFlagBuilder.add(QualityStatLocalData.loadUserFlagLocal())
                    userFlagBuilder.add(statConfig.userFlag)

                    sessionFlagBuilder.add(statConfig.sessionFlag)

                    userFlag = userFlagBuilder.build()
                    val localConfig = QualityStatLocalData.loadQualityStatConfigLocal()
                    hasSamplingChanged = (localConfig.enable != statConfig.enable)
                    sessionFlagBuilder.add(QualityFlag.Builder().samplingChange(localConfig.enable, statConfig.enable).build())
                    QualityStatLocalData.saveQualityStatConfigLocal(statConfig)
                    sessionFlag = sessionFlagBuilder.build()
                    QualityStatLog.i("Init flag DONE, userFlag= $userFlag, sessionFlag= $sessionFlag")
                }

                QualityStatLog.i("UserStat init by config: $statConfig , DEBUG= $DEBUG")
                ReportConfig.init(statConfig)
                // hasSamplingChanged stays false when no context was given, because the comparison
                // runs only inside the context branch.
                QualityStatReportUtil.reportMonitorSwitchIfNeed(hasSamplingChanged)
                // 有缓存的上报结果，启动上报
                QualityReportWrapper.flushCachedEvent()
                // 如果指标关闭，立即清空数据，避免在内存中滞留
                if (!ReportConfig.timingStatSwitch()) {
                    QualityStatLog.i("Report switch off , clear all time event in TimeAxisManager!")
                    TimeAxisManager.clearAllEvent()
                }
            } catch (e: Exception) {
                QualityStatLog.e(e.toString())
            }
        } else {
            QualityStatLog.w("ttquality stat sdk has init already!")
        }
    }

    /**
     * Undoes init: clears common params and interceptors, releases the reporter and drops timing
     * events; persisted data is touched only when a context exists.
     */
    internal fun release() {
        if (hasInit.getAndSet(false)) {
            commonCategoryParams.clear()
            commonMetricParams.clear()
            commonExtraParams.clear()
            interceptorMaps.clear()
            // 释放上报器
            ReportConfig.release()
            TimeAxisManager.clearAllEvent()
            // 更新本地持久化数据
            if (AppContextHolder.context != null) {
                QualityStatLocalData.clear()
                // Resetting userFlag fires its observer, which still finds the context because
                // AppContextHolder.release runs only afterwards.
                userFlag = QualityFlag.NULL
                sessionFlag = QualityFlag.NULL
                AppContextHolder.release()
            }
            QualityStatLog.d("UserStat has released ！")
        }
    }

    /**
     * DEBUG enables call logging in every report method and makes the userFlag observer throw
     * instead of log.
     */
    @JvmStatic
    fun debugMode(debug: Boolean) {
        QualityStatLog.i("debugMode set to $debug")
        DEBUG = debug
    }

    @JvmStatic
    fun addStatInterceptor(interceptor: IQualityStatInterceptor) {
        // The set is chosen by interface; an object implementing both goes under IErrorInterceptor
        // because that branch is tested first. Any other type throws IllegalArgumentException.
        val key = when (interceptor) {
            is IErrorInterceptor -> IErrorInterceptor::class.java
            is ITimeCostInterceptor -> ITimeCostInterceptor::class.java
            else -> throw IllegalArgumentException("Param is invalid! Param MUST be child of IQualityStatInterceptor!")
        }
        // If another thread inserts a set between the get and putIfAbsent, putIfAbsent returns
        // that set and it is used; otherwise the new set is now in the map.
        var currentList = interceptorMaps[key]
        if (currentList == null) {
            val newList = LinkedHashSet<IQualityStatInterceptor>()
            currentList = interceptorMaps.putIfAbsent(key, newList)
            if (currentList == null) currentList = newList
        }
        currentList.add(interceptor)
        QualityStatLog.i("addStatInterceptor, key=$key, current size=${interceptorMaps[key]?.size}")
    }

    @JvmStatic
    fun removeStatInterceptor(interceptor: IQualityStatInterceptor) {
        val key = when (interceptor) {
            is IErrorInterceptor -> IErrorInterceptor::class.java
            is ITimeCostInterceptor -> ITimeCostInterceptor::class.java
            else -> throw IllegalArgumentException("Param is invalid! Param MUST be child of IQualityStatInterceptor!")
        }
        // Same lookup as in addStatInterceptor, so removing from an empty key leaves an empty set
        // in the map.
        var currentList = interceptorMaps[key]
        if (currentList == null) {
            val newList = LinkedHashSet<IQualityStatInterceptor>()
            currentList = interceptorMaps.putIfAbsent(key, newList)
            if (currentList == null) currentList = newList
        }
        currentList.remove(interceptor)
        QualityStatLog.i("removeStatInterceptor, key=$key, current size=${interceptorMaps[key]?.size}")
    }

    @JvmStatic
    fun removeAllInterceptor(interceptor: IQualityStatInterceptor?) {
        // A null argument clears the interceptors of both types at once.
        if (interceptor == null) {
            interceptorMaps.clear()
            return
        }

        val key = when (interceptor) {
            is IErrorInterceptor -> IErrorInterceptor::class.java
            is ITimeCostInterceptor -> ITimeCostInterceptor::class.java
            else -> throw IllegalArgumentException("Param is invalid! Param MUST be child of IQualityStatInterceptor!")
        }
        // Drops the whole set for that type, so the logged size is null.
        interceptorMaps.remove(key)
        QualityStatLog.i("removeAllInterceptor, key=$key, current size=${interceptorMaps[key]?.size}")
    }

    // region 错误

    /**
     * 上报错误率
     */
    @JvmStatic
    @JvmOverloads
    fun reportError(scene: IUserScene, operationType: String, isNetworkError: Boolean, errorReason: String? = null, extra: JSONObject? = null) {
        // Maps the boolean to "Network" or "Other" and calls the String overload from the worker
        // thread. That overload queues another task, so the event reaches UserErrorStat after two
        // hops; extra is not copied here.
        ThreadProxy.executeInSingleThread {
            reportError(scene, operationType, if (isNetworkError) "Network" else "Other", errorReason, extra)
        }
    }

    @JvmStatic
    @JvmOverloads
    fun reportError(scene: IUserScene, operationType: String, type: String, errorReason: String? = null, extra: JSONObject? = null) {
        // The debug log and the queued task both read the caller's extra object directly.
        if (DEBUG) UserStatDebugUtil.printCallLog("${scene.scene}$LOG_SEPARATOR$operationType$LOG_SEPARATOR$type$LOG_SEPARATOR$errorReason$LOG_SEPARATOR$extra")
        ThreadProxy.executeInSingleThread {
            // The event passes when the error switch is on, or at any time before init.
            if (ReportConfig.errorStatSwitch() || !hasInit.get()) {
                // The caller's extra comes first, then errorReason under EXTRA_ERROR_REASON.
                val userErrorEvent = JSONBuilder().add(extra).addOrOverwrite(EXTRA_ERROR_REASON, errorReason).build()
                UserErrorStat.onError(scene, operationType, type, userErrorEvent)
            }
        }
    }
    // endregion

    // region 耗时

    /**
     * 上报自定义耗时时长
     * @param scene
     * @param foregroundCost 耗时（ms）
     * @param extra 扩展参数
     */
    @JvmStatic
    @JvmOverloads
    fun reportTimeCost(scene: IUserScene, foregroundCost: Int, extra: JSONObject? = null) {
        // The copy is made on the caller's thread, so changing the caller's JSONObject after this
        // call cannot alter the queued event. The copy is shallow: nested objects are still
        // shared.
        val copyExtra = extra.copyJSONObject()
        if (DEBUG) UserStatDebugUtil.printCallLog("${scene.scene}(cost $foregroundCost ms)$LOG_SEPARATOR$copyExtra")
        ThreadProxy.executeInSingleThread {
            // Forwards when the timing switch is on, or before init regardless of the switch.
            if (ReportConfig.timingStatSwitch() || !hasInit.get()) {
                UserTimeCostStat.reportTimeCost(scene, foregroundCost, extra = copyExtra)
            }
        }
    }

    /**
     * 上报事件开始
     */
    @JvmStatic
    @JvmOverloads
    fun onEventStart(scene: IUserScene, extra: JSONObject? = null) {
        val copyExtra = extra.copyJSONObject()
        if (DEBUG) UserStatDebugUtil.printCallLog("${scene.scene}$LOG_SEPARATOR$copyExtra")
        ThreadProxy.executeInSingleThread {
            if (ReportConfig.timingStatSwitch() || !hasInit.get()) {
                TimeAxisManager.startEvent(scene, copyExtra)
            }
        }
    }

    /**
     * 上报事件结束
     */
    @JvmStatic
    @JvmOverloads
    fun onEventEnd(scene: IUserScene, extra: JSONObject? = null) {
        val copyExtra = extra.copyJSONObject()
        if (DEBUG) UserStatDebugUtil.printCallLog("${scene.scene}$LOG_SEPARATOR$copyExtra")
        ThreadProxy.executeInSingleThread {
            if (ReportConfig.timingStatSwitch() || !hasInit.get()) {
                TimeAxisManager.endEvent(scene, copyExtra)
            }
        }
    }

    /**
     * 上报事件开始的简化接口
     */
    @JvmStatic
    fun onEventStart(scene: IUserScene, startDescription: String) {
        // The JSONObject is built on the worker thread. The description is stored under both
        // EXTRA_DESCRIPTION and EXTRA_KEY_START_DES.
        if (DEBUG) UserStatDebugUtil.printCallLog("${scene.scene}$LOG_SEPARATOR$startDescription")
        ThreadProxy.executeInSingleThread {
            if (ReportConfig.timingStatSwitch() || !hasInit.get()) {
                val tmpEvent = JSONObject()
                tmpEvent.put(EXTRA_DESCRIPTION, startDescription)
                tmpEvent.put(EXTRA_KEY_START_DES, startDescription)
                TimeAxisManager.startEvent(scene, tmpEvent)
            }
        }
    }

    /**
     * 上报事件结束的简化接口
     */
    @JvmStatic
    fun onEventEnd(scene: IUserScene, endDescription: String) {
        // Same as the start variant, but the second key is EXTRA_KEY_END_DES.
        if (DEBUG) UserStatDebugUtil.printCallLog("${scene.scene}$LOG_SEPARATOR$endDescription")
        ThreadProxy.executeInSingleThread {
            if (ReportConfig.timingStatSwitch() || !hasInit.get()) {
                val tmpEvent = JSONObject()
                tmpEvent.put(EXTRA_DESCRIPTION, endDescription)
                tmpEvent.put(EXTRA_KEY_END_DES, endDescription)
                TimeAxisManager.endEvent(scene, tmpEvent)
            }
        }
    }

    /**
     * 获取最近一次事件开始的时间间隔
     */
    @JvmStatic
    fun getLastEventTimeCost(scene: IUserScene?): Long {
        // Unlike the other methods, this runs on the caller's thread with no switch check; a null
        // scene is passed on as-is.
        return TimeAxisManager.calLastStartEventInterval(scene)
    }

    /**
     * 带错误的事件结束
     */
    @JvmStatic
    @JvmOverloads
    fun onEventEndWithError(scene: IUserScene, operationType: String,
                            isNetworkError: Boolean, errorReason: String,
                            extra: JSONObject? = null) {
        if (DEBUG) UserStatDebugUtil.printCallLog("${scene.scene}$LOG_SEPARATOR$errorReason$LOG_SEPARATOR$extra")
        ThreadProxy.executeInSingleThread {
            // One extra object is built for both the error report and the end event, with
            // end_with_error set to 1 and the reason added.
            val finalExtra = JSONBuilder().add(extra)
                .addOrOverwrite("end_with_error", 1)
                .addOrOverwrite(EXTRA_ERROR_REASON, errorReason)
                .build()

            if (ReportConfig.errorStatSwitch() || !hasInit.get()) {
                // The error is counted only if TimeAxisManager has a running start for the scene;
                // otherwise it is logged and dropped.
                if (TimeAxisManager.isSceneStarting(scene)) {
                    val errorType = if (isNetworkError)
                        "Network"
                    else
                        "Other"
                    UserErrorStat.onError(scene, operationType, errorType, finalExtra)
                } else {
                    QualityStatLog.w("No matched START event , Ignore this error: $errorReason")
                }
            }
            // The end event is checked under the timing switch alone, independent of the error
            // branch, so the event ends even when no error was counted.
            if (ReportConfig.timingStatSwitch() || !hasInit.get()) {
                TimeAxisManager.endEvent(scene, finalExtra)
            }
        }
    }

    /**
     * 上报事件完成
     */
    @Deprecated("USE onEventEnd instead")
    @JvmStatic
    @JvmOverloads
    fun onEventSuccess(scene: IUserScene, extra: JSONObject? = null) {
        // Unlike onEventEnd, the caller's extra is passed without a copy.
        if (DEBUG) UserStatDebugUtil.printCallLog("${scene.scene}$LOG_SEPARATOR$extra")
        ThreadProxy.executeInSingleThread {
            if (ReportConfig.timingStatSwitch() || !hasInit.get()) {
                TimeAxisManager.endEvent(scene, extra)
            }
        }
    }

    /**
     * 上报事件失败
     */
    @Deprecated("USE onEventEndWithError instead")
    @JvmStatic
    @JvmOverloads
    fun onEventFail(scene: IUserScene, extra: JSONObject? = null) {
        // Does the same as onEventSuccess: it only ends the event and reports no error.
        if (DEBUG) UserStatDebugUtil.printCallLog("${scene.scene}$LOG_SEPARATOR$extra")
        ThreadProxy.executeInSingleThread {
            if (ReportConfig.timingStatSwitch() || !hasInit.get()) {
                TimeAxisManager.endEvent(scene, extra)
            }
        }

    }

    //endregion

    //region Time Axis 相关
    /**
     * 页面可见
     */
    @JvmStatic
    @JvmOverloads
    fun onSceneVisible(scene: IUserScene = SystemScene.Page) {
        // With no argument it uses SystemScene.Page; making a scene visible resumes its paused
        // timing in TimeAxisManager.
        if (DEBUG) UserStatDebugUtil.printCallLog(scene.scene)
        ThreadProxy.executeInSingleThread {
            if (ReportConfig.timingStatSwitch() || !hasInit.get()) {
                TimeAxisManager.continueEvent(scene)
            }
        }
    }

    /**
     * 页面不可见
     */
    @JvmStatic
    @JvmOverloads
    fun onSceneInvisible(scene: IUserScene = SystemScene.Page) {
        // Pauses the scene's timing until onSceneVisible resumes it.
        if (DEBUG) UserStatDebugUtil.printCallLog(scene.scene)
        ThreadProxy.executeInSingleThread {
            if (ReportConfig.timingStatSwitch() || !hasInit.get()) {
                TimeAxisManager.pauseEvent(scene)
            }
        }
    }
    //endregion

    /**
     * 拷贝外部传入的参数JSON
     */
    private fun JSONObject?.copyJSONObject(): JSONObject? {
        // A null input gives null, so callers keep passing null on. Otherwise each top-level key
        // is copied with opt, so values are shared, not cloned.
        if (this == null) return null
        val copy = JSONObject()
        this.names()
        val keys = this.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            copy.put(key, this.opt(key))
        }
        return copy
    }
}
