/*
 * Share that forwards the model to FusionFuelShareHelper, logs an event with null parameters and
 * returns true without checking anything; it sets no action or type and always reports itself
 * enabled.
 */
package com.bytedance.services.share.impl.share;

import android.content.Context;

import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.impl.util.FusionFuelShareHelper;
import com.ss.android.common.lib.AppLogNewUtils;

public class RocketShare extends BaseShare {
    private static final String TAG = "RocketShare";

    public RocketShare(Context context) {
        super(context);
    }

    @Override
    public boolean share(ShareModel shareModel) {
        FusionFuelShareHelper.forward(mContext, shareModel);
        AppLogNewUtils.onEventV3("flipchat_share_from_flipchat", null);
        return true;
    }

    @Override
    public boolean isEnable() {
        return true;
    }
}
