/*
 * Panel action entry that supplies only its look, returning the ad_info text id and the more_info
 * icon id.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class AdInfoItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.ad_info;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_info;
    }
}
