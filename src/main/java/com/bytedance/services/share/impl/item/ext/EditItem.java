/*
 * Panel action entry that supplies only its look: the more_edit icon and the action_edit label.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class EditItem extends PanelActionItem {
    @Override
    public int getIconId() {
        return R.drawable.more_edit;
    }

    @Override
    public int getTextId() {
        return R.string.action_edit;
    }
}
