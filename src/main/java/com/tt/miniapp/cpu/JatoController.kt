/*
 * Reads a CPU tuning config from stored settings once, when the object is first used, and forwards
 * boost, core-binding, GC-blocking, scheduler and class-verification requests to the host's
 * BdpCpuSetService. The init block loads the config, sets up the service and preloads only the
 * data that the enabled features need. Each public method then checks its own config flag, so
 * callers can invoke them freely, and they do nothing when the feature is off or the service is
 * absent. The paired verification methods must bracket the work they cover.
 */
package com.tt.miniapp.cpu

import com.bytedance.bdp.appbase.base.bdptask.BdpPool
import com.bytedance.bdp.appbase.debug.DebugUtil
import com.bytedance.bdp.bdpbase.manager.BdpManager
import com.bytedance.bdp.serviceapi.hostimpl.cpu.BdpCpuSetService
import com.bytedance.bdp.serviceapi.hostimpl.info.BdpContextService
import com.tt.miniapp.settings.data.SettingsDAO
import com.tt.miniapp.settings.keys.Settings
import com.tt.miniapphost.util.ProcessUtil
import kotlin.math.max
import kotlin.math.min

object JatoController {

    /**
     * 配置
     */
    private class JatoConfig {
        // 总开关配置，默认为关闭
        var enable = false
        // 绑定到大核升频配置，默认为关闭
        var bigCoreEnable = false
        // 拉起瞬间CPU升频时间，默认为0
        var cpuBoostMs = 0L
        // 拉起瞬间GPU升频时间，默认为0
        var gpuBoostMs = 0L
        // 拉起瞬间阻塞GC时间，默认为0
        var blockGcMs = 0L
        // 拉起瞬间的SchedulerOpt优化，默认为关闭
        var schedulerOptEnable = false
        // 非预校验（应用维度）配置，默认为关闭
        var nonClassVerify = false
        // 非预校验（常驻维度）配置，默认为关闭
        var nonClassVerifyAlways = false
    }

    @JvmStatic
    private val config = JatoConfig()

    /**
     * Declared before the init block because Kotlin runs initializers in order; initConfig reads
     * it, and moving it below would leave it unset there.
     */
    @JvmStatic
    private val service = BdpManager.getInst().getService(BdpCpuSetService::class.java)

    /**
     * Has no body; calling it only forces the object, and so its init block, to be initialized.
     */
    @JvmStatic
    fun init() {
    }

    init {
        initConfig()
        if (config.enable) {
            val application = BdpManager.getInst().getService(BdpContextService::class.java).hostApplication
            service?.initCpuSetter(application, DebugUtil.debug(), BdpPool.getIOExecutor())
            // 开启绑核时预加载大核信息
            if (config.bigCoreEnable) {
                service?.preloadCpusetInfo()
            }
            // 开启升频时预加载升频信息
            if (config.gpuBoostMs > 0 || config.cpuBoostMs > 0) {
                service?.preloadBoostInfo()
            }
            // 启动调度器
            initScheduler()
        }
        // Runs outside the enable check, yet nonClassVerifyAlways is only set when enable is true,
        // so it stays off otherwise.
        disableClassVerifyAlways()
    }


    @JvmStatic
    private fun initConfig() {
        // With no service every flag keeps its default, which turns all features off.
        if (service == null) return
        val context = BdpManager.getInst().getService(BdpContextService::class.java).hostApplication
        val cpuConfig = SettingsDAO.getJSONObject(context, Settings.BDP_CPU_CONFIG)

        if (cpuConfig != null) {
            // Only mini-app processes read enable and the main process reads mainProcessEnable;
            // any other process stays disabled.
            config.enable = if (ProcessUtil.isMiniappProcess()) {
                cpuConfig.optBoolean("enable", false)
            } else if (ProcessUtil.isMainProcess(context)) {
                cpuConfig.optBoolean("mainProcessEnable", false)
            } else {
                false
            }
            if (!config.enable) {
                // Leaving early keeps all other flags at their defaults.
                return
            }
            config.bigCoreEnable = cpuConfig.optBoolean("bigCoreEnable", false)
            val cpuBoostMs = cpuConfig.optLong("cpuBoostMs", 0)
            // Clamped to 0..10000 ms, e.g. 15000 becomes 10000 and -5 becomes 0; gpuBoostMs uses
            // the same range.
            config.cpuBoostMs = max(0, min(10000, cpuBoostMs))
            val gpuBoostMs = cpuConfig.optLong("gpuBoostMs", 0)
            config.gpuBoostMs = max(0, min(10000, gpuBoostMs))
            val blockGcMs = cpuConfig.optLong("blockGcMs", 0)
            // GC blocking is capped lower, at 2000 ms.
            config.blockGcMs = max(0, min(2000, blockGcMs))
            config.schedulerOptEnable = cpuConfig.optBoolean("schedulerOptEnable", false)
            config.nonClassVerify = cpuConfig.optBoolean("nonClassVerify", false)
            config.nonClassVerifyAlways = cpuConfig.optBoolean("nonClassVerifyAlways", false)
        }
    }

    /**
     * 启动提速，对CPU进行升频
     */
    @JvmStatic
    fun tryCpuBoost() {
        if (config.cpuBoostMs > 0) {
            service?.tryCpuBoost(config.cpuBoostMs)
        }
    }

    /**
     * 启动提速，对GPU进行升频
     */
    @JvmStatic
    fun tryGpuBoost() {
        if (config.gpuBoostMs > 0) {
            service?.tryCpuBoost(config.gpuBoostMs)
        }
    }

    /**
     * 释放CPU/GPU升频
     */
    @JvmStatic
    fun releaseBoost() {
        service?.releaseBoost()
    }

    /**
     * 请求在配置的时长内阻塞GC
     */
    @JvmStatic
    fun requestBlockGc() {
        if (config.blockGcMs > 0) {
            val application = BdpManager.getInst().getService(BdpContextService::class.java).hostApplication
            service?.requestBlockGc(application, config.blockGcMs)
        }
    }

    /**
     * 绑定大核
     */
    @JvmStatic
    fun bindBigCore() {
        if (config.bigCoreEnable) {
            service?.bindBigCore()
        }
    }

    /**
     * 重置核心绑定
     */
    @JvmStatic
    fun resetCoreBind() {
        if (config.bigCoreEnable) {
            service?.resetCoreBind()
        }
    }

    /**
     * 进行调度器优化
     */
    @JvmStatic
    fun initScheduler() {
        if (config.schedulerOptEnable) {
            service?.initScheduler(0)
        }
    }

    /**
     * 常驻关闭类预校验
     */
    @JvmStatic
    fun disableClassVerifyAlways() {
        if (config.nonClassVerifyAlways) {
            service?.disableClassVerify()
        }
    }

    /**
     * 关闭类预校验，需与 enableClassVerify 成对调用
     */
    @JvmStatic
    fun disableClassVerify() {
        if (config.nonClassVerify && !config.nonClassVerifyAlways) {
            service?.disableClassVerify()
        }
    }

    /**
     * 重新开启类预校验，需与 disableClassVerify 成对调用
     */
    @JvmStatic
    fun enableClassVerify() {
        // Skipped when nonClassVerifyAlways is set, so this pair never re-enables verification
        // that init turned off for good.
        if (config.nonClassVerify && !config.nonClassVerifyAlways) {
            service?.enableClassVerify()
        }
    }

}
