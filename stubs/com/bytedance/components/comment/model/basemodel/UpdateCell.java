// Stand-in for the comment SDK's detail-page cell holding the comment shown (an UpdateItem).
package com.bytedance.components.comment.model.basemodel;

public class UpdateCell implements com.bytedance.article.common.impression.ImpressionItem {
    public UpdateItem updateItem;

    public UpdateCell(UpdateItem updateItem) {
        this.updateItem = updateItem;
    }

    @Override
    public String getImpressionId() {
        return String.valueOf(updateItem == null ? 0 : updateItem.id);
    }

    @Override
    public int getImpressionType() {
        return 22;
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
