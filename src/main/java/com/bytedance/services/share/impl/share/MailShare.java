/*
 * Mail share. Its preProcess override only defaults an empty model title and does not call
 * BaseShare's version, so the target URL and image URL reach the email action as given. It always
 * reports itself enabled.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.share.action.EmailShareAction;

class MailShare extends BaseShare {
    public MailShare(Context context){
        super(context);
        mShareAction = new EmailShareAction(context);
        mShareType = ShareItemType.MAIL;
    }

    @Override
    public boolean share(ShareModel shareModel) {
        shareModel = preProcess(shareModel);
        return mShareAction.doShare(shareModel.getCoreContent());
    }

    @Override
    protected ShareModel preProcess(ShareModel shareModel) {

        // Checks the model's own title rather than the core content's title that BaseShare
        // defaults.
        if( TextUtils.isEmpty(shareModel.getTitle())){
            shareModel.setTitle("每日资讯");
        }
        return shareModel;
    }

    @Override
    public boolean isEnable() {
        // 必须可用
        return true;
    }
}
