/*
 * Pipeline component holding one nullable name, empty by default.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class NameInfo(private var name: String? = "") : TimonComponent {

    fun getName(): String? {
        return name
    }

}
