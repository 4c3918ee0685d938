// Stand-in for the mini-app engine's handler of the "openLocation" API, which is not rebuilt here:
// it answers that the feature is not supported in this app.
package com.bytedance.bdp.appbase.cpapi.impl.common.handler.location;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.HostlessApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;

public class OpenLocationHandler extends HostlessApiHandler {
    public OpenLocationHandler(IApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
