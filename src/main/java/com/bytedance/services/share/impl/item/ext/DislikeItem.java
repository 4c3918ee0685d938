package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

/**
 * Abstract panel action entry with the action_dislike label and more_ban_comment icon, meant to be
 * extended by concrete items.
 */
public abstract class DislikeItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.action_dislike;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_ban_comment;
    }
}
