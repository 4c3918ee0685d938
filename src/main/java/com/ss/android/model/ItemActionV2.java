/*
 * Thin subclass of ItemActionV2Entity that only adds two convenience constructors.
 */
package com.ss.android.model;

import com.bytedance.article.common.action.db.model.ItemActionV2Entity;

public class ItemActionV2 extends ItemActionV2Entity {

    public ItemActionV2() {
    }

    public ItemActionV2(long groupId, int actionId, long timestamp) {
        // Group-only form: item id and aggregation type are passed as 0.
        super(groupId, 0, 0, actionId, timestamp);
    }

    public ItemActionV2(long groupId, long itemId, int aggrType, int actionId, long timestamp) {
        super(groupId, itemId, aggrType, actionId, timestamp);
    }
}
