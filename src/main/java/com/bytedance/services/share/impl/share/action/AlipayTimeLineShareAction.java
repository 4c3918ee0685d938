/*
 * Shares the same Alipay web-page request as the parent, but to the timeline scene. It is gated by
 * supportTimeLine instead of the toast-showing check, so no toast appears when Alipay is missing.
 * It marks the request with scene 1 before sending.
 */
package com.bytedance.services.share.impl.share.action;

import android.content.Context;

import com.alipay.share.sdk.openapi.SendMessageToZFB;
import com.bytedance.services.share.api.entity.ShareCoreContent;
import com.bytedance.services.share.impl.entity.AlipayShareContent;

public class AlipayTimeLineShareAction extends AlipayShareAction {

    public AlipayTimeLineShareAction(Context context) {
        super(context);
    }

    @Override
    public boolean doShare(ShareCoreContent content) {
        // supportTimeLine also creates mAPApi when needed, so mAPApi is non-null below.
        if (!supportTimeLine()) {
            return false;
        }

        if (content == null || mContext == null) {
            return false;
        }

        AlipayShareContent apContent = new AlipayShareContent(content);
        SendMessageToZFB.Req req = constructWebReq(
                apContent.getWebPageUrl(),
                apContent.getTitle(),
                apContent.getDescription(),
                apContent.getThumbUrl(),
                apContent.getThumbData(),
                apContent.getThumbData(mContext)
        );

        // timeline scene
        req.scene = 1;
        mAPApi.sendReq(req);
        return true;
    }

    @Override
    public boolean isAvailable() {
        return supportTimeLine();
    }

    @Override
    public boolean supportTimeLine() {
        // Same test as the parent.
        return isAPApiAvailable(false) && mAPApi.isZFBAppInstalled() && mAPApi.getZFBVersionCode() >= 84;
    }

}
