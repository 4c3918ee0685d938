/*
 * Describes pull-to-refresh and feed docker behaviour and converts the settings JSON into that
 * description. Integer flags from the JSON become booleans, and two tip strings are read as text.
 * The model's field initializers are the values used when parsing fails.
 */
package com.bytedance.services.ttfeed.settings.model;

import com.bytedance.news.common.settings.api.annotation.IDefaultValueProvider;
import com.bytedance.news.common.settings.api.annotation.ITypeConverter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下拉刷新require model
 */
public class FeedRefreshConfigModel implements ITypeConverter<FeedRefreshConfigModel>, IDefaultValueProvider<FeedRefreshConfigModel> {
    public boolean mFeedTopRefreshEnable = true;
    public boolean mFeedLoadMoreNewData = false;
    public boolean mFeedClearAllRefreshEnable = false;
    public boolean mFeedClearRefreshEnable = false;
    public boolean mFeedAutoScrollBottom = false;
    public boolean mIsShowRevertLastReadDocker = false;
    public String mFeedLastReadTips = "，往下看新内容";
    public boolean mIsRemoveStickDocker = false;
    public String mFeedTopRefreshTips = "到顶啦~往下查看新内容";
    public int mLocalDbLimit = 20;
    public boolean mShowPlaceHolder = false;
    /**
     * These two fields have no initializer, so they are 0 and false unless the JSON sets them.
     */
    public int mRefreshHistoryNotifyCount;
    public boolean mHideLocalWhenAutoRefresh;

    @Override
    public FeedRefreshConfigModel create() {
        return new FeedRefreshConfigModel();
    }

    @Override
    public FeedRefreshConfigModel to(String value) {
        FeedRefreshConfigModel model = create();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonObject != null) {
            // Only an exact 1 turns a flag on, so 2 or -1 give false. Of all the flags, only
            // top_refresh_enable defaults to on when its key is missing.
            model.mFeedTopRefreshEnable = jsonObject.optInt("top_refresh_enable", 1) == 1;
            model.mFeedLoadMoreNewData = jsonObject.optInt("load_more_new_data", 0) == 1;
            model.mFeedClearRefreshEnable = jsonObject.optInt("refresh_clear_enable", 0) == 1;
            model.mFeedClearAllRefreshEnable = jsonObject.optInt("refresh_clear_all_enable", 0) == 1;
            model.mFeedAutoScrollBottom = jsonObject.optInt("feed_auto_scroll_bottom", 0) == 1;
            model.mIsShowRevertLastReadDocker = jsonObject.optInt("is_show_last_read_revert_docker", 0) == 1;
            // optString's fallback restores the same tip text as the initializer when the key is
            // missing.
            model.mFeedLastReadTips = jsonObject.optString("last_read_docker_tips", "，往下看新内容");
            model.mIsRemoveStickDocker = jsonObject.optInt("is_remove_stick_docker", 0) == 1;
            model.mFeedTopRefreshTips = jsonObject.optString("feed_top_header_tips", "到顶啦~往下查看新内容");
            // The local database limit is not read from the JSON; it is fixed at 20 in every case.
            model.mLocalDbLimit = 20;
            model.mShowPlaceHolder = jsonObject.optInt("is_place_holder_show", 0) == 1;

            // This value is read as a count, not a flag, and defaults to 0.
            model.mRefreshHistoryNotifyCount = jsonObject.optInt("refresh_history_notify_count", 0);
            model.mHideLocalWhenAutoRefresh = jsonObject.optInt("hide_local_when_auto_refresh", 0) == 1;

        }
        return model;
    }

    @Override
    public String from(FeedRefreshConfigModel value) {
        return null;
    }
}
