/*
 * Pipeline component exposing a tracker level, starting at 0, and a nullable TrackerImplType that
 * starts unset.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class TrackerConfig : TimonComponent {

    private var level: Int = 0

    private var implType: TrackerImplType? = null

    fun getLevel(): Int {
        return level
    }

    fun getImplType(): TrackerImplType? {
        return implType
    }

}
