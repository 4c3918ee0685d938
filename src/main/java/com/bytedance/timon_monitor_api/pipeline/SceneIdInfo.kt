/*
 * Pipeline component carrying one non-null scene id, empty when not given.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class SceneIdInfo(private var id: String = "") : TimonComponent {

    fun getSceneId(): String {
        return id
    }
}
