// Stand-in for the mini-app engine's handler of the "createRequestTask", "createRequestTaskSync", "createInnerRequestTask", "createInnerRequestTaskSync" APIs, which is not rebuilt here:
// it answers that the feature is not supported in this app.
package com.bytedance.bdp.cpapi.impl.handler.net;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.HostlessApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;

public class CreateRequestTaskApiHandler extends HostlessApiHandler {
    public CreateRequestTaskApiHandler(IApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
