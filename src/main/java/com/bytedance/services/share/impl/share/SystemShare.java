/*
 * System share wired to the system share action with the SYSTEM type, which passes the model's
 * core content along unchanged; it always reports itself enabled.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;

import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.share.action.SystemShareAction;

class SystemShare extends BaseShare{

    /**
     * Package-private, so only code in this package, such as ShareFactory, can create it.
     */
    SystemShare(Context context) {
        super(context);
        mShareAction = new SystemShareAction(context);
        mShareType = ShareItemType.SYSTEM;
    }

    /**
     * 不经过BaseShare的预处理，直接交给分享动作
     */
    @Override
    public boolean share(ShareModel shareModel) {
        return mShareAction.doShare(shareModel.getCoreContent());
    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
