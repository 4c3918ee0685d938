/*
 * Abstract panel action entry that fixes the action_ad_magic label and more_ad_magic icon and
 * leaves the rest of its behavior to subclasses.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public abstract class AdMagicItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.action_ad_magic;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_ad_magic;
    }
}
