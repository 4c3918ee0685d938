// Stand-in for the mini-app SDK's generated descriptions of the APIs the cpapiext registry (CpapiextApiHandlerFetcher)
// serves: each API's name, run "sync" (answered at once) when the name ends in Sync, else "pool".
package com.bytedance.bdp.cpapi.apt.api.cpapiext.info;

import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.LoginStatusInfoEntity;
import com.bytedance.bdp.appbase.service.protocol.api.entity.ForeBackStrategyInfoEntity;
import com.bytedance.bdp.appbase.service.protocol.api.entity.PermissionInfoEntity;

public final class CpapiextApiInfoHolder {
    public static final ApiInfoEntity NavigateToMiniProgramApiInfo = new ApiInfoEntity("navigateToMiniProgram", "pool", PermissionInfoEntity.DEFAULT, ForeBackStrategyInfoEntity.DEFAULT, LoginStatusInfoEntity.DEFAULT);
}
