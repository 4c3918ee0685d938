/*
 * Abstract panel action entry that fixes only the more_top_toutiao icon; its text id is not set in
 * this class.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public abstract class SpreadItem extends PanelActionItem {
    @Override
    public int getIconId() {
        return R.drawable.more_top_toutiao;
    }
}
