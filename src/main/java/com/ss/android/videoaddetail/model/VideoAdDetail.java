/*
 * Value object for a video ad detail, built only through the nested Builder. The constructor
 * copies each Builder field once, and the class exposes only getters, so a built instance does not
 * change afterwards. Later setter calls on the same Builder affect only objects built after them.
 * One Builder can therefore produce several instances with different values. Fields that were
 * never set stay null for objects and 0 for numbers.
 */
package com.ss.android.videoaddetail.model;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.article.common.model.ad.detail.AdVideoDetaiInfo;

/**
 * Video Ad Detail Data
 */

public class VideoAdDetail {

    private String mVideoId;
    private String mWebTitle;
    private String mWebUrl;

    /**
     * This is a boxed Boolean, so it is null when the Builder never set it. Unboxing
     * getIsDownloadAd() in a condition would then throw.
     */
    private Boolean mIsDownloadAd;
    private String mDownloadUrl;
    private String mAppName;
    private String mPackageName;
    private String mLogExtra;
    private long mId;
    private int mAutoOpen;
    private String mOpenUrl;
    private int mDownloadMode;
    /**
     * With the default 0, isSupportMultipleDownload() reports false unless the Builder set a
     * positive value.
     */
    private int mSupportMultiple = 0;

    private int mInterceptFlag;
    private int mModelType;
    private AdVideoDetaiInfo mAdVideoDetailInfo;
    private String mSourceSchema;

    /**
     * This is the same Article reference the Builder received, so changes made to that Article are
     * visible through getArticle().
     */
    private Article mArticle;
    private String mDownloadEventTag;
    /**
     * This is also a nullable Boolean, with the same unboxing risk as mIsDownloadAd.
     */
    private Boolean isSendDetailShowEvent;
    private String mDetailShowTag;

    /**
     * Reads the Builder's state at the moment of the call. A null builder throws a
     * NullPointerException on the first field read.
     */
    public VideoAdDetail(Builder builder) {
        mVideoId = builder.mVideoId;
        mWebTitle = builder.mWebTitle;
        mWebUrl = builder.mWebUrl;

        mIsDownloadAd = builder.mIsDownloadAd;
        mDownloadUrl = builder.mDownloadUrl;
        mAppName = builder.mAppName;
        mPackageName = builder.mPackageName;
        mLogExtra = builder.mLogExtra;
        mId = builder.mId;
        mAutoOpen = builder.mAutoOpen;
        mOpenUrl = builder.mOpenUrl;
        mDownloadMode = builder.mDownloadMode;
        mSupportMultiple = builder.mSupportMultiple;
        mInterceptFlag = builder.mInterceptFlag;

        mModelType = builder.mModelType;
        mAdVideoDetailInfo = builder.mAdVideoDetailInfo;
        mSourceSchema = builder.mSourceSchema;
        mArticle = builder.mArticle;

        mDownloadEventTag = builder.mDownloadEventTag;
        isSendDetailShowEvent = builder.isSendDetailShowEvent;
        mDetailShowTag = builder.mDetailShowTag;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public String getWebTitle() {
        return mWebTitle;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public Boolean getIsDownloadAd() {
        return mIsDownloadAd;
    }

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getLogExtra() {
        return mLogExtra;
    }

    public long getId() {
        return mId;
    }

    public int getAutoOpen() {
        return mAutoOpen;
    }

    public String getOpenUrl() {
        return mOpenUrl;
    }

    public int getDownloadMode() {
        return mDownloadMode;
    }

    public int getSupportMultiple() {
        return mSupportMultiple;
    }

    public int getInterceptFlag() {
        return mInterceptFlag;
    }

    public int getModelType() {
        return mModelType;
    }

    /**
     * The getter name keeps the AdVideoDetaiInfo spelling of the type it returns.
     */
    public AdVideoDetaiInfo getAdVideoDetaiInfo() {
        return mAdVideoDetailInfo;
    }

    public String getSourceSchema() {
        return mSourceSchema;
    }

    /**
     * Any value of 1 or more counts as supported. For example, 2 gives true, and 0 or a negative
     * value gives false.
     */
    public boolean isSupportMultipleDownload() {
        return (mSupportMultiple >= 1);
    }

    public Article getArticle() {
        return mArticle;
    }

    public String getDownloadEventTag() {
        return mDownloadEventTag;
    }

    /**
     * Returns the boxed value, which is null if setSendDetailShowEvent was never called.
     */
    public Boolean isSendDetailShowEvent() {
        return isSendDetailShowEvent;
    }

    public String getDetailShowTag() {
        return mDetailShowTag;
    }

    /**
     * Mutable collector whose fields mirror those of VideoAdDetail. Each setter returns this so
     * calls can be chained before build().
     */
    public static class Builder {
        private String mVideoId;
        private String mWebTitle;
        private String mWebUrl;

        private Boolean mIsDownloadAd;
        private String mDownloadUrl;
        private String mAppName;
        private String mPackageName;
        private String mLogExtra;
        private long mId;
        private int mAutoOpen;
        private String mOpenUrl;
        private int mDownloadMode;
        /**
         * An explicit 0 default, the same as an unset int.
         */
        private int mSupportMultiple = 0;

        private int mInterceptFlag;
        private int mModelType;
        private AdVideoDetaiInfo mAdVideoDetailInfo;
        private String mSourceSchema;

        private Article mArticle;
        private String mDownloadEventTag;
        private Boolean isSendDetailShowEvent;
        private String mDetailShowTag;

        public Builder setDetailShowTag(String detailShowTag) {
            this.mDetailShowTag = detailShowTag;
            return this;
        }

        /**
         * Accepts null, which build() then passes through unchanged.
         */
        public Builder setSendDetailShowEvent(Boolean sendDetailShowEvent) {
            isSendDetailShowEvent = sendDetailShowEvent;
            return this;
        }

        public Builder setDownloadEventTag(String downloadEventTag) {
            this.mDownloadEventTag = downloadEventTag;
            return this;
        }

        public Builder setVideoId(String videoId) {
            mVideoId = videoId;
            return this;
        }

        public Builder setWebTitle(String webTitle) {
            mWebTitle = webTitle;
            return this;
        }

        public Builder setWebUrl(String webUrl) {
            mWebUrl = webUrl;
            return this;
        }

        /**
         * Despite the question-style name, this is a setter that stores the flag and returns the
         * Builder.
         */
        public Builder isDownloadAd(Boolean isDownloadAd) {
            mIsDownloadAd = isDownloadAd;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            mDownloadUrl = downloadUrl;
            return this;
        }

        public Builder setAppName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder setPackageName(String packageName) {
            mPackageName = packageName;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            mLogExtra = logExtra;
            return this;
        }

        public Builder setId(long id) {
            mId = id;
            return this;
        }

        public Builder setAutoOpen(int autoOpen) {
            mAutoOpen = autoOpen;
            return this;
        }

        public Builder setOpenUrl(String openUrl) {
            mOpenUrl = openUrl;
            return this;
        }

        public Builder setDownloadMode(int downloadMode) {
            mDownloadMode = downloadMode;
            return this;
        }

        /**
         * Only whether the value is at least 1 matters to isSupportMultipleDownload().
         */
        public Builder setSupportMultiple(int supportMultiple) {
            mSupportMultiple = supportMultiple;
            return this;
        }

        public Builder setInterceptFlag(int interceptFlag) {
            mInterceptFlag = interceptFlag;
            return this;
        }

        public Builder setModelType(int modelType) {
            mModelType = modelType;
            return this;
        }

        public Builder setAdVideoDetailInfo(AdVideoDetaiInfo adVideoDetailInfo) {
            mAdVideoDetailInfo = adVideoDetailInfo;
            return this;
        }

        public Builder setSourceSchema(String sourceSchema) {
            mSourceSchema = sourceSchema;
            return this;
        }

        public Builder setArticle(Article article) {
            mArticle = article;
            return this;
        }

        /**
         * Each call creates a new VideoAdDetail from the current field values. Nothing is
         * validated, so required values are the caller's responsibility.
         */
        public VideoAdDetail build() {
            return new VideoAdDetail(this);
        }
    }
}
