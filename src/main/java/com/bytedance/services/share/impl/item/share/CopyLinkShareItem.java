/*
 * Share-panel entry for COPY_LINK: it names the type, label and icon, and relies on ShareItem to
 * check the network and route the click through ShareFactory like any other channel.
 */
package com.bytedance.services.share.impl.item.share;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;

public class CopyLinkShareItem extends ShareItem {
    public CopyLinkShareItem() {

    }

    @Override
    public PanelItemType getItemType() {
        return ShareItemType.COPY_LINK;
    }

    @Override
    public int getTextId() {
        return R.string.action_copy_url;
    }

    @Override
    public int getIconId() {
        return R.drawable.share_icon_copylink;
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
