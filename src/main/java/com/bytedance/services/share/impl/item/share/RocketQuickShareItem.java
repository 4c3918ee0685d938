/*
 * Item of type ROCKET with no visible label or icon: both resource ids are 0 and text and URL are
 * null, while RocketShareItem carries the same type with real resources.
 */
package com.bytedance.services.share.impl.item.share;

import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;

/**
 * 说明：直接分享的Item
 */
public class RocketQuickShareItem extends ShareItem {

    /**
     * Android never assigns 0 as a resource id, so this item names no string.
     */
    @Override
    public int getTextId() {
        return 0;
    }

    @Override
    public int getIconId() {
        return 0;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public PanelItemType getItemType() {
        return ShareItemType.ROCKET;
    }

    @Override
    public String getTextStr() {
        return null;
    }
}
