/*
 * Collects share fields for one piece of content of type T and turns them into a ShareModel.
 * Subclasses fill the protected fields in customizeShareContent, which runs either from the
 * three-argument constructor or later through customizeShareContent(type). build then copies the
 * fields into a new model. Token share info is either set directly with withTokenShareInfo or
 * fetched per share type through the ITokenShareInfoGetter held in the public field.
 */
package com.bytedance.services.share.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.ShareItemType;

import org.json.JSONObject;

public abstract class BaseShareModelBuilder<T> {

    /**
     * 默认头条icon
     */
    public static final String TOUTIAO_ICON_URL =
            "http://images.example/medium/6399/2275149767";

    protected Context startContext; //分享的发起点
    protected ShareItemType mShareType;
    protected String mTitle;
    protected String mText;
    protected String mTargetUrl;
    protected String mImageUrl;
    protected String mVideoUrl;
    protected boolean mIsVideo;
    protected String mExtraString; // 额外自定义传递参数的String
    protected Bitmap mImage;
    protected JSONObject mTokenShareInfoJson;
    protected boolean mIsOnlyShareImage = false;
    protected ShareEventCallback mEventCallBack;
    protected String mSchema;
    public String mGroupId = "";
    protected int mPlatformShareType;
    private T mShareContent;

    /**
     * Leaves mShareType null and does not run customizeShareContent, so the fields keep their
     * defaults until setShareType or customizeShareContent(type) is called.
     */
    public BaseShareModelBuilder(Context context, T shareContent) {
        mShareContent = shareContent;
        this.startContext = context;
    }

    public BaseShareModelBuilder(Context context, ShareItemType shareType, T shareContent) {
        mShareType = shareType;
        mShareContent = shareContent;
        this.startContext = context;
        // Runs the subclass hook during construction, after the type, content and context have
        // been assigned, so the hook can read all three.
        customizeShareContent(shareType, mShareContent);
    }

    public T getShareContent() {
        return mShareContent;
    }

    public void setShareType(ShareItemType mShareType) {
        this.mShareType = mShareType;
    }

    /**
     * 子类定义分享内容
     */
    protected abstract void customizeShareContent(ShareItemType shareType, T shareContent);

    public void customizeShareContent(ShareItemType type) {
        // Skips the hook when the type or the stored content is null; unlike setShareType, it does
        // not store the type.
        if (type != null && getShareContent() != null) {
            customizeShareContent(type, getShareContent());
        }
    }

    /**
     * 令牌分享时方便构建。
     */
    public BaseShareModelBuilder withTokenShareInfo(JSONObject jsonObject) {
        this.mTokenShareInfoJson = jsonObject;
        return this;
    }

    public interface ITokenShareInfoGetter {
        JSONObject getTokenShareInfo(ShareItemType shareItemType);
    }

    public ITokenShareInfoGetter mTokenShareInfoGetter;

    public JSONObject getTokenShareInfoJson(ShareItemType shareType) {
        // mTokenShareInfoGetter must be assigned first, because it is dereferenced without a null
        // check.
        return mTokenShareInfoGetter.getTokenShareInfo(shareType);
    }

    public ShareModel build() {
        // Returns null only when title, text and target URL are all null or empty and the share is
        // not image-only; for example, a builder with only mImageUrl set yields null unless
        // mIsOnlyShareImage is true.
        if (TextUtils.isEmpty(mTitle) && TextUtils.isEmpty(mText) && TextUtils.isEmpty(mTargetUrl) && !mIsOnlyShareImage) {
            return null;
        }
        ShareModel shareModel = new ShareModel();
        shareModel.setTitle(mTitle);
        shareModel.setText(mText);
        shareModel.setTargetUrl(mTargetUrl);
        shareModel.setExtraString(mExtraString);
        shareModel.mImageUrl = mImageUrl;
        shareModel.mVideoUrl = mVideoUrl;
        shareModel.mIsVideo = mIsVideo;
        shareModel.mImage = mImage;
        shareModel.setStartContext(startContext);
        shareModel.mIsOnlyShareImage = mIsOnlyShareImage;
        shareModel.mPlatformShareType = mPlatformShareType;
        shareModel.mTokenShareInfoJson = mTokenShareInfoJson;
        shareModel.mShareType = mShareType;
        shareModel.mEventCallBack = mEventCallBack;
        shareModel.setSchema(mSchema);
        shareModel.setGroupId(mGroupId);
        return shareModel;
    }

}
