// Stand-in for the mini-app engine's handler of the "stopMock" API, which is not rebuilt here:
// it answers that the feature is not supported in this app.
package com.bytedance.bdp.cpapi.impl.handler.innerability.mock;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.HostlessApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;

public class StopMockApiHandler extends HostlessApiHandler {
    public StopMockApiHandler(IApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
