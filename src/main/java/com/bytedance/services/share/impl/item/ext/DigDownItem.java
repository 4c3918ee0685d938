/*
 * Panel action entry that sets only the more_digdown icon; its text id is inherited from
 * PanelActionItem.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class DigDownItem extends PanelActionItem {
    @Override
    public int getIconId() {
        return R.drawable.more_digdown;
    }
}
