/*
 * Text share that runs BaseShare.preProcess, so the title, icon and URL defaults apply, then hands
 * the core content to the HTML action without attaching media; it always reports itself enabled.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;

import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.share.action.HtmlShareAction;

/**
 * 普通文本分享
 */
@Deprecated
class TextShare extends BaseShare {

    public TextShare(Context context) {
        super(context);
        mShareAction = new HtmlShareAction(context);
        mShareType = ShareItemType.TEXT;
    }

    @Override
    public boolean share(ShareModel shareModel) {

        shareModel = preProcess(shareModel);

        return mShareAction.doShare(shareModel.getCoreContent());
    }

    @Override
    public boolean isEnable() {
        // 必须可用
        return true;
    }
}
