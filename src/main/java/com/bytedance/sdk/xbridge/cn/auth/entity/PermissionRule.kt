/*
 * A resolved rule holding an access level, PUBLIC by default, and sets of included and excluded
 * method names, empty by default.
 */
package com.bytedance.sdk.xbridge.cn.auth.entity

import com.bytedance.sdk.xbridge.cn.registry.core.IDLXBridgeMethod

/**
 * 匹配结果
 */
internal class PermissionRule(
    private var access: IDLXBridgeMethod.Access = IDLXBridgeMethod.Access.PUBLIC,
    private var includedMethods: Set<String> = LinkedHashSet(),
    private var excludedMethods: Set<String> = LinkedHashSet()
) {
    /**
     * Sets compare by contents, so rules holding the same names in different insertion orders are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PermissionRule) return false

        if (access != other.access) return false
        if (includedMethods != other.includedMethods) return false
        if (excludedMethods != other.excludedMethods) return false

        return true
    }

    /**
     * Set.hashCode sums the element hashes, so it ignores order too, matching equals.
     */
    override fun hashCode(): Int {
        var result = access.hashCode()
        result = 31 * result + includedMethods.hashCode()
        result = 31 * result + excludedMethods.hashCode()
        return result
    }

    override fun toString(): String {
        return "PermissionRule(access=$access, includedMethods=$includedMethods, excludedMethods=$excludedMethods)"
    }

}
