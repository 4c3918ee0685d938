// Stand-in for the Alipay share SDK's callback of an activity that receives requests and responses.
package com.alipay.share.sdk.openapi;

public interface IAPAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
