// Stand-in for the mini-app engine's handler of the "cloudUploadFile" API, which is not rebuilt here:
// it answers that the feature is not supported in this app.
package com.bytedance.bdp.app.miniapp.se.cpapi.handler.cloud;

import com.bytedance.bdp.appbase.cpapi.contextservice.base.HostlessApiHandler;
import com.bytedance.bdp.appbase.cpapi.contextservice.base.IApiRuntime;
import com.bytedance.bdp.appbase.cpapi.contextservice.entity.ApiInfoEntity;

public class CloudUploadFileApiHandler extends HostlessApiHandler {
    public CloudUploadFileApiHandler(IApiRuntime apiRuntime, ApiInfoEntity apiInfoEntity) {
        super(apiRuntime, apiInfoEntity);
    }
}
