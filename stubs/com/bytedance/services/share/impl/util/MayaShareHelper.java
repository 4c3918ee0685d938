// Stand-in for the share SDK's helper of the Maya chat app: that app and its service are not rebuilt here; it has no remote icon and neither shares nor downloads.
package com.bytedance.services.share.impl.util;

import android.content.Context;

import com.bytedance.services.share.api.entity.ShareModel;

public class MayaShareHelper {
    public static String getMayaRemoteIcon(boolean isNightMode) {
        return null;
    }

    public static boolean goDownloadMaya(Context context, boolean update, boolean fromPanel) {
        return false;
    }

    public static boolean doShare(Context context, ShareModel shareModel) {
        return false;
    }
}
