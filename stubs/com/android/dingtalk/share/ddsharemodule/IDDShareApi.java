// Stand-in for the DingTalk share SDK's API handle (com.android.dingtalk.share.ddsharemodule), which no registry serves.
package com.android.dingtalk.share.ddsharemodule;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.BaseReq;

public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    boolean sendReq(BaseReq req);

    /** Hands a response that DingTalk sent back in the intent to the handler; false when the intent carries none. */
    boolean handleIntent(Intent intent, IDDAPIEventHandler handler);
}
