/*
 * Base result holding a ResultType, exposed to Java as a field; toString prints only the type.
 */
package com.bytedance.bdp.appbase.service.protocol.hostRelated.entity

open class BaseResult(@JvmField val type: ResultType) {
    private var throwable: Throwable? = null

    override fun toString(): String {
        return "BaseResult(type=$type)"
    }
}
