/*
 * Holds the StatConfig for the whole process that gates error and timing statistics. init with
 * null, and release, both fall back to DEFAULT. Each switch needs both the global enable flag and
 * its own flag.
 */
package com.tt.android.qualitystat.config

object ReportConfig {

    internal var statConfig = StatConfig.DEFAULT

    fun init(config: StatConfig? = null) {
        statConfig = config ?: StatConfig.DEFAULT
    }

    internal fun release() {
        statConfig = StatConfig.DEFAULT
    }

    /**
     * 错误统计开关
     */
    fun errorStatSwitch() = statConfig.enable && statConfig.errorStatEnable

    /**
     * 计时统计开关
     */
    fun timingStatSwitch() = statConfig.enable && statConfig.timingStatEnable
}
