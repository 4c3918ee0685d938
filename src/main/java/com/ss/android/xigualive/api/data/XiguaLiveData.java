/*
 * Feed card data for a live stream, filled by Gson and used for impression tracking and sharing.
 * The ImpressionItem methods report group_id as the id, impression_extra as the extras and zero
 * thresholds. genArticle builds an Article from the user, title, share url and large image once,
 * then caches it. mDataStatus marks the card as incomplete, loading or loaded; only the int
 * constructor sets it, and otherwise it stays 0, which is STATUS_DATA.
 */
package com.ss.android.xigualive.api.data;

import com.bytedance.android.livesdkapi.depend.model.live.LivePlayTagInfo;
import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.article.PgcUser;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.model.detail.UgcUser;
import com.bytedance.article.common.model.feed.FilterWord;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class XiguaLiveData extends SpipeItem implements ImpressionItem {

    /**
     * 数据不完全
     */
    public static final int STATUS_DATA = 0;
    /**
     * 数据加载中
     */
    public static final int STATUS_LOADING = 1;
    /**
     * 数据加载完成
     */
    public static final int STATUS_LOADED = 2;


    @SerializedName("group_source")
    public int group_source;
    @SerializedName("user_info")
    public UgcUser user_info;
    @SerializedName("portrait_image")
    public ImageUrl portrait_image;
    @SerializedName("large_image")
    public ImageUrl large_image;
    @SerializedName("live_info")
    public XiguaLiveInfo live_info;
    @SerializedName("title")
    public String title;

    @SerializedName("vid")
    public String vid;

    @SerializedName("behot_time")
    public long behot_time;

    /**
     * log_pb may arrive as an object; Json2StringAdapter stores it as JSON text, or as "{}" for
     * null and for other shapes.
     */
    @JsonAdapter(Json2StringAdapter.class)
    @SerializedName("log_pb")
    public String log_pb;

    @SerializedName("share_url")
    public String shareUrl;

    @SerializedName("group_id")
    public long group_id;

    @SerializedName("impression_extra")
    public String impressiong_extra;

    @SerializedName("schema")
    public String schema;

    @SerializedName("is_replay")
    public boolean isReplay;

    @SerializedName("filter_words")
    public List<FilterWord> mFilterWords;

    /**
     * Stored through setImpressionItem and returned by getImpressionItem; no other method here
     * reads it.
     */
    private ImpressionItem mImpressionItem;

    @SerializedName("is_stick")
    public boolean isStick;

    @SerializedName("activity_tag")
    public LivePlayTagInfo mPlayTagInfo;

    /**
     * 标识数据所处状态，目前有{@link #STATUS_DATA} {@link #STATUS_LOADING} 和 {@link #STATUS_LOADED}三种
     */
    public int mDataStatus;

    private Article article;

    public boolean isLoading() {
        return mDataStatus == STATUS_LOADING;
    }

    public XiguaLiveData(ItemType itemType, long groupId) {
        super(itemType, groupId);
    }

    /**
     * Builds an item with ItemType.VIDEO and group id 0 whose only set field is the load state;
     * for example, STATUS_LOADING makes isLoading return true.
     */
    public XiguaLiveData(int state) {
        super(ItemType.VIDEO, 0);
        this.mDataStatus = state;
    }

    @Override
    public long getMinValidDuration() {
        // Zero here and in the two viewability methods sets no minimum duration or visible share
        // for an impression.
        return 0;
    }

    @Override
    public int getImpressionType() {
        return 81;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public String getImpressionId() {
        // String concatenation turns group_id into text: for example, 6012 gives "6012", and an
        // absent group_id gives "0".
        return "" + group_id;
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject json = new JSONObject();
        try {
            // org.json drops the key when the value is null, so a missing impression_extra yields
            // {}. A JSONException is swallowed and the object is returned as it stands.
            json.put("impression_extra", impressiong_extra);
        } catch (JSONException e) {
        }
        return json;
    }

    public void setImpressionItem(ImpressionItem item) {
        mImpressionItem = item;
    }

    public ImpressionItem getImpressionItem() {
        return mImpressionItem;
    }

    public long getLiveRoomId() {
        return live_info != null ? live_info.room_id : 0L;
    }

    public int getOrientation() {
        return live_info != null ? live_info.orientation : 0;
    }

    public String getUserName() {
        return user_info != null ? user_info.name : null;
    }

    public Article genArticle() {
        // The first Article built is returned on every later call, so field changes made after
        // that do not reach it.
        if (article != null) {
            return article;
        }

        // Nothing is cached on this path, so a later call tries again once user_info and shareUrl
        // are set.
        if (user_info == null || shareUrl == null) {
            return null;
        }

        article = new Article(group_id, group_id, 1);
        article.setHasVideo(true);
        article.setTitle(title);
        article.setShareUrl(shareUrl);
        article.mPgcUser = new PgcUser(user_info.user_id);

        if (large_image != null) {
            article.mLargeImage = new ImageInfo(large_image.url, null);
        }
        // mHasImage is set true even when large_image is null and no large image was attached.
        article.mHasImage = true;
        article.mUgcUser = user_info;
        article.setGroupSource(group_source);

        return article;
    }
}
