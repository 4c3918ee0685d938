/*
 * Panel action entry returning the article_info label with the more_info icon, the same icon id
 * AdInfoItem returns.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class ArticleInfoItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.article_info;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_info;
    }
}
