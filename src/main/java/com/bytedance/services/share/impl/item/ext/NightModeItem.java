/*
 * Abstract panel action entry whose label flips between night and day wording. onNightModeChanged
 * rewrites mTextId, and getTextId returns whatever value was stored last.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public abstract class NightModeItem extends PanelActionItem {
    /**
     * Starts as action_night_mode, so the label is valid before any mode change is reported.
     */
    int mTextId = R.string.action_night_mode;

    @Override
    public int getTextId() {
        return mTextId;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_night;
    }

    @Override
    public void onNightModeChanged(boolean isNightMode) {
        // Example: onNightModeChanged(true) makes getTextId return action_day_mode, and a later
        // call with false restores action_night_mode.
        if (isNightMode) {
            mTextId = R.string.action_day_mode;
        } else {
            mTextId = R.string.action_night_mode;
        }
    }
}
