package com.bytedance.bdp.appbase.service.protocol.api.entity

/**
 * API协议数据使用的熟悉集合对象
 */
public data class ApiInfoEntity(
    val api: String,
    val invoker: String,
    val syncCall: Boolean,
    val permissionInfo: PermissionInfoEntity,
    val foreBackStrategyInfo: ForeBackStrategyInfoEntity
)
