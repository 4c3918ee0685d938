// Stand-in for the mini-app engine's handler of the "showModal" API, which is not rebuilt here:
// it answers that the feature is not supported in this app.
package com.bytedance.bdp.appbase.cpapi.impl.common.handler.ui;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.HostlessApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;

public class ShowModalApiHandler extends HostlessApiHandler {
    public ShowModalApiHandler(IApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
