// Stand-in for the mini-app engine's handler of the "getLaunchOptionsSync" API, which is not rebuilt here:
// it answers that the feature is not supported in this app.
package com.bytedance.bdp.appbase.cpapi.impl.common.handler.launchoption;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.HostlessApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;

public class GetLaunchOptionSyncHandler extends HostlessApiHandler {
    public GetLaunchOptionSyncHandler(IApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
