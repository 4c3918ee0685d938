/*
 * Collects the fields of a dislike action and turns them into an ItemActionV3. The extra JSON
 * starts empty, and each with* call adds keys to it in call order. build stamps the current time
 * and serializes the extra into the action. Ids come either from the three-value constructor or
 * from an ItemIdInfo passed to the deprecated one.
 */
package com.ss.android.article.dislike.builder;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.SpipeItem;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DislikeActionBuilder {
    private JSONObject mActionExtra;
    private String mActionKey;
    private long mActionTimeStamp;
    private int mActionType;
    private int mAggrType;
    private long mActionId;
    private long mItemId;
    private int mFollowAction;
    private SpipeItem mSpipeItem;
    private ItemIdInfo mItemIdInfo;

    public DislikeActionBuilder(long actionId, long itemId, int aggrType) {
        this.mFollowAction = 0;
        // The action key is "dislike" unless withActionKey replaces it; the action type stays 0
        // unless set.
        this.mActionKey = "dislike";
        this.mActionExtra = new JSONObject();
        this.mActionId = actionId;
        this.mItemId = itemId;
        this.mAggrType = aggrType;
    }

    @Deprecated
    public DislikeActionBuilder(ItemIdInfo itemIdInfo) {
        this.mFollowAction = 0;
        this.mActionKey = "dislike";
        this.mActionExtra = new JSONObject();
        this.mItemIdInfo = itemIdInfo;
    }

    public DislikeActionBuilder withActionKey(String actionKey) {
        this.mActionKey = actionKey;
        return this;
    }

    public DislikeActionBuilder withActionType(int actionType) {
        this.mActionType = actionType;
        return this;
    }

    @Deprecated
    public DislikeActionBuilder withActionExtra(JSONObject actionExtra) {
        // Replaces the whole extra object, so keys added by earlier with* calls are lost. Call it
        // first if those keys are wanted.
        this.mActionExtra = actionExtra;
        return this;
    }

    /**
     * Writes the ids of selected words only, as an array under filter_words. If none are selected,
     * an empty array is still written, while a null list writes nothing. The flags must be read
     * before resetSelect clears them.
     */
    public DislikeActionBuilder withFilterWord(List<FilterWord> filterWords) {
        if (filterWords != null) {
            JSONArray words = new JSONArray();
            for (FilterWord wordItem : filterWords) {
                if (wordItem != null && wordItem.isSelected) {
                    words.put(wordItem.id);
                }
            }
            try {
                this.mActionExtra.put("filter_words", words);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public DislikeActionBuilder withExtra(String extra) {
        try {
            this.mActionExtra.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Copies every key, overwriting any existing key of the same name. A JSONException stops the
     * copy and leaves the keys already copied in place.
     */
    public DislikeActionBuilder withOtherExtra(JSONObject otherExtra) {
        if (otherExtra != null) {
            try {
                Iterator<String> keys = otherExtra.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    this.mActionExtra.put(key, otherExtra.get(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return this;
    }

    public DislikeActionBuilder withOtherExtra(String key, String extra) {
        try {
            this.mActionExtra.put(key, extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public DislikeActionBuilder withFollowAction(int followAction) {
        this.mFollowAction = followAction;
        return this;
    }

    @Deprecated
    public DislikeActionBuilder withSpipeItem(SpipeItem spipeItem) {
        this.mSpipeItem = spipeItem;
        return this;
    }

    @Deprecated
    ItemActionV3 build() {
        // A null extra is serialized as an empty string.
        String gidMapStr = this.mActionExtra != null ? this.mActionExtra.toString() : "";
        // The timestamp records when build runs, not when the builder was created.
        this.mActionTimeStamp = System.currentTimeMillis();
        // An ItemIdInfo from the deprecated constructor takes priority. Otherwise one is made from
        // the action id, item id and aggregate type.
        ItemIdInfo itemIdInfo = this.mItemIdInfo != null ? this.mItemIdInfo : new ItemIdInfo(this.mActionId, this.mItemId, this.mAggrType);
        return new ItemActionV3(this.mActionKey, itemIdInfo, this.mActionType, this.mActionTimeStamp, gidMapStr);
    }

    /**
     * Returns what withSpipeItem stored, or null if it was never called.
     */
    public SpipeItem getSpipeItem() {
        return this.mSpipeItem;
    }
}
