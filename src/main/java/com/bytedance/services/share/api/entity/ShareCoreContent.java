/*
 * Holds the content of one share and the settings that choose how it is sent. The title, text,
 * target URL and media describe what is shared. The strategy, key list, token info, listener and
 * dialog config describe how it is sent. Every field is set and read through plain accessors with
 * no checks, so callers own the order and consistency of what they store. The two query methods
 * sort the content into image-only or text-only by which fields are empty. Any other mix counts as
 * neither.
 */
package com.bytedance.services.share.api.entity;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.utils.commonutils.keep.SerializableCompat;

import java.util.List;

public class ShareCoreContent implements SerializableCompat {
    private String mTitle;

    private String mTargetUrl;

    private String mText;

    private ShareImageBean mMedia;

    private String mTransaction;

    private String schema;

    private String mGroupId;

    private String mExtraString;

    private Uri mExtraUri;


    // 分享策略，是单独分享还是使用token分享 ，默认为普通分享
    private ShareStrategy mShareStrategy = ShareStrategy.NORMAL;

    // 单独分享时使用的wxkey
    private List<WxShareKey> keys;

    private Context startContext;
    // token分享使用的内容
    private TokenShareInfo mTokenShareInfo;

    /**
     * Callback for the token share flow: onConfirm receives a content string and onClose reports
     * dismissal. The field shares its name with the nested interface type and is reached only
     * through its getter and setter.
     */
    private TokenShareListener TokenShareListener;

    /**
     * Starts as true. Nothing in this class acts on it, so its effect depends on whoever reads
     * isShrinkLength.
     */
    private boolean shrinkLength = true; //by default shrink

    public interface TokenShareListener {
        void onConfirm(String content);

        void onClose();
    }

    public TokenShareDialogConfig getTokenShareDialogConfig() {
        return tokenShareDialogConfig;
    }

    public void setTokenShareDialogConfig(TokenShareDialogConfig tokenShareDialogConfig) {
        this.tokenShareDialogConfig = tokenShareDialogConfig;
    }

    /**
     * Initialised eagerly, so the getter returns a default config unless a caller explicitly
     * stores null.
     */
    private TokenShareDialogConfig tokenShareDialogConfig = new TokenShareDialogConfig();

    public boolean isShrinkLength() {
        return shrinkLength;
    }

    public void setShrinkLength(boolean shrinkLength) {
        this.shrinkLength = shrinkLength;
    }

    public List<WxShareKey> getWxShareKeys() {
        return keys;
    }

    public void setWxShareKeys(List<WxShareKey> keys) {
        this.keys = keys;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public void setTargetUrl(String mTargetUrl) {
        this.mTargetUrl = mTargetUrl;
    }

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public ShareImageBean getMedia() {
        return mMedia;
    }

    public void setMedia(ShareImageBean mMedia) {
        this.mMedia = mMedia;
    }

    public String getExtraString() {
        return mExtraString;
    }

    public void setExtraString(String mExtraString) {
        this.mExtraString = mExtraString;
    }

    public Uri getExtraUri() {
        return mExtraUri;
    }

    public void setExtraUri(Uri uri) {
        this.mExtraUri = uri;
    }

    public Context getStartContext() {
        return startContext;
    }

    public void setStartContext(Context startContext) {
        this.startContext = startContext;
    }

    public ShareStrategy getShareStrategy() {
        return mShareStrategy;
    }

    public void setShareStrategy(@NonNull ShareStrategy strategy) {
        this.mShareStrategy = strategy;
    }

    public TokenShareInfo getTokenShareInfo() {
        return mTokenShareInfo;
    }

    public void setTokenShareInfo(TokenShareInfo tokenShareInfo) {
        this.mTokenShareInfo = tokenShareInfo;
    }

    public TokenShareListener getTokenShareListener() {
        return TokenShareListener;
    }

    public void setTokenShareListener(TokenShareListener TokenShareListener) {
        this.TokenShareListener = TokenShareListener;
    }

    public void setTransaction(String transaction) {
        mTransaction = transaction;
    }

    public String getTransaction() {
        return mTransaction;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getSchema() {
        return this.schema;
    }

    public String getGroupId() {
        return mGroupId;
    }

    public void setGroupId(String mGroupId) {
        this.mGroupId = mGroupId;
    }

    /**
     * True only when text, title and target URL are all empty as judged by StringUtils.isEmpty and
     * a media bean is present. For example, media plus the title "a" gives false.
     */
    public boolean isImageShare() {
        return StringUtils.isEmpty(getText()) && StringUtils.isEmpty(getTitle()) && StringUtils.isEmpty(getTargetUrl()) && getMedia() != null;
    }

    /**
     * True only when text is non-empty, title and URL are empty and there is no media. Because
     * this test needs non-empty text and isImageShare needs empty text, the two can never both be
     * true. Text plus media is neither.
     */
    public boolean isTextShare() {
        return !StringUtils.isEmpty(getText()) && StringUtils.isEmpty(getTitle()) && StringUtils.isEmpty(getTargetUrl()) && getMedia() == null;
    }
}
