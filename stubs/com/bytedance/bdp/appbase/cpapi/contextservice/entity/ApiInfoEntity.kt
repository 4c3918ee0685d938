// Stand-in for the mini-app SDK's API description: the API's name, how it is run ("sync" answers at
// once, "pool" later through the callback) and its permission, background and login rules.
package com.bytedance.bdp.appbase.cpapi.contextservice.entity

import com.bytedance.bdp.appbase.service.protocol.api.entity.ForeBackStrategyInfoEntity
import com.bytedance.bdp.appbase.service.protocol.api.entity.PermissionInfoEntity

class ApiInfoEntity(
    val api: String,
    val invoker: String,
    val permissionInfo: PermissionInfoEntity,
    val foreBackStrategyInfo: ForeBackStrategyInfoEntity,
    val loginStatusInfo: LoginStatusInfoEntity
) {
    val isSync: Boolean
        get() = invoker == "sync"
}
