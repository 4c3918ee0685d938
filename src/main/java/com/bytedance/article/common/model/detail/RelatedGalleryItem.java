/*
 * Turns a related-gallery JSON entry into an Article, fills that article's remaining fields from
 * the same JSON and keeps the parsed log_pb object. For impression tracking it reports the
 * article's item id with type 37, no extras and zero thresholds.
 */
package com.bytedance.article.common.model.detail;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.provider.CellArticleDelegateHelper;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.common.utility.StringUtils;

import org.json.JSONObject;

public class RelatedGalleryItem implements ImpressionItem {
    public Article mArticle;
    public JSONObject mLogPbObj;

    public void extractFields(JSONObject json) {
        if (json != null) {
            long groupId = json.optLong("group_id");
            // Entries without a positive group_id leave mArticle and mLogPbObj unset.
            if (groupId > 0) {
                this.mArticle = new Article(groupId, json.optLong("item_id"), json.optInt("aggr_type"));
                CellArticleDelegateHelper.INSTANCE.updateArticle(json, this.mArticle, 9999, 9);
                String logPb = json.optString("log_pb");
                if (!StringUtils.isEmpty(logPb)) {
                    try {
                        // A log_pb string that isn't valid JSON is dropped, leaving mLogPbObj
                        // null.
                        this.mLogPbObj = new JSONObject(logPb);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    @Override
    public String getImpressionId() {
        // Dereferences mArticle, so call this only after extractFields has built an article.
        return String.valueOf(this.mArticle.getItemId());
    }

    @Override
    public int getImpressionType() {
        return 37;
    }

    @Override
    public JSONObject getImpressionExtras() {
        return null;
    }

    /**
     * All three thresholds are zero.
     */
    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0.0f;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }
}
