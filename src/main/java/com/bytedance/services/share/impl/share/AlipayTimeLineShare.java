/*
 * Alipay variant that swaps in the timeline action and type after the parent constructor has set
 * its own, and also requires an Alipay version code of at least 84.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;

import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.share.action.AlipayTimeLineShareAction;

class AlipayTimeLineShare extends AlipayShare {
    public AlipayTimeLineShare(Context context) {
        super(context);
        mShareAction = new AlipayTimeLineShareAction(context);
        mShareType = ShareItemType.ALIPAY_SHQ;
    }

    @Override
    public boolean isEnable() {
        // Short-circuit: the version code is only read when the parent checks pass; a version of
        // 83 returns false with no toast.
        return super.isEnable() && mApAip.getZFBVersionCode() >= 84;
    }

}
