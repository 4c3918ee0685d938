/*
 * Share-panel entry for the ALIPAY_SHQ channel, which differs from the plain Alipay entry only in
 * its type, label and icon; clicks, the network check and press dimming come from ShareItem.
 */
package com.bytedance.services.share.impl.item.share;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;

/**
 * 支付宝生活圈分享项目
 */
public class AlipayTimelineShareItem extends ShareItem {
    /**
     * Holds no state; both text and icon come from fixed resource ids.
     */
    public AlipayTimelineShareItem() {

    }

    @Override
    public PanelItemType getItemType() {
        return ShareItemType.ALIPAY_SHQ;
    }

    @Override
    public int getTextId() {
        return R.string.action_alishq_share;
    }

    @Override
    public int getIconId() {
        return R.drawable.alishq_allshare_normal;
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
