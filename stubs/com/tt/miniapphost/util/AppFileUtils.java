// Stand-in for the mini-app engine's file places: the folder of the JS SDK downloaded by the
// local-test upgrade.
package com.tt.miniapphost.util;

import android.content.Context;

import java.io.File;

public final class AppFileUtils {
    private AppFileUtils() {
    }

    public static File getUpgradeJssdkDir(Context context) {
        return new File(context.getFilesDir(), "appbrand/upgrade_jssdk");
    }
}
