/*
 * Share-panel entry for the MAYA channel, defined only by its type, label string and drawable; it
 * has no explicit constructor and inherits click handling and press dimming from ShareItem.
 */
package com.bytedance.services.share.impl.item.share;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;

public class MayaShareItem extends ShareItem {


    @Override
    public int getTextId() {
        return R.string.action_maya_share;
    }

    @Override
    public PanelItemType getItemType() {
        return ShareItemType.MAYA;
    }

    @Override
    public int getIconId() {
        return R.drawable.maya_share_ic_normal;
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
