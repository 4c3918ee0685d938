/*
 * Panel action entry returning the block_user label and more_block_user icon; UnBlockUserItem
 * supplies the reverse entry.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class BlockUserItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.block_user;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_block_user;
    }
}
