/*
 * Carries a nullable schema string and a nullable open flag, with equals, hashCode and toString
 * over both. Each method asks PatchProxy first and returns its result when isSupported.
 */
package com.bytedance.ad.business.main.entity

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect

class PreloadEntity {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    var schema: String? = null
    /**
     * This is a nullable Boolean, so a missing value stays null and is distinct from false in
     * equals.
     */
    var open: Boolean? = null

    override fun equals(other: Any?): Boolean {
        val argi = 1511
        val argc = 1
        val argv = arrayOfNulls<Any>(argc)
        argv[0] = other
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Boolean
        }
        if (this === other) return true
        if (other !is PreloadEntity) return false

        if (schema != other.schema) return false
        if (open != other.open) return false

        return true
    }

    override fun hashCode(): Int {
        val argi = 1510
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as Int
        }
        // Null fields count as 0. For example, schema null and open true give 31 * 0 + 1231 =
        // 1231, where 1231 is the standard Boolean hash of true.
        var result = schema?.hashCode() ?: 0
        result = 31 * result + (open?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        val argi = 1513
        val argc = 0
        val argv = arrayOfNulls<Any>(argc)
        val proxy = PatchProxy.proxy(argv, this, changeQuickRedirect, false, argi)
        if (proxy.isSupported) {
            return proxy.result as String
        }
        return "PreloadEntity(schema=$schema, open=$open)"
    }



}
