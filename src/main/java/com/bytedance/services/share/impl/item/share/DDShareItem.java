/*
 * Share-panel entry for the DINGDING channel that, besides its type, label and icon, sets the
 * item's opacity for night mode before ShareItem installs press feedback.
 */
package com.bytedance.services.share.impl.item.share;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.panel.PanelItemViewHolder;
import com.ss.android.image.AvatarLoader;
import com.ss.android.night.NightModeManager;

public class DDShareItem  extends ShareItem {
    public DDShareItem() {

    }

    @Override
    public PanelItemType getItemType() {
        return ShareItemType.DINGDING;
    }

    @Override
    public int getTextId() {
        return R.string.action_dd_share;
    }

    @Override
    public int getIconId() {
        return R.drawable.share_icon_dingding;
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getTextStr() {
        return null;
    }

    @Override
    public void setItemView(PanelItemViewHolder holder, AvatarLoader avatarLoader) {
        // Night mode shows the item at half opacity, and day mode resets it to full, which also
        // undoes an earlier dim on the same view.
        if (NightModeManager.isNightMode()) {
            holder.itemView.setAlpha(0.5f);
        } else {
            holder.itemView.setAlpha(1f);
        }
        // Must run after the alpha is set, because the base method reads the current alpha as the
        // value to restore; in night mode a press dims 0.5 to 0.25.
        super.setItemView(holder, avatarLoader);
    }
}
