/*
 * Share-panel entry for the ALIPAY channel: it supplies only the type, label string and drawable,
 * and takes its click handling, network check and press feedback from ShareItem.
 */
package com.bytedance.services.share.impl.item.share;

import com.bytedance.services.share.R;
import com.bytedance.services.share.api.panel.PanelItemType;
import com.bytedance.services.share.api.panel.ShareItemType;

/**
 * 支付宝分享项目
 */
public class AlipayShareItem extends ShareItem {
    /**
     * No state is held, so every getter returns the same fixed value.
     */
    public AlipayShareItem() {

    }

    @Override
    public PanelItemType getItemType() {
        return ShareItemType.ALIPAY;
    }

    @Override
    public int getTextId() {
        return R.string.action_alipay_share;
    }

    @Override
    public int getIconId() {
        return R.drawable.aliplay_allshare_normal;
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
