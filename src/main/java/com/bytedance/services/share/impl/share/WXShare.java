/*
 * WeChat share. share checks availability, then shareIntercept. It then takes either a strategy
 * shortcut for types 2 and 3, or the full path of preProcess, media shaping, key decryption and a
 * timeline override for type 4. mShareAction is not set in the constructor: each path fetches the
 * WXShareAction instance and sets its scene just before sending, so calling share is what wires
 * the action. The scene is timeline only when mShareType is WX_TIMELINE, which lets a subclass
 * reuse this flow.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.services.share.R;
import com.bytedance.services.share.api.entity.ShareImageBean;
import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.entity.ShareStrategy;
import com.bytedance.services.share.api.entity.WxShareKey;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.platform.SharePlatformConfig;
import com.bytedance.services.share.impl.share.action.WXShareAction;
import com.bytedance.services.share.impl.util.Utils;

import java.util.List;

class WXShare extends BaseShare {

    public WXShare(Context context) {
        super(context);
        mShareType = ShareItemType.WX;
    }

    @Override
    public boolean share(ShareModel shareModel) {
        if (!isEnable()) {
            UIUtils.displayToastWithIcon(mContext, R.drawable.close_popup_textpage, R.string.toast_weixin_not_install);
            return false;
        }

        // When this returns true, share reports success and nothing is sent.
        if (shareIntercept(shareModel)) {
            return true;
        }
        if (shareModel.mPlatformShareType == 2) { // COMPONENT_SHARE
            shareModel.setShareStrategy(ShareStrategy.SHARE_WITH_COMPONENT);
            shareModel.setWxShareKeys(null);
            // Component share always sets a non-timeline scene, unlike the token and normal paths.
            mShareAction = WXShareAction.getInstance(mContext,false);
            WXShareAction.getInstance(mContext, false).setShareScene(false);
            return mShareAction.doShare(shareModel.getCoreContent());
        } else if (shareModel.mPlatformShareType == 3) { // TOKEN_SHARE
            shareModel.setShareStrategy(ShareStrategy.SHARE_WITH_TOKEN);
            shareModel.setWxShareKeys(null);
            shareModel.setTokenShareInfo(shareModel.mTokenShareInfoJson);
            mShareAction = WXShareAction.getInstance(mContext,false);
            WXShareAction.getInstance(mContext, false).setShareScene(mShareType == ShareItemType.WX_TIMELINE);

            return mShareAction.doShare(shareModel.getCoreContent());
        }

        shareModel = preProcess(shareModel);

        // isEnable queries the action for this same flag, so availability is checked against the
        // kind of instance that will send.
        boolean enableWxExtendObject = Utils.isWXExtendObjectEnable();
        mShareAction = WXShareAction.getInstance(mContext, enableWxExtendObject);
        WXShareAction.getInstance(mContext, enableWxExtendObject).setShareScene(mShareType == ShareItemType.WX_TIMELINE);
        // Image-only prefers an in-memory image over the URL and leaves media null when both are
        // missing; for example, no image and an empty URL sends no media. Title, URL and text are
        // cleared.
        if (shareModel.mIsOnlyShareImage) {
            shareModel.setMedia(shareModel.mImage != null
                    ? new ShareImageBean(shareModel.mImage)
                    : !TextUtils.isEmpty(shareModel.mImageUrl)
                    ? new ShareImageBean(shareModel.mImageUrl) : null);
            shareModel.setTitle(null);
            shareModel.setTargetUrl(null);
            shareModel.setText(null);
        } else if (shareModel.mIsOnlyShareText) {
            shareModel.setTitle(null);
            shareModel.setTargetUrl(null);
            shareModel.setMedia(null);
        } else {
            // The default path marks the media as video when mIsVideo is set.
            shareModel.setMedia(new ShareImageBean(shareModel.mImageUrl, shareModel.mIsVideo));
        }
        // With the default of true, the strategy comes from mPlatformShareType and the keys are
        // decrypted from mWxShareKeys, replacing any earlier values.
        if (shareWithOtherKeyEnable()) {
            ShareStrategy strategy = ShareStrategy.getStrategyById(shareModel.mPlatformShareType);
            List<WxShareKey> list = SharePlatformConfig.decrypt(shareModel.mWxShareKeys);
            shareModel.setShareStrategy(strategy);
            shareModel.setWxShareKeys(list);
        }
        if (enableWxExtendObject) {
            shareModel.setExtraString(shareModel.getExtraString());
        }

        adaptDevMode(shareModel);

        // 朋友圈分享且类型为4时，改用组件优化策略
        if (shareModel.mPlatformShareType == 4 && mShareType == ShareItemType.WX_TIMELINE) {
            // Runs last, so it overrides the strategy and keys set just above.
            shareModel.setShareStrategy(ShareStrategy.SHARE_WITH_COMPONET_OPTIMIZE);
            shareModel.setWxShareKeys(null);
            shareModel.setTokenShareInfo(shareModel.mTokenShareInfoJson);
        }
        return mShareAction.doShare(shareModel.getCoreContent());
    }

    @Override
    public boolean isEnable() {
        // Reads the extend-object flag anew on each check.
        return WXShareAction.getInstance(mContext, Utils.isWXExtendObjectEnable()).isAvailable();
    }

    private void adaptDevMode(ShareModel shareModel) {

    }

    /**
     * Hook for subclasses; returning true ends share with success before any strategy path runs.
     */
    public boolean shareIntercept(ShareModel shareModel) {
        return false;
    }

    /**
     * Subclasses can return false to skip the strategy and key assignment on the normal path.
     */
    protected boolean shareWithOtherKeyEnable() {
        return true;
    }
}
