// Stand-in for the mini-app engine's handler of the "navigateToMiniProgram" API, which is not rebuilt here:
// it answers that the feature is not supported in this app.
package com.bytedance.bdp.appbase.cpapi.impl.ext.handler.approute;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.HostlessApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;

public class NavigateToMiniProgramApiHandler extends HostlessApiHandler {
    public NavigateToMiniProgramApiHandler(IApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
