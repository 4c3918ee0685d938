/*
 * Panel action entry that shows the thread_edit_history label with the more_edit_history icon.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class EditHistoryItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.thread_edit_history;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_edit_history;
    }

}
