package com.bytedance.bdp.appbase.service.protocol.api.entity

/**
 * API协议关于权限控制的集合类
 */
class PermissionInfoEntity(
    //是否是白名单api
    val isWhitelistApi: Boolean,
    //依赖的小程序权限
    val dependAppPermissions: IntArray?,
    //依赖的系统权限
    val dependSystemPermissions: Array<String>?,
    //运行时才决定是否执行调用的小程序权限
    val runtimeAppPermissions: IntArray?,
    //运行时才决定是否执行调用的系统权限
    val runtimeSystemPermissions: Array<String>?
) {
    /** The API registries' form: the permissions it depends on, none decided at run time. */
    constructor(isWhitelistApi: Boolean, dependAppPermissions: IntArray?, dependSystemPermissions: Array<String>?) :
        this(isWhitelistApi, dependAppPermissions, dependSystemPermissions, null, null)

    companion object {
        /**
         * Not whitelisted, and every permission array is null, so callers must handle null rather
         * than empty arrays.
         */
        @JvmField
        val DEFAULT = PermissionInfoEntity(false, null, null, null, null)
    }
}
