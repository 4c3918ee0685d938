/*
 * Adjusts the parent share flow for the timeline share type. Before each share it adds a
 * share_type query parameter to the model's target URL, chosen from the WXTimeLineShareSwitch
 * singleton. When the switch says not to use the SDK and the model has an image URL, the model
 * goes to a lazily created WXTimelineShareWithoutSDK and the share counts as intercepted.
 * Otherwise the parent's shareIntercept decides.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.frameworks.baselib.network.http.util.UrlBuilder;
import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.config.WXTimeLineShareSwitch;

class WXTimelineShare extends WXShare {

    public final static String TIME_LINE_SHARE_TYPE_TEXT = "text";
    public final static String TIME_LINE_SHARE_TYPE_ORIGINAL = "original";
    public final static String TIME_LIME_SHARE_TYPE_TEXT_AND_PIC = "picture_with_text";

    private WXTimeLineShareSwitch mSwitch;
    private WXTimelineShareWithoutSDK mTimeLineShareWithoutSDK;

    public WXTimelineShare(Context context) {
        super(context);
        mShareType = ShareItemType.WX_TIMELINE;
    }

    /**
     * 在 URL 尾部拼接分享类型参数；不使用 SDK 且有图片时，直接调起微信朋友圈分享页
     */
    @Override
    public boolean shareIntercept(final ShareModel model) {
        // The switch is fetched lazily here, so addUrlParams, which calls it without a null check,
        // relies on shareIntercept running first.
        if (mSwitch == null) {
            mSwitch = WXTimeLineShareSwitch.getInstance();
        }
        addUrlParams(model);
        // Returning true tells the caller the share is handled here; the picture test uses the
        // model's own image URL, while addUrlParams asks the switch instead.
        if (!mSwitch.shouldUseSDK() && hasPicture(model)) {
            // 使用朋友圈特定 action 做分享
            shareWithoutSDK(model);
            return true;
        } else {
            return super.shareIntercept(model);
        }
    }

    /**
     * 对落地页拼上一个分享类型参数
     */
    private void addUrlParams(ShareModel model) {
        if (TextUtils.isEmpty(model.getTargetUrl())) {
            return;
        }
        // For example, with the SDK off and the switch reporting a picture the URL gets
        // share_type=picture_with_text; with the SDK on it gets original.
        String type = TIME_LINE_SHARE_TYPE_ORIGINAL;
        if (!mSwitch.shouldUseSDK()) {
            type = mSwitch.hasPicture() ? TIME_LIME_SHARE_TYPE_TEXT_AND_PIC : TIME_LINE_SHARE_TYPE_TEXT;
        }

        UrlBuilder urlBuilder = new UrlBuilder(model.getTargetUrl());
        urlBuilder.addParam("share_type", type);
        model.setTargetUrl(urlBuilder.build());
    }

    private void shareWithoutSDK(ShareModel model) {
        if (mTimeLineShareWithoutSDK == null) {
            mTimeLineShareWithoutSDK = new WXTimelineShareWithoutSDK(mContext);
        }
        mTimeLineShareWithoutSDK.share(model);
    }

    private boolean hasPicture(ShareModel model) {
        // Only null is tested, so an empty image URL still counts as a picture.
        return model.mImageUrl != null;
    }

    @Override
    protected boolean shareWithOtherKeyEnable() {
        return true;
    }

}
