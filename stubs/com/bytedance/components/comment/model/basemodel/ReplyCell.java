// Stand-in for the comment SDK's reply-list cell: one reply of a comment's reply list.
package com.bytedance.components.comment.model.basemodel;

import com.bytedance.article.common.impression.ImpressionItem;

public class ReplyCell implements com.bytedance.article.common.impression.ImpressionItem {
    public int cellType;
    public ReplyItem replyItem;
    public ImpressionItem impressionDealer;
    public int positionOrder;

    public ReplyCell(ReplyItem replyItem) {
        this.replyItem = replyItem;
    }

    @Override
    public String getImpressionId() {
        return String.valueOf(replyItem == null ? 0 : replyItem.id);
    }

    @Override
    public int getImpressionType() {
        return 21;
    }

    @Override
    public org.json.JSONObject getImpressionExtras() {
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
