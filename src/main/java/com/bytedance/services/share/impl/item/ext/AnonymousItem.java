/*
 * Panel action entry for switching anonymity on, returning the open_anonymous label and
 * more_anonymity_open icon; UnAnonymousItem supplies the opposite entry.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class AnonymousItem extends PanelActionItem {
    @Override
    public int getTextId() {
        return R.string.open_anonymous;
    }

    @Override
    public int getIconId() {
        return R.drawable.more_anonymity_open;
    }
}
