/*
 * Abstract panel action entry with the action_report label and the more_report icon, meant to be
 * extended by concrete items.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public abstract class ReportItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.action_report;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_report;
    }
}
