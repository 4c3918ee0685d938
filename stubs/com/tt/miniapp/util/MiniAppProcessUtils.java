// Stand-in for the mini-app SDK's process helper: the name of this process.
package com.tt.miniapp.util;

import android.app.Application;
import android.content.Context;

public class MiniAppProcessUtils {
    public static String getCurProcessName(Context context) {
        return Application.getProcessName();
    }
}
