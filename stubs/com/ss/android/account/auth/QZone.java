// Stand-in for the account SDK's QQ helper: sharing to QQ needs the QQ app installed.
package com.ss.android.account.auth;

import android.content.Context;
import android.content.pm.PackageManager;

public class QZone {
    public static boolean supportShareToQQ(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
