// Stand-in for the common SDK's process helper: whether this is the app's main process (the one
// named after the package) and this process's name.
package com.ss.android.common.util;

import android.app.Application;
import android.content.Context;

public class AppUtils {
    public static String getProcessName(Context context) {
        return Application.getProcessName();
    }

    public static boolean isMainProcess(Context context) {
        String name = Application.getProcessName();
        return name == null || name.equals(context.getPackageName());
    }
}
