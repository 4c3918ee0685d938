/*
 * Pairs a URL pattern with an access level and with included and excluded method name lists,
 * compared by value across all four fields. All fields are private and start null.
 */
package com.bytedance.sdk.xbridge.cn.auth.entity

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod
import java.util.regex.Pattern

internal class PermissionConfig {
    private var pattern: Pattern? = null
    private var access: IDLXBridgeMethod.Access? = null
    private var includedMethods: List<String>? = null
    private var excludedMethods: List<String>? = null


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionConfig) return false

        // Pattern does not override equals, so two separately compiled identical patterns compare
        // unequal; only the same instance matches.
        if (pattern != other.pattern) return false
        if (access != other.access) return false
        if (includedMethods != other.includedMethods) return false
        if (excludedMethods != other.excludedMethods) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash to 0, keeping hashCode consistent with the null-tolerant equals above.
        var result = pattern?.hashCode() ?: 0
        result = 31 * result + (access?.hashCode() ?: 0)
        result = 31 * result + (includedMethods?.hashCode() ?: 0)
        result = 31 * result + (excludedMethods?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "PermissionConfig(pattern=$pattern, access=$access, includedMethods=$includedMethods, excludedMethods=$excludedMethods)"
    }


}
