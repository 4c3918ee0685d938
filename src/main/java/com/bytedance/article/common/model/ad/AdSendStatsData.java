/*
 * Holds the inputs for sending one ad tracking event: target URLs, a Context, the ad id, log
 * extra, a track label and three flags. Callers set values on the nested Builder through chained
 * setters, then call build(), which hands the builder to the constructor so every field is copied
 * once. Getters only read these values. Changing a builder later does not touch an object already
 * built, but the URL list is shared by reference, not copied.
 */
package com.bytedance.article.common.model.ad;

import android.content.Context;

import java.util.List;

public class AdSendStatsData {

    /**
     * Label constants callers can pass to setTrackLabel; nothing in this class limits the label to
     * these values.
     */
    public static final String TRACK_LABEL_SHOW = "show";
    public static final String TRACK_LABEL_CLICK = "click";
    public static final String TRACK_LABEL_PLAY = "play";
    public static final String TRACK_LABEL_PLAY_OVER = "play_over";
    public static final String TRACK_LABEL_VALID = "play_valid";

    private List<String> mUrlList;

    private Context mContext;

    private long mAdId;

    private String mLogExtra;

    private String mTrackLabel;

    private boolean mClick;

    private int mType;

    private boolean mIsStandard;

    /**
     * Reads the builder's public fields directly, so the builder must be non-null or a
     * NullPointerException is thrown.
     */
    public AdSendStatsData(Builder builder) {
        this.mUrlList = builder.mUrlList;
        this.mContext = builder.mContext;
        this.mAdId = builder.mAdId;
        this.mLogExtra = builder.mLogExtra;
        this.mTrackLabel = builder.mTrackLabel;
        this.mClick = builder.mClick;
        this.mType = builder.mType;
        this.mIsStandard = builder.mIsStandard;
    }

    public List<String> getUrlList() {
        return mUrlList;
    }

    public Context getContext() {
        return mContext;
    }

    public long getAdId() {
        return mAdId;
    }

    public String getLogExtra() {
        return mLogExtra;
    }

    public String getTrackLabel() {
        return mTrackLabel;
    }

    public boolean isClick() {
        return mClick;
    }

    public int getType() {
        return mType;
    }

    public boolean isStandard() {
        return mIsStandard;
    }

    public static class Builder {

        public List<String> mUrlList;

        public Context mContext;

        public long mAdId;

        public String mLogExtra;

        public String mTrackLabel;

        public boolean mClick;

        public int mType;

        /**
         * Defaults to true, so a build without setStandard gives isStandard() true; every other
         * field keeps its Java default (null, 0 or false) unless set.
         */
        public boolean mIsStandard = true;

        public Builder setUrlList(List<String> urlList) {
            this.mUrlList = urlList;
            return this;
        }

        public Builder setContext(Context context) {
            this.mContext = context;
            return this;
        }

        public Builder setAdId(long adId) {
            this.mAdId = adId;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            this.mLogExtra = logExtra;
            return this;
        }

        public Builder setTrackLabel(String trackLabel) {
            this.mTrackLabel = trackLabel;
            return this;
        }

        public Builder setClick(boolean isClick) {
            this.mClick = isClick;
            return this;
        }

        public Builder setType(int type) {
            this.mType = type;
            return this;
        }

        public Builder setStandard(boolean isStandard) {
            this.mIsStandard = isStandard;
            return this;
        }


        /**
         * Each call creates a new object from the builder's current values, so one builder can
         * produce several instances.
         */
        public AdSendStatsData build() {
            return new AdSendStatsData(this);
        }
    }

}
