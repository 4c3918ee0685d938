// Stand-in for the quality-stat SDK's configuration: the switches, sampling flag, blacklists,
// intervals and duration bounds UserStat.init hands to ReportConfig. DEFAULT takes the defaults of
// the app's quality-stat settings model (QualityStatConfig): sampling off, 100 ms .. 5 min,
// 1000 events, 1 s between equal start/end events and 3 s between equal errors.
package com.tt.android.qualitystat.config

data class StatConfig(
    val enable: Boolean = false,
    val errorStatEnable: Boolean = false,
    val timingStatEnable: Boolean = false,
    val sendToSlardar: Boolean = true,
    val sendToTea: Boolean = false,
    val errorStatBlackList: Set<String> = emptySet(),
    val timingStatBlackList: Set<String> = emptySet(),
    val minStatDuration: Int = 100,
    val maxStatDuration: Int = 300000,
    val maxTimelineSize: Int = 1000,
    val flushDuration: Long = 30 * 60 * 1000L,
    val duplicateStartStatInterval: Int = 1000,
    val duplicateEndStatInterval: Int = 1000,
    val duplicateErrorStatInterval: Int = 3000,
    val userFlag: QualityFlag = QualityFlag.NULL,
    val sessionFlag: QualityFlag = QualityFlag.NULL
) {
    companion object {
        @JvmField
        val DEFAULT = StatConfig()
    }
}
