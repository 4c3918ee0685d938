/*
 * Carries the data needed to show an ad between Android components: ad and log strings, layout and
 * creative data, the web url, group, item and site ids, and optional share content. Instances come
 * from Builder, which copies its values into a new model in build, or are rebuilt from a Parcel,
 * with the field order shared by writeToParcel and the Parcel constructor. The nested share
 * content is built from a FeedAd by one of two factories, for an article ad or an app ad, and is
 * parcelled inside the model.
 */
package com.bytedance.article.common.model.detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.article.common.model.ad.FeedAdCacheData;
import com.bytedance.article.common.model.ad.feed.FeedAd;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.StringUtils;
import com.ss.android.common.util.UrlBuilder;
import com.ss.android.image.model.ImageInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一屏式广告所需model。
 */
public class ImmersiveModel implements Parcelable {

    private static final String TAG = "ImmersiveModel";
    /**
     * Fallback share image used by both share factories when the feed data supplies no image url.
     */
    private static final String DEFAULT_ICON_URL = "http://images.example/thumb/96a001eaaa24388a0d6";

    /**
     * ad id.
     */
    public long adId;

    /**
     * log extra.
     */
    public String logExtra;

    public String rootColor;

    /**
     * layout url.
     */
    public String layoutUrl;

    /**
     * layout string.
     */
    public String layoutStr;

    /**
     * 创意相关的数据。
     */
    public String createData;

    /**
     * web url.
     */
    public String webUrl;

    /**
     * group id.
     */
    public long groupId;

    /**
     * item id.
     */
    public long itemId;

    /**
     * site id.
     */
    public String siteId;

    /**
     * Null unless set on the Builder; parcelled with writeParcelable, which also accepts null.
     */
    public ImmersiveAdShareContent immersiveAdShareContent;

    /**
     * Share payload for the ad: title, text, image, target url and an extra JSON string holding a
     * local detail link under localUrl.
     */
    public static class ImmersiveAdShareContent implements Parcelable {

        /**
         * Shadows the outer TAG, so log lines from the factories below carry this class's tag.
         */
        private static final String TAG = "ImmersiveAdShareContent";
        /**
         * share title.
         */
        public String mTitle;

        /**
         * share text.
         */
        public String mText;
        /**
         * share image url.
         */
        public String mImageUrl;

        /**
         * share target url
         */
        public String mTargetUrl;

        /**
         * share non-standard content.
         */
        public String mExtraString;

        /**
         * Article variant: feedAd must be non-null, and null is returned when it has no cache
         * data, leaving the caller without share content.
         */
        public static ImmersiveAdShareContent buildWithArticle(FeedAd feedAd) {
            ImmersiveAdShareContent contentObj = new ImmersiveAdShareContent();
            FeedAdCacheData feedAdCacheData = feedAd.getFeedAdCacheData();
            if (feedAdCacheData == null) {
                return null;
            }
            contentObj.mTitle = feedAdCacheData.getArticleTitle();
            contentObj.mText = feedAdCacheData.getArticleAbstract();
            contentObj.mTargetUrl = feedAdCacheData.getArticleShareUrl();
            String tempImageUrl = feedAdCacheData.getArticleSharedImageUrl();
            // An empty or null image url falls back to DEFAULT_ICON_URL, so this factory never
            // leaves mImageUrl empty.
            contentObj.mImageUrl = StringUtils.isEmpty(tempImageUrl) ? DEFAULT_ICON_URL : tempImageUrl;

            JSONObject extraJson = new JSONObject();
            try {
                // Builds a detail link pointing at the article's group and item ids with its
                // aggregation type and a fixed gd_label.
                UrlBuilder urlBuilder = new UrlBuilder("sslocal://detail");
                urlBuilder.addParam("groupid", feedAdCacheData.getArticleGroupId());
                urlBuilder.addParam("item_id", feedAdCacheData.getArticleItemId());
                urlBuilder.addParam("aggr_type", feedAdCacheData.getArticleAggrType());
                urlBuilder.addParam("gd_label", "weixin_app_message");
                extraJson.put("localUrl", urlBuilder.build());
            } catch (JSONException e) {
                TLog.e(TAG, "[buildWithArticle] json op error.", e);
            }
            contentObj.mExtraString = extraJson.toString();
            return contentObj;
        }

        public static ImmersiveAdShareContent buildWithAppAd(FeedAd appAd) {
            // App variant tolerates missing cache data: the title becomes an empty string and the
            // image falls back to the default, while the name and target url come straight from
            // the ad.
            FeedAdCacheData feedAdCacheData = appAd.getFeedAdCacheData();
            ImmersiveAdShareContent contentObj = new ImmersiveAdShareContent();
            contentObj.mTitle = feedAdCacheData != null ? feedAdCacheData.getMAdTitle() : "";
            contentObj.mText = appAd.getAppName();
            contentObj.mTargetUrl = appAd.getWebUrl();
            ImageInfo cellrefShareImageInfo = feedAdCacheData != null ? feedAdCacheData.getCellrefShareImageInfo() : null;
            // Takes the url only when both the image info and its image are present; otherwise
            // null, which triggers the fallback below.
            String tempImageUrl = cellrefShareImageInfo != null && cellrefShareImageInfo.mImage != null
                    ? cellrefShareImageInfo.mImage.url : null;
            contentObj.mImageUrl = StringUtils.isEmpty(tempImageUrl) ? DEFAULT_ICON_URL : tempImageUrl;
            JSONObject extraJson = new JSONObject();
            try {
                // Unlike the article link, this one carries only gd_label, with no group or item
                // ids.
                UrlBuilder urlBuilder = new UrlBuilder("sslocal://detail");
                urlBuilder.addParam("gd_label", "weixin_app_message");
                extraJson.put("localUrl", urlBuilder.build());
            } catch (JSONException e) {
                TLog.e(TAG, "[buildWithAppAd] json op error.", e);
            }
            contentObj.mExtraString = extraJson.toString();
            return contentObj;
        }

        /**
         * Public no-arg constructor lets callers fill the fields directly.
         */
        public ImmersiveAdShareContent() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is title, target url, text, image, extra, not declaration order; the
            // Parcel constructor below must read in this same order.
            dest.writeString(this.mTitle);
            dest.writeString(this.mTargetUrl);
            dest.writeString(this.mText);
            dest.writeString(this.mImageUrl);
            dest.writeString(this.mExtraString);
        }

        protected ImmersiveAdShareContent(Parcel in) {
            this.mTitle = in.readString();
            this.mTargetUrl = in.readString();
            this.mText = in.readString();
            this.mImageUrl = in.readString();
            this.mExtraString = in.readString();
        }

        public static final Parcelable.Creator<ImmersiveAdShareContent> CREATOR = new Parcelable.Creator<ImmersiveAdShareContent>() {
            @Override
            public ImmersiveAdShareContent createFromParcel(Parcel source) {
                return new ImmersiveAdShareContent(source);
            }

            @Override
            public ImmersiveAdShareContent[] newArray(int size) {
                return new ImmersiveAdShareContent[size];
            }
        };
    }


    /**
     * Copies every builder field, so later setter calls on the builder do not affect a model
     * already built.
     */
    private ImmersiveModel(Builder builder) {
        adId = builder.adId;
        logExtra = builder.logExtra;
        rootColor = builder.rootColor;
        layoutUrl = builder.layoutUrl;
        layoutStr = builder.layoutStr;
        createData = builder.createData;
        webUrl = builder.webUrl;
        groupId = builder.groupId;
        itemId = builder.itemId;
        siteId = builder.siteId;
        immersiveAdShareContent = builder.immersiveAdShareContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor field by field; a new field has to go at
        // the same position in both.
        dest.writeLong(this.adId);
        dest.writeString(this.logExtra);
        dest.writeString(this.rootColor);
        dest.writeString(this.layoutUrl);
        dest.writeString(this.layoutStr);
        dest.writeString(this.createData);
        dest.writeString(this.webUrl);
        dest.writeLong(this.groupId);
        dest.writeLong(this.itemId);
        dest.writeString(this.siteId);
        dest.writeParcelable(this.immersiveAdShareContent, flags);
    }

    protected ImmersiveModel(Parcel in) {
        this.adId = in.readLong();
        this.logExtra = in.readString();
        this.rootColor = in.readString();
        this.layoutUrl = in.readString();
        this.layoutStr = in.readString();
        this.createData = in.readString();
        this.webUrl = in.readString();
        this.groupId = in.readLong();
        this.itemId = in.readLong();
        this.siteId = in.readString();
        // Uses the nested class's loader so the share content can be recreated; yields null when
        // none was written.
        this.immersiveAdShareContent = in.readParcelable(ImmersiveAdShareContent.class.getClassLoader());
    }

    public static final Parcelable.Creator<ImmersiveModel> CREATOR = new Parcelable.Creator<ImmersiveModel>() {
        @Override
        public ImmersiveModel createFromParcel(Parcel source) {
            return new ImmersiveModel(source);
        }

        @Override
        public ImmersiveModel[] newArray(int size) {
            return new ImmersiveModel[size];
        }
    };

    /**
     * Fluent builder: each setter stores one value and returns this for chaining, and any field
     * never set stays 0 or null in the built model.
     */
    public static final class Builder {
        private long adId;
        private String logExtra;
        private String rootColor;
        private String layoutUrl;
        private String layoutStr;
        private String createData;
        private String webUrl;
        private long groupId;
        private long itemId;
        private String siteId;
        private ImmersiveAdShareContent immersiveAdShareContent;

        public Builder() {
        }

        /**
         * set ad id
         * @param adId ad id
         * @return builder
         */
        public Builder adId(long adId) {
            this.adId = adId;
            return this;
        }

        /**
         * set log extra
         * @param logExtra log_extra
         * @return builder
         */
        public Builder logExtra(String logExtra) {
            this.logExtra = logExtra;
            return this;
        }

        /**
         * Stores the root color string as given; no format check happens here.
         */
        public Builder rootColor(String rootColor) {
            this.rootColor = rootColor;
            return this;
        }

        /**
         * set layout url
         * @param layoutUrl layout url
         * @return builder
         */
        public Builder layoutUrl(String layoutUrl) {
            this.layoutUrl = layoutUrl;
            return this;
        }

        /**
         * set layout str
         * @param layoutStr layoutstr
         * @return builder
         */
        public Builder layoutStr(String layoutStr) {
            this.layoutStr = layoutStr;
            return this;
        }

        /**
         * 设置创意数据
         * @param createData 创意数据
         * @return builder
         */
        public Builder createData(String createData) {
            this.createData = createData;
            return this;
        }

        /**
         * set web url
         * @param webUrl web url
         * @return builder
         */
        public Builder webUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        /**
         * set group id
         * @param groupId group id
         * @return builder
         */
        public Builder groupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        /**
         * set item id
         * @param itemId item id
         * @return builder
         */
        public Builder itemId(long itemId) {
            this.itemId = itemId;
            return this;
        }

        /**
         * set site id
         * @param siteId site id
         * @return builder
         */
        public Builder siteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        /**
         * The setter name differs from the field name: call immersiveShareContent to attach share
         * content.
         */
        public Builder immersiveShareContent(ImmersiveAdShareContent immersiveAdShareContent) {
            this.immersiveAdShareContent = immersiveAdShareContent;
            return this;
        }

        public ImmersiveModel build() {
            // Each call creates a new model from the current values, so one builder can produce
            // several models.
            return new ImmersiveModel(this);
        }
    }

}
