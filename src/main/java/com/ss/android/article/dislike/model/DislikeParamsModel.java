/*
 * Holds the parameters of one dislike action; a caller fills it and DislikeReportHelper.dislike
 * reads it. If the batch list is non-empty it is sent alone. Otherwise the single-item fields
 * build one action, whose extra JSON carries actionExtra and the selected filter words.
 */
package com.ss.android.article.dislike.model;

import android.support.v4.util.Pair;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.model.ItemActionV3;
import com.ss.android.model.ItemIdInfo;
import com.ss.android.model.SpipeItem;

import java.util.List;

import org.json.JSONObject;

public class DislikeParamsModel {

    /**
     * Only entries whose isSelected flag is set are reported, and they are reported by id.
     */
    private List<FilterWord> filterWords;
    /**
     * Defaults to "dislike" unless a caller sets another key.
     */
    private String actionkey = "dislike";
    private ItemIdInfo itemIdInfo;
    private int actionType;
    /**
     * Stored under "extra" in the JSON only if extraJson has no such key yet.
     */
    private String actionExtra;
    /**
     * When non-null, this object is modified in place by the dislike helper, which adds "extra"
     * and "filter_words" to it.
     */
    private JSONObject extraJson;
    /**
     * Pairs of ready-made actions and their items; a non-empty list replaces the single-action
     * path completely.
     */
    private List<Pair<ItemActionV3, SpipeItem>> mBatchList;
    private SpipeItem spipeItem;

    public DislikeParamsModel() {
    }

    public String getActionkey() {
        return actionkey;
    }

    public void setActionkey(String actionkey) {
        this.actionkey = actionkey;
    }

    public ItemIdInfo getItemIdInfo() {
        return itemIdInfo;
    }

    public void setItemIdInfo(ItemIdInfo itemIdInfo) {
        this.itemIdInfo = itemIdInfo;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public String getActionExtra() {
        return actionExtra;
    }

    public void setActionExtra(String actionExtra) {
        this.actionExtra = actionExtra;
    }

    public JSONObject getExtraJson() {
        return extraJson;
    }

    public void setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    public List<Pair<ItemActionV3, SpipeItem>> getBatchList() {
        return mBatchList;
    }

    public void setBatchList(List<Pair<ItemActionV3, SpipeItem>> batchList) {
        mBatchList = batchList;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public void setFilterWords(List<FilterWord> filterWords) {
        this.filterWords = filterWords;
    }

    public SpipeItem getSpipeItem() {
        return spipeItem;
    }

    public void setSpipeItem(SpipeItem spipeItem) {
        this.spipeItem = spipeItem;
    }
}
