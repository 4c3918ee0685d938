/*
 * All fields start null; the rule cache maps a key string to a PermissionRule.
 */
package com.bytedance.sdk.xbridge.cn.auth.entity

import android.util.LruCache

/**
 * 每个PermissionConfigNamespace对应一个命名空间（namespace），同时有着对应的权限配置，和匹配规则缓存
 */
internal class PermissionConfigNamespace {
    private var namespace: String? = null
    private var permissionConfigMapFromVerifyV2: Map<String, List<PermissionConfig>?>? = null
    private var ruleCache: LruCache<String, PermissionRule>? = null

    companion object {
        /**
         * Entry count for a rule LruCache; with the default sizeOf, each entry counts as one.
         */
        const val DEFAULT_CACHE_CAPACITY = 32

    }
}
