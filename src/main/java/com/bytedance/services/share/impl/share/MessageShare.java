/*
 * Message share that hands the model's core content straight to the message action without
 * BaseShare preprocessing, so no default title, icon or URL parameters are applied; it always
 * reports itself enabled.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;

import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.share.action.MessageShareAction;

class MessageShare extends BaseShare {
    public MessageShare(Context context){
        super(context);
        mShareAction = new MessageShareAction(context);
        mShareType = ShareItemType.MESSAGE;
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
