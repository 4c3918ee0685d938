/*
 * Share-panel entry for the QQ channel that supplies type, label and icon and adjusts opacity for
 * night mode; QQ is one of the channels for which ShareItem attaches token info.
 */
package com.bytedance.services.share.impl.item.share;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.panel.PanelItemViewHolder;
import com.ss.android.image.AvatarLoader;
import com.ss.android.night.NightModeManager;

public class QQShareItem extends ShareItem {
    public QQShareItem() {

    }

    @Override
    public PanelItemType getItemType() {
        return ShareItemType.QQ;
    }

    @Override
    public int getTextId() {
        return R.string.action_qq_share;
    }

    @Override
    public int getIconId() {
        return R.drawable.share_icon_qq;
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
        // Half opacity at night and full opacity by day, so a view dimmed earlier is restored when
        // the mode changes.
        if (NightModeManager.isNightMode()) {
            holder.itemView.setAlpha(0.5f);
        } else {
            holder.itemView.setAlpha(1f);
        }
        // Comes after the alpha change because the base captures the current alpha as its resting
        // value; a night-mode press goes from 0.5 to 0.25 and back.
        super.setItemView(holder, avatarLoader);
    }
}
