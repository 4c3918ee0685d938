/*
 * QQ share. share returns false with an icon toast when QZone reports that QQ sharing is
 * unsupported, then picks a path by mPlatformShareType. Types 2 and 3 set a strategy, clear the
 * WeChat keys and send without preprocessing; all other types go through the overridden
 * preProcess. QQZoneShare inherits this flow with a different action.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareImageBean;
import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.entity.ShareStrategy;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.share.action.QQShareAction;
import com.ss.android.account.auth.QZone;

class QQShare extends BaseShare {
    private static final String FROM = "mobile_qq";
    private static final String UTM_FROM = "mobile_qq";


    public QQShare(Context context){
        super(context);
        mShareAction = new QQShareAction(context);
        mShareType = ShareItemType.QQ;
    }

    @Override
    public boolean share(ShareModel shareModel) {
        if(!isEnable()){
            UIUtils.displayToastWithIcon(mContext, R.drawable.close_popup_textpage, R.string.toast_qq_not_install);
            return false;
        }

        // The strategy paths return before preProcess, so no default title, icon or URL parameters
        // are applied to them.
        if (shareModel.mPlatformShareType == 2) { // COMPONENT_SHARE
            shareModel.setShareStrategy(ShareStrategy.SHARE_WITH_COMPONENT);
            shareModel.setWxShareKeys(null);
            return mShareAction.doShare(shareModel.getCoreContent());
        } else if (shareModel.mPlatformShareType == 3) { // TOKEN_SHARE
            shareModel.setShareStrategy(ShareStrategy.SHARE_WITH_TOKEN);
            shareModel.setWxShareKeys(null);
            // Token share carries the token info, and text, title and URL are blanked to empty
            // strings rather than null.
            shareModel.setTokenShareInfo(shareModel.mTokenShareInfoJson);
            shareModel.setText("");
            shareModel.setTitle("");
            shareModel.setTargetUrl("");
            return mShareAction.doShare(shareModel.getCoreContent());
        }
        shareModel = preProcess(shareModel);
        return mShareAction.doShare(shareModel.getCoreContent());
    }

    @Override
    protected ShareModel preProcess(ShareModel shareModel) {
        // Image-only mode blanks title, URL and text and skips BaseShare's defaults, so an empty
        // image URL is not replaced by the icon.
        if(shareModel.mIsOnlyShareImage){
            shareModel.setTitle("");
            shareModel.setTargetUrl("");
            shareModel.setText("");
            shareModel.setMedia(new ShareImageBean(shareModel.mImageUrl, false));
        } else {
            // The base call defaults the title and image and rebuilds the URL; media is then built
            // from the possibly defaulted image URL.
            super.preProcess(shareModel);
            shareModel.setMedia(new ShareImageBean(shareModel.mImageUrl, false));
        }

        return shareModel;
    }

    @Override
    public boolean isEnable() {
        return QZone.supportShareToQQ(mContext);
    }
}
