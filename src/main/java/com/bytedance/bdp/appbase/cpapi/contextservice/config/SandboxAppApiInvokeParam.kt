/*
 * Wraps a SandboxJsonObject as API invoke parameters, reading values by key and returning that
 * same object as JSON.
 */
package com.bytedance.bdp.appbase.cpapi.contextservice.config

import com.bytedance.bdp.appbase.base.entity.SandboxJsonObject

class SandboxAppApiInvokeParam(val data: SandboxJsonObject) : IApiInvokeParam {
    companion object {
        @JvmField
        val EMPTY = SandboxAppApiInvokeParam(SandboxJsonObject())
    }

    override fun getParam(key: String, expectClass: Class<out Any>): Any? {
        return data.get(key)
    }

    override fun toJson(): SandboxJsonObject {
        return data
    }
}
