/*
 * Panel action entry for switching anonymity off, returning the close_anonymous label and the
 * more_anonymity_cance icon.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class UnAnonymousItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.close_anonymous;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_anonymity_cance;
    }
}
