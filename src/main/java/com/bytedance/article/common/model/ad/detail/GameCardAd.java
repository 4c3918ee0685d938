/*
 * Parses a game or app card from JSON through extractFields and exposes it through getters. Most
 * strings default to null rather than empty when absent, so callers must handle null; only
 * getLogExtra turns a null or empty value into "". getEventTag derives the tracking tag. An
 * explicit event_tag wins; otherwise the source, and then the card_type, pick one.
 */
package com.bytedance.article.common.model.ad.detail;

import android.text.TextUtils;

import org.json.JSONObject;

public class GameCardAd {

    private String mId;
    private String mAppSource;
    private String mAppType;
    private String mAppCategory;
    private String mAppArticleMediaId;
    private String mAppItemId;
    private String mAppPackageName;
    private String mAppName;
    private String mAppDownloadUrl;
    private String mFromPage;
    /**
     * Stays false unless extractFields sees is_ad equal to exactly 1.
     */
    private boolean mIsAd = false;
    private String mLogExtra;
    private String mEventTag;
    private JSONObject mExtra;
    private boolean mSupportMultiple;
    private int mMultipleChunkCount;

    // `id`：id
    // `source`：来源,例如pgc、recommend、game_room
    // `card_type`：卡片类型
    // `name`：app 名称
    // `pkg_name`：包名
    // `download_url`：app 下载地址
    // `is_ad`：是否是广告

    public String getId() {
        return mId;
    }

    public String getAppSource() {
        return mAppSource;
    }

    public String getAppType() {
        return mAppType;
    }

    public String getAppCategory() {
        return mAppCategory;
    }

    public String getAppArticleMediaId() {
        return mAppArticleMediaId;
    }

    public String getAppItemId() {
        return mAppItemId;
    }

    public String getAppPackageName() {
        return mAppPackageName;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppDownloadUrl() {
        return mAppDownloadUrl;
    }

    public String getFromPage() {
        return mFromPage;
    }

    public JSONObject getExtra() {
        return mExtra;
    }

    public boolean isAd() {
        return mIsAd;
    }

    public String getLogExtra() {
        return TextUtils.isEmpty(mLogExtra) ? "" : mLogExtra;
    }

    public boolean isSupportMultipleDownload() {
        return mSupportMultiple;
    }

    public int getMultipleChunkCount() {
        return mMultipleChunkCount;
    }

    public void extractFields(JSONObject gameAdObj) {
        if (gameAdObj == null) {
            return;
        }
        // The null defaults mean absent keys give null, unlike optString without a default, which
        // gives "".
        mId = gameAdObj.optString("id", null);
        mAppSource = gameAdObj.optString("source", null);
        mAppType = gameAdObj.optString("card_type", null);
        mAppCategory = gameAdObj.optString("game_type", null);
        mAppArticleMediaId = gameAdObj.optString("media_id", null);
        mAppItemId = gameAdObj.optString("item_id", null);
        mAppPackageName = gameAdObj.optString("pkg_name", null);
        mAppName = gameAdObj.optString("name", null);
        mAppDownloadUrl = gameAdObj.optString("download_url", null);
        mFromPage = gameAdObj.optString("from_page", null);
        // Only the value 1 marks an ad; 0, 2 or a missing key give false.
        mIsAd = gameAdObj.optInt("is_ad", 0) == 1;
        mLogExtra = gameAdObj.optString("log_extra", null);
        mEventTag = gameAdObj.optString("event_tag", null);
        mExtra = gameAdObj.optJSONObject("extra");
        // The chunk count and the flag come from the same key; for example, support_multiple 3
        // gives count 3 and flag true, while 0 or absent gives false.
        mMultipleChunkCount = gameAdObj.optInt("support_multiple", 0);
        mSupportMultiple = mMultipleChunkCount >= 1;
    }

    /**
     * A non-empty event_tag from JSON is returned as is, before any derivation.
     */
    public String getEventTag() {
        if (!TextUtils.isEmpty(mEventTag)) {
            return mEventTag;
        } else {
            String eventTag = null;
            String appSource = getAppSource();
            // A null source is mapped to "" so the string switch does not throw; sources other
            // than the three listed give null.
            switch (appSource == null ? "" : appSource) {
                case "pgc":
                    eventTag = "article_card_app_ad";
                    break;
                case "recommend":
                    eventTag = "article_match_app_ad";
                    break;
                case "game_room":
                    eventTag = "game_room_app_ad";
                    break;
                default:
                    eventTag = null;
            }

            // 未能从source得出时，card_type为3的卡片使用game_room_app_ad
            if (eventTag == null && !TextUtils.isEmpty(getAppType()) && TextUtils.isDigitsOnly(getAppType()) && Integer.parseInt(getAppType()) == 3) {
                eventTag = "game_room_app_ad";
            }
            return eventTag;
        }
    }
}
