/*
 * Share-panel entry for the SYSTEM channel that supplies its type, label and icon; the share
 * itself is done by whatever IShare ShareFactory returns for SYSTEM, reached through
 * ShareItem.onItemClick.
 */
package com.bytedance.services.share.impl.item.share;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;

public class SystemShareItem extends ShareItem{
    public SystemShareItem() {

    }

    @Override
    public PanelItemType getItemType() {
        return ShareItemType.SYSTEM;
    }

    @Override
    public int getTextId() {
        return R.string.action_system_share;
    }

    @Override
    public int getIconId() {
        return R.drawable.share_icon_system;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getTextStr() {
        return null;
    }
}
