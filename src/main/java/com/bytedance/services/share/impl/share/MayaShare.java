package com.bytedance.services.share.impl.share;

import android.content.Context;

import com.bytedance.services.share.api.entity.ShareModel;
import com.bytedance.services.share.api.panel.ShareItemType;
import com.bytedance.services.share.impl.util.MayaShareHelper;
import com.bytedance.services.share.impl.util.Utils;
import com.zalrinex.android.share_sdk.MayaShareSdk;

/**
 * Share that routes through MayaShareHelper instead of mShareAction, which it never assigns. share
 * checks whether a fixed app package is installed and whether the SDK reports a supported version.
 * It then either shares or calls goDownloadMaya, and returns that helper's result. isEnable always
 * returns true, so these checks happen only inside share.
 */
public class MayaShare extends BaseShare {
    private static final String TAG = "maya";


    public MayaShare(Context context) {
        super(context);
    }

    public MayaShare(Context context, ShareItemType shareType) {
        super(context, shareType);
    }

    @Override
    public boolean share(ShareModel shareModel) {
        boolean isInstalled = Utils.isAppInstalled(mContext, "my.maya.android");
        // Both checks run before branching, so the SDK version check happens even when the app is
        // missing.
        boolean isSupportShare = MayaShareSdk.isMayaAppVersionSuppportShare(mContext);

        if (!isInstalled) {
            // Not installed passes false, false; installed but unsupported passes true, false.
            return MayaShareHelper.goDownloadMaya(mContext, false, false);
        } else {
            if (!isSupportShare) {
                return MayaShareHelper.goDownloadMaya(mContext, true, false);
            } else {
                return MayaShareHelper.doShare(mContext, shareModel);
            }
        }
    }

    @Override
    public boolean isEnable() {
        return true;
    }


}
