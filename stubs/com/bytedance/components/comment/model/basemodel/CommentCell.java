// Stand-in for the comment SDK's list cell: one comment of a comment list with its cell type and
// the extras the list keeps for it; it is the comment's impression item.
package com.bytedance.components.comment.model.basemodel;

import com.bytedance.article.common.impression.ImpressionItem;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class CommentCell implements ImpressionItem {
    @SerializedName("cell_type")
    public int cellType;
    @SerializedName("cell_id")
    public long cellId;
    @SerializedName("comment")
    public CommentItem comment;
    public transient int positionOrder;
    public transient ImpressionItem impressionDealer;
    public transient Map<String, Object> extras = new HashMap<>();

    public CommentCell() {
    }

    /** A cell made from a comment is a comment cell (type 1). */
    public CommentCell(CommentItem comment) {
        this.cellType = 1;
        this.comment = comment;
        this.cellId = comment == null ? 0 : comment.id;
    }

    @Override
    public String getImpressionId() {
        return String.valueOf(comment == null ? cellId : comment.id);
    }

    @Override
    public int getImpressionType() {
        return 20;
    }

    @Override
    public JSONObject getImpressionExtras() {
        return null;
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }
}
