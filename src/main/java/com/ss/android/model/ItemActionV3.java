/*
 * Models one user action on an item, stored through its entity base class, and unpacks the JSON
 * extra string into in-memory fields. The full constructor stores the base fields and then calls
 * extractExtra, which reads ad, filter-word and icon-coordinate values from that JSON. The shorter
 * constructors funnel into it with a feed-list dislike source. isActionDislike and isTargetCell
 * decide which extra keys are parsed, and isValid checks the stored core fields.
 */
package com.ss.android.model;

import com.bytedance.article.common.action.db.model.ItemActionV3Entity;
import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ItemActionV3 extends ItemActionV3Entity {
    private static final String TAG = "ItemActionV3";
    public static final String KEY_ID = "id";
    public static final String KEY_ITEM_ID = "item_id";
    public static final String KEY_AGGR_TYPE = "aggr_type";
    public static final String KEY_TIMESYNC = "time_sync";
    public static final String KEY_SERVER_TIME = "server_time";
    public static final String KEY_LOCAL_TIME = "local_time";
    public static final String KEY_ACTION = "action";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_TYPE = "type";
    public static final String KEY_EXTRA = "extra";
    public static final String ACTION_DISLIKE = "dislike";
    public static final String ACTION_DELETE = "delete";
    public static final String KEY_DISLIKE_SOURCE = "dislike_source";
    public static final String KEY_AD_ID = "ad_id";
    public static final String KEY_AD_CLICKED = "clicked";
    public static final String KEY_AD_LOG_EXTRA = "log_extra";
    public static final String KEY_FILTER_WORDS = "filter_words";
    public static final String KEY_AD_EXTRA = "ad_extra";
    public static final String KEY_DISLIKE_ICON_LEFT = "lu_x";
    public static final String KEY_DISLIKE_ICON_TOP = "lu_y";
    public static final String KEY_DISLIKE_ICON_RIGHT = "rd_x";
    public static final String KEY_DISLIKE_ICON_BOTTOM = "rd_y";
    public static final int TYPE_GROUP = 1;
    public static final int TYPE_CARD = 2;
    public static final int TYPE_AD = 3;
    public static final int TYPE_PANEL = 7;
    public static final int TYPE_POST = 8;

    public static final String KEY_ACTIONS = "actions";

    public static final int SOURCE_FEED_LIST = 0;
    public static final int SOURCE_DETAIL_PAGE = 1;

    @android.arch.persistence.room.Ignore
    public long adId;
    @android.arch.persistence.room.Ignore
    public String cellExtra;
    @android.arch.persistence.room.Ignore
    public JSONArray filterWords;
    @android.arch.persistence.room.Ignore
    public boolean clicked;
    @android.arch.persistence.room.Ignore
    public String logExtra;
    @android.arch.persistence.room.Ignore
    public int dislike_source;

    /**
     * <dislike></>的坐标
     */
    @android.arch.persistence.room.Ignore
    public int dislike_icon_left;
    @android.arch.persistence.room.Ignore
    public int dislike_icon_top;
    @android.arch.persistence.room.Ignore
    public int dislike_icon_right;
    @android.arch.persistence.room.Ignore
    public int dislike_icon_bottom;

    /**
     * Leaves every ignored field at its default; call extractExtra once the base fields are set to
     * fill them.
     */
    public ItemActionV3() {
    }

    public ItemActionV3(String action, long groupId, int actionType, long timestamp, String extraData) {
        this(action, new ItemIdInfo(groupId), actionType, timestamp, extraData);
    }

    @Deprecated
    public ItemActionV3(String action, ItemIdInfo idInfo, int actionType, long timestamp,
                        String extraData) {
        // Copies group id, item id and aggregation type out of idInfo and fixes the dislike source
        // at SOURCE_FEED_LIST (0).
        this(action, idInfo.getGroupId(), idInfo.getItemId(), idInfo.getAggrType(), actionType, timestamp,
                extraData, SOURCE_FEED_LIST);
    }

    public ItemActionV3(String action, long groupId, long itemId, int aggrType, int actionType, long timestamp,
                        String extraData, int dislikeSource) {
        super(groupId, itemId, aggrType, action, actionType, timestamp, extraData);
        // Runs after super so getAction() and getExtraData() already hold the new values when
        // extractExtra reads them.
        this.dislike_source = dislikeSource;
        extractExtra();
    }

    public void extractExtra() {
        // Null or empty extra leaves every parsed field untouched.
        if (StringUtils.isEmpty(getExtraData())) {
            return;
        }

        try {
            // Any parse error is logged and swallowed. Fields assigned before the error keep their
            // new values, and later ones are skipped.
            JSONObject extra = new JSONObject(getExtraData());
            // Filter words are read only for dislike actions; optString turns an embedded array
            // into its JSON text, which is parsed again, so extra {"filter_words":[{"id":"1"}]}
            // yields a one-element JSONArray.
            if (isActionDislike() && extra.has(KEY_FILTER_WORDS)) {
                String filterWordsStr = extra.optString(KEY_FILTER_WORDS);
                filterWords = new JSONArray(filterWordsStr);
            }

            if (isTargetCell()) {
                // optString gives an empty string, not null, when the extra key is absent.
                cellExtra = extra.optString(KEY_EXTRA);
            }
            // Each has() check keeps a field's previous value when its key is missing, so a second
            // call overwrites only keys present in the JSON.
            if (extra.has(KEY_AD_ID)) {
                adId = extra.optLong(KEY_AD_ID);
            }
            if (extra.has(KEY_AD_CLICKED)) {
                clicked = extra.optBoolean(KEY_AD_CLICKED);
            }
            if (extra.has(KEY_AD_LOG_EXTRA)) {
                logExtra = extra.optString(KEY_AD_LOG_EXTRA);
            }

            // The icon box comes from lu_x/lu_y for the left-top corner and rd_x/rd_y for the
            // right-bottom; optInt also accepts numeric strings, so "12" becomes 12.
            if (extra.has(KEY_DISLIKE_ICON_LEFT)) {
                dislike_icon_left = extra.optInt(KEY_DISLIKE_ICON_LEFT);
            }

            if (extra.has(KEY_DISLIKE_ICON_TOP)) {
                dislike_icon_top = extra.optInt(KEY_DISLIKE_ICON_TOP);
            }

            if (extra.has(KEY_DISLIKE_ICON_RIGHT)) {
                dislike_icon_right = extra.optInt(KEY_DISLIKE_ICON_RIGHT);
            }

            if (extra.has(KEY_DISLIKE_ICON_BOTTOM)) {
                dislike_icon_bottom = extra.optInt(KEY_DISLIKE_ICON_BOTTOM);
            }
        } catch(Exception e) {
            Logger.e(TAG, "exception in extractExtra : " + e.toString());
        }
    }

    public boolean isValid() {
        // Needs a non-empty action plus group id and timestamp above zero; action "dislike" with
        // group 0 and timestamp 100 is invalid.
        return !StringUtils.isEmpty(getAction()) && getGroupId() > 0 && getTimestamp() > 0;
    }

    public boolean isActionDislike() {
        return ACTION_DISLIKE.equals(getAction());
    }

    public boolean isTargetCell() {
        // True only for TYPE_GROUP (1) or TYPE_CARD (2); ads (3), panels (7) and posts (8) get no
        // cellExtra.
        return getType() == TYPE_GROUP || getType() == TYPE_CARD;
    }
}
