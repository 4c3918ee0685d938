/*
 * Abstract panel entry with the share_icon_toutiao icon and the ShareItemType.WEITOUTIAO item
 * type. Before the inherited view binding runs, setItemView dims the item view to half opacity in
 * night mode and restores full opacity otherwise.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.panel.PanelItemViewHolder;
import com.ss.android.image.AvatarLoader;
import com.ss.android.night.NightModeManager;

public abstract class WeitoutiaoItem extends PanelActionItem {
    @Override
    public int getIconId() {
        return R.drawable.share_icon_toutiao;
    }

    @Override
    public void setItemView(PanelItemViewHolder panelItemViewHolder,
                            AvatarLoader avatarLoader) {
        // Both branches set the alpha, so a view dimmed by an earlier night-mode call goes back to
        // 1 once night mode is off.
        if (NightModeManager.isNightMode()) {
            panelItemViewHolder.itemView.setAlpha(0.5f);
        } else {
            panelItemViewHolder.itemView.setAlpha(1f);
        }
        // The alpha is applied first, and then super binds the rest of the view with the same
        // holder and loader.
        super.setItemView(panelItemViewHolder, avatarLoader);
    }

    /**
     * Returns the WEITOUTIAO type in place of whatever type PanelActionItem reports.
     */
    @Override
    public PanelItemType getItemType() {
        return ShareItemType.WEITOUTIAO;
    }
}
