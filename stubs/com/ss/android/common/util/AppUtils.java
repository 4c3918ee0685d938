// Stand-in for the common SDK's process helper: whether this is the app's main process (the one
// named after the package).
package com.ss.android.common.util;

import android.app.Application;
import android.content.Context;

public class AppUtils {
    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return name == null || name.equals(context.getPackageName());
    }
}
