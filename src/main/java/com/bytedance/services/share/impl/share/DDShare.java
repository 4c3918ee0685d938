/*
 * DingTalk share. share first checks isEnable; on failure it shows a toast with an icon and
 * returns false. Otherwise it runs BaseShare.preProcess and shapes the model for one of three
 * modes before calling the DingTalk action. Text-only mode takes precedence over image-only when
 * both flags are set.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareImageBean;
import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.platform.SharePlatformConfig;
import com.bytedance.services.share.impl.share.action.DDShareAction;

class DDShare extends BaseShare {

    public DDShare(Context context) {
        super(context);
        mShareAction = new DDShareAction(context);
        mShareType = ShareItemType.DINGDING;
    }

    @Override
    public boolean share(ShareModel shareModel) {
        if(!isEnable()){
            UIUtils.displayToastWithIcon(mContext, R.drawable.close_popup_textpage, R.string.toast_dingding_not_install);
            return false;
        }
        shareModel = preProcess(shareModel);
        // Text-only clears media, title and URL, so only the text is sent.
        if(shareModel.mIsOnlyShareText){
            shareModel.setMedia(null);
            shareModel.setTitle(null);
            shareModel.setTargetUrl(null);
        }else if(shareModel.mIsOnlyShareImage){
            shareModel.setTitle(null);
            shareModel.setText(null);
            shareModel.setTargetUrl(null);
            shareModel.setMedia(new ShareImageBean(shareModel.mImageUrl, false));
        } else {
            shareModel.setMedia(new ShareImageBean(shareModel.mImageUrl, false));
        }

        return mShareAction.doShare(shareModel.getCoreContent());
    }

    @Override
    public boolean isEnable() {
        // A new API object is created on every call with the app id from SharePlatformConfig;
        // installation and API support must both hold.
        IDDShareApi ddShareApi = DDShareApiFactory.createDDShareApi(mContext, SharePlatformConfig.getDDAppId(mContext), false);
        return ddShareApi.isDDAppInstalled() && ddShareApi.isDDSupportAPI();
    }
}
