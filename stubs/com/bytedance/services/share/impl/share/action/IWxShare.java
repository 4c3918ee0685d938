// Stand-in for the share SDK's WeChat send strategies: each hands the request to the WeChat API.
package com.bytedance.services.share.impl.share.action;

import android.content.Context;

import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public interface IWxShare {
    boolean doShare(Context context, IWXAPI api, ShareCoreContent content, SendMessageToWX.Req req);

    class DefaultShareImpl implements IWxShare {
        @Override
        public boolean doShare(Context context, IWXAPI api, ShareCoreContent content, SendMessageToWX.Req req) {
            return api.sendReq(req);
        }
    }

    class ComponentNameShareImpl extends DefaultShareImpl {
    }

    class AppKeyShareImpl extends DefaultShareImpl {
    }
}
