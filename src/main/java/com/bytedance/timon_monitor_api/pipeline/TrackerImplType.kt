/*
 * Tracker implementations, each paired with a fixed integer code from 0 to 3.
 */
package com.bytedance.timon_monitor_api.pipeline

enum class TrackerImplType(val type: Int) {

    Empty(0),

    SingleThread(1),

    ScenceId(2),

    MultiThread(3)

}
