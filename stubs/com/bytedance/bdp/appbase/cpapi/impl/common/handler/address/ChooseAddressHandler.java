// Stand-in for the mini-app engine's handler of the "chooseAddress" API, which is not rebuilt here:
// it answers that the feature is not supported in this app.
package com.bytedance.bdp.appbase.cpapi.impl.common.handler.address;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.HostlessApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;

public class ChooseAddressHandler extends HostlessApiHandler {
    public ChooseAddressHandler(IApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
