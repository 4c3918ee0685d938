// Stand-in for the feed SDK's learning live entry (the raw_data of a learning live cell): its item id,
// title, link and live state.
package com.bytedance.article.common.model.feed.live;

import com.google.gson.annotations.SerializedName;

public class LearningLiveEntity {
    @SerializedName("item_id")
    private String itemId;
    @SerializedName("title")
    private String title;
    @SerializedName("open_url")
    private String openUrl;
    @SerializedName("live_status")
    private int liveStatus;

    public String getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public int getLiveStatus() {
        return liveStatus;
    }
}
