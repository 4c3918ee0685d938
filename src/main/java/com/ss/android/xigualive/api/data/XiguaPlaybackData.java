/*
 * Feed card data for a live replay, the camelCase counterpart of XiguaLiveData. Gson maps
 * snake_case keys onto the fields, and the ImpressionItem methods report groupId and
 * impression_extra with zero thresholds. genArticle converts the card to an Article once and
 * caches it. Unlike XiguaLiveData, log_pb is parsed into a string map.
 */
package com.ss.android.xigualive.api.data;

import com.bytedance.android.livesdkapi.depend.model.live.LivePlayTagInfo;
import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.article.PgcUser;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.model.detail.UgcUser;
import com.bytedance.article.common.model.feed.FilterWord;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.model.ImageInfo;
import com.ss.android.model.ItemType;
import com.ss.android.model.SpipeItem;

import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class XiguaPlaybackData extends SpipeItem implements ImpressionItem {

    @SerializedName("share_url")

    public String shareUrl;

    @SerializedName("vid")

    public String vid;

    /**
     * Parsed into a map of strings rather than kept as JSON text.
     */
    @SerializedName("log_pb")
    public Map<String, String> logPb;

    @SerializedName("large_image")
    public ImageUrl largeImage;

    @SerializedName("group_id")
    public long groupId;

    @SerializedName("group_source")
    public int groupSource;

    @SerializedName("impression_extra")
    public String impressiongExtra;

    @SerializedName("user_info")
    public UgcUser userInfo;

    @SerializedName("live_info")
    public XiguaLiveInfo liveInfo;

    @SerializedName("title")

    public String title;

    @SerializedName("filter_words")

    public List<FilterWord> mFilterWords;

    @SerializedName("activity_tag")
    public LivePlayTagInfo mPlayTagInfo;

    private Article article;

    /**
     * itemType must not be null; the group id passed here is separate from the parsed groupId
     * field.
     */
    public XiguaPlaybackData(@NotNull ItemType itemType, long groupId) {
        super(itemType, groupId);
    }

    @Override
    public long getMinValidDuration() {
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
        // For example, groupId 6012 gives "6012", and an absent group_id gives "0".
        return String.valueOf(groupId);
    }

    @Override
    public JSONObject getImpressionExtras() {
        JSONObject json = new JSONObject();
        try {
            // A null impressiongExtra leaves the key out, since org.json put removes the key for a
            // null value; a JSONException is swallowed.
            json.put("impression_extra", impressiongExtra);
        } catch (JSONException e) {
        }
        return json;
    }

    public Article genArticle() {
        // Cached after the first build, so later field changes do not reach the returned Article.
        if (article != null) {
            return article;
        }

        // Nothing is cached on this path, so a later call tries again once userInfo and shareUrl
        // are set.
        if (userInfo == null || shareUrl == null) {
            return null;
        }

        article = new Article(groupId, groupId, 1);
        article.setHasVideo(true);
        article.setTitle(title);
        article.setShareUrl(shareUrl);
        article.mPgcUser = new PgcUser(userInfo.user_id);

        if (largeImage != null) {
            article.mLargeImage = new ImageInfo(largeImage.url, null);
        }
        // Set true even when largeImage is null and no large image was attached.
        article.mHasImage = true;
        article.mUgcUser = userInfo;
        article.setGroupSource(groupSource);

        return article;
    }
}
