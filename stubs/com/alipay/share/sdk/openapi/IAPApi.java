// Stand-in for the Alipay share SDK's API handle (com.alipay.share.sdk.openapi), which no registry serves.
package com.alipay.share.sdk.openapi;

import android.content.Intent;

public interface IAPApi {
    boolean isZFBAppInstalled();

    boolean isZFBSupportAPI();

    int getZFBVersionCode();

    boolean sendReq(BaseReq req);

    /** Hands a response that Alipay sent back in the intent to the handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IAPAPIEventHandler handler);
}
