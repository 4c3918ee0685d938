/*
 * Panel action entry for deleting one's own post, returning the delete_self_post label and
 * more_delete icon.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class DeleteSelfPostItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.delete_self_post;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_delete;
    }

}
