/*
 * Panel action entry returning the delete_self_post label and more_delete icon, the same pair of
 * ids DeleteSelfPostItem returns.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class DeleteItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.delete_self_post;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_delete;
    }
}
