/*
 * Describes a game card shown alongside an article, parsed from server JSON by fromJson and
 * written back under the same keys by toJson, so a stored copy can be parsed again. fromJson
 * derives mValid once from the required display strings, and isShowGameCard needs both the server
 * flag and that validity. getRealShowUpTimeSeconds turns the show-up condition into a second
 * offset, while mShowedTimes is counted up locally and survives a toJson/fromJson round trip.
 * EventTracker holds the optional show and click analytics events.
 */
package com.bytedance.article.common.model.detail;

import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;

import org.json.JSONObject;

public class GameStationCardInfo {

    /** 展示条件：百分比 */
    public static final int SHOW_UP_CONDITION_PERCENT = 1;
    /** 展示条件：时间曝光 */
    public static final int SHOW_UP_CONDITION_SECONDS = 2;

    private static final String TAG = "GameStationCardInfo";

    private boolean mIsShowGameCard; // 是否展示游戏卡片
    private String mGameIcon; // 游戏图标
    private String mGameId; // 游戏id
    private String mCardId; // 游戏卡片id
    private String mGameTitle; // 游戏主标题
    private String mGameSubTitle; // 游戏子标题
    private String mButtonText; // 按钮上展示的文本
    private String mGameStationJumpUrl;  // 游戏中心跳转地址

    private int mShowUpCondition;  // 展示条件(1:百分比 2:秒数)
    private int mShowUpPercent;  // 展示条件为百分比时生效，有效值取整数
    private int mShowUpSeconds;  // 展示条件为秒数时生效，有效值取整数
    private int mRateLimitInterval; // 免打扰间隔
    private int mShowedTimes; // 已展示次数，0代表没展示过

    private EventTracker mShowEventTracker; // 展示事件
    private EventTracker mClickEventTracker; // 点击事件

    /**
     * Not serialized; recomputed by fromJson from the parsed strings, and false for an instance
     * built with the plain constructor.
     */
    private boolean mValid;

    public boolean isShowGameCard() {
        // A card whose icon, titles or jump url are empty is never shown, whatever the server flag
        // says.
        return mIsShowGameCard && mValid;
    }

    public String getGameIcon() {
        return mGameIcon;
    }

    public String getGameStationJumpUrl() {
        return mGameStationJumpUrl;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public String getCardId() {
        return mCardId;
    }

    public String getGameId() {
        return mGameId;
    }

    public String getGameTitle() {
        return mGameTitle;
    }

    public String getGameSubTitle() {
        return mGameSubTitle;
    }

    public int getShowUpCondition() {
        return mShowUpCondition;
    }

    public int getShowUpPercent() {
        return mShowUpPercent;
    }

    public int getShowUpSeconds() {
        return mShowUpSeconds;
    }

    public int getShowedTimes() {
        return mShowedTimes;
    }

    public void addShowedTimes() {
        mShowedTimes++;
    }

    public int getRateLimitInterval() {
        return mRateLimitInterval;
    }

    public EventTracker getShowEventTracker() {
        return mShowEventTracker;
    }

    public EventTracker getClickEventTracker() {
        return mClickEventTracker;
    }

    private static boolean isValid(GameStationCardInfo gameStationCardInfo) {
        // Button text, game id and card id are not required; the empty string optString gives for
        // a missing key counts as missing here.
        return !TextUtils.isEmpty(gameStationCardInfo.mGameIcon)
                && !TextUtils.isEmpty(gameStationCardInfo.mGameTitle)
                && !TextUtils.isEmpty(gameStationCardInfo.mGameSubTitle)
                && !TextUtils.isEmpty(gameStationCardInfo.mGameStationJumpUrl);
    }

    public boolean isOnceShowed() {
        // mShowedTimes is never negative after fromJson, so this tests for at least one display.
        return mShowedTimes > 0;
    }

    public int getRealShowUpTimeSeconds(int articleTotalSeconds) {
        int articleRealShowSeconds;
        // Any condition other than percent, including 0 when the key is missing, falls back to the
        // seconds value.
        if (mShowUpCondition == SHOW_UP_CONDITION_PERCENT) {
            // Integer percent of the article length, rounded down: 30 percent of 200 seconds gives
            // 60.
            articleRealShowSeconds = (mShowUpPercent * articleTotalSeconds) / 100;
        } else {
            articleRealShowSeconds = mShowUpSeconds;
        }
        // Caps the result at the article length: a seconds condition of 90 on a 60-second article
        // yields 60, as does a percent above 100.
        if (articleRealShowSeconds > articleTotalSeconds) {
            articleRealShowSeconds = articleTotalSeconds;
        }
        return articleRealShowSeconds;
    }

    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("is_show_game_card", mIsShowGameCard);
            jsonObject.put("game_icon", mGameIcon);
            jsonObject.put("game_id", mGameId);
            jsonObject.put("card_id", mCardId);
            jsonObject.put("game_main_title", mGameTitle);
            jsonObject.put("game_sub_title", mGameSubTitle);
            jsonObject.put("button_text", mButtonText);
            jsonObject.put("game_station_schema", mGameStationJumpUrl);
            jsonObject.put("showup_condition", mShowUpCondition);
            jsonObject.put("showup_percent", mShowUpPercent);
            jsonObject.put("showup_seconds", mShowUpSeconds);
            jsonObject.put("ratelimit_interval", mRateLimitInterval);
            jsonObject.put("showed_times", mShowedTimes);

            // The tracker object is written only when at least one tracker exists; org.json drops
            // a key put with a null value, so a missing tracker leaves its key out instead of
            // writing null.
            if (mShowEventTracker != null || mClickEventTracker != null) {
                JSONObject trackerEvents = new JSONObject();
                trackerEvents.put("show_event", mShowEventTracker != null ? mShowEventTracker.toJson() : null);
                trackerEvents.put("click_event", mClickEventTracker != null ? mClickEventTracker.toJson() : null);
                jsonObject.put("client_tracker_events", trackerEvents);
            }

            return jsonObject;
        } catch (Exception e) {
            // On any exception the method logs and returns null rather than a partial object.
            TLog.e(TAG, "toJson, e = " + e);
        }
        return null;
    }

    public static GameStationCardInfo fromJson(JSONObject jsonObject) {
        GameStationCardInfo gameStationCardInfo = new GameStationCardInfo();
        // jsonObject must be non-null; missing keys give false, empty strings and 0.
        gameStationCardInfo.mIsShowGameCard = jsonObject.optBoolean("is_show_game_card");
        gameStationCardInfo.mGameIcon = jsonObject.optString("game_icon");
        gameStationCardInfo.mGameId = jsonObject.optString("game_id");
        gameStationCardInfo.mCardId = jsonObject.optString("card_id");
        gameStationCardInfo.mGameTitle = jsonObject.optString("game_main_title");
        gameStationCardInfo.mGameSubTitle = jsonObject.optString("game_sub_title");
        gameStationCardInfo.mButtonText = jsonObject.optString("button_text");
        gameStationCardInfo.mGameStationJumpUrl = jsonObject.optString("game_station_schema");
        gameStationCardInfo.mShowUpCondition = jsonObject.optInt("showup_condition");
        gameStationCardInfo.mShowUpPercent = jsonObject.optInt("showup_percent");
        gameStationCardInfo.mShowUpSeconds = jsonObject.optInt("showup_seconds");
        gameStationCardInfo.mRateLimitInterval = jsonObject.optInt("ratelimit_interval");
        gameStationCardInfo.mShowedTimes = jsonObject.optInt("showed_times");

        // Clamps a negative stored count to 0 so counting and isOnceShowed start from zero.
        if (gameStationCardInfo.mShowedTimes < 0) {
            gameStationCardInfo.mShowedTimes = 0;
        }

        JSONObject trackerEvents = jsonObject.optJSONObject("client_tracker_events");
        if (trackerEvents != null) {
            // Each tracker is null when its object is missing or has no event_name.
            gameStationCardInfo.mShowEventTracker = EventTracker.formJson(trackerEvents.optJSONObject("show_event"));
            gameStationCardInfo.mClickEventTracker = EventTracker.formJson(trackerEvents.optJSONObject("click_event"));
        }

        // Validity is fixed here; the checked fields have no setters, so it cannot drift
        // afterwards.
        gameStationCardInfo.mValid = isValid(gameStationCardInfo);

        return gameStationCardInfo;
    }

    /**
     * Immutable after construction and only created through formJson, so every instance has a
     * non-empty event name.
     */
    public static class EventTracker {
        /** 埋点事件名 */
        public final String eventName;
        /** 埋点事件参数 */
        public final JSONObject eventParams;
        /** 是否按照服务端的配置来汇报事件 */
        public final boolean overrideClientEvent;

        private EventTracker(String eventName, JSONObject eventParams, boolean overrideClientEvent) {
            this.eventName = eventName;
            this.eventParams = eventParams;
            this.overrideClientEvent = overrideClientEvent;
        }

        public static EventTracker formJson(JSONObject jsonObject) {
            if (jsonObject == null) {
                return null;
            }

            String eventName = jsonObject.optString("event_name");
            if (TextUtils.isEmpty(eventName)) {
                return null;
            }

            JSONObject eventParams = null;
            try {
                // event_params is carried as a JSON string rather than a nested object; a missing
                // key yields an empty string, which the parser rejects, leaving eventParams null.
                eventParams = new JSONObject(jsonObject.optString("event_params"));
            } catch (Exception e) {
                TLog.e(TAG, "parser event_params, e = " + e);
            }

            // override_client_event defaults to false when absent.
            return new EventTracker(eventName, eventParams, jsonObject.optBoolean("override_client_event", false));
        }

        public JSONObject toJson() {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("event_name", eventName);
                // Params are written back as a string, mirroring formJson, so a toJson/formJson
                // round trip keeps them; null params drop the key.
                jsonObject.put("event_params", eventParams != null ? eventParams.toString() : null);
                jsonObject.put("override_client_event", overrideClientEvent);
                return jsonObject;
            } catch (Exception e) {
                TLog.e(TAG, "toJson, e = " + e);
            }
            return null;
        }

    }

}
