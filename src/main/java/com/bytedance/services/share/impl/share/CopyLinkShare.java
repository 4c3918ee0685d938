/*
 * Copy-link share that passes the model's core content straight to the copy-link action without
 * BaseShare preprocessing, so no default title, icon or URL parameters are added; it always
 * reports itself enabled.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;

import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.share.action.CopyLinkAction;

class CopyLinkShare extends BaseShare {
    public CopyLinkShare(Context context) {
        super(context);
        mShareAction = new CopyLinkAction(context);
        mShareType = ShareItemType.COPY_LINK;
    }

    @Override
    public boolean share(ShareModel shareModel) {
        return mShareAction.doShare(shareModel.getCoreContent());
    }

    @Override
    public boolean isEnable() {
        // 必须可用
        return true;
    }

}
