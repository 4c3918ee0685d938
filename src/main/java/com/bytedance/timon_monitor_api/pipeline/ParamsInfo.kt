/*
 * Pipeline component holding a parameter map; setParams replaces the whole map reference instead
 * of merging entries into it.
 */
package com.bytedance.timon_monitor_api.pipeline

import com.bytedance.timon.pipeline.TimonComponent

class ParamsInfo(params: MutableMap<String, Any?> = mutableMapOf()) : TimonComponent {

    private var params: Map<String, Any?> = params

    fun getParams(): Map<String, Any?> {
        return params
    }

    fun setParams(params: Map<String, Any?>) {
        this.params = params
    }

}
