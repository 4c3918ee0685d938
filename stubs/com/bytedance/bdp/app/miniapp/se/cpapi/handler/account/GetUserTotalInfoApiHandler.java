// Stand-in for the mini-app engine's handler of the "getUserTotalInfo" API, which is not rebuilt here:
// it answers that the feature is not supported in this app.
package com.bytedance.bdp.app.miniapp.se.cpapi.handler.account;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.HostlessApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;

public class GetUserTotalInfoApiHandler extends HostlessApiHandler {
    public GetUserTotalInfoApiHandler(IApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
