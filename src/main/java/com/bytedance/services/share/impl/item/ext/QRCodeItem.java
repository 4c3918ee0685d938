/*
 * Panel action entry that supplies only its look: the more_qr_code icon and the action_qr_code
 * label.
 */
package com.bytedance.services.share.impl.item.ext;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelActionItem;

public class QRCodeItem extends PanelActionItem {
    @Override
    public int getIconId() {
        return R.drawable.more_qr_code;
    }

    @Override
    public int getTextId() {
        return R.string.action_qr_code;
    }
}
