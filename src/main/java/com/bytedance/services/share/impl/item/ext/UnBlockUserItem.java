/*
 * Panel action entry returning the cancel_block_user label and the more_unblock_user icon, the
 * reverse of BlockUserItem.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class UnBlockUserItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.cancel_block_user;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_unblock_user;
    }
}
