/*
 * Panel action entry returning the more_recommend_goods icon and the action_recommend_goods label.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class RecommendGoodsItem extends PanelActionItem {
    @Override
    public int getIconId() {
        return R.drawable.more_recommend_goods;
    }

    @Override
    public int getTextId() {
        return R.string.action_recommend_goods;
    }
}
