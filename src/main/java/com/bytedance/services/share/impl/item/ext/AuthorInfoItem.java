/*
 * Panel action entry that supplies only its look: the author_info label and the more_author_info
 * icon.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class AuthorInfoItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.author_info;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_author_info;
    }
}
