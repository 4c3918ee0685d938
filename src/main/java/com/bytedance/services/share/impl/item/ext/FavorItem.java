/*
 * Abstract panel action entry with the action_favor label and the more_favor icon.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;
import com.bytedance.services.share.impl.panel.BasePanel;

public abstract class FavorItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.action_favor;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_favor;
    }

    /**
     * The empty body means the inherited updatePanel code never runs for this item, so the panel
     * is not changed by this call.
     */
    @Override
    public void updatePanel(BasePanel basePanel) {
    }
}
