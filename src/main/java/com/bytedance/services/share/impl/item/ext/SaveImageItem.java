/*
 * Panel action entry returning the action_save_image label and the more_save_image icon.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class SaveImageItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.action_save_image;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_save_image;
    }
}
