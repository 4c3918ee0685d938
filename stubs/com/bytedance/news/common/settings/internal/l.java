// Stand-in for the settings SDK's main-process check (short name as called): a(context) says
// whether settings run in this process, the one named after the package.
package com.bytedance.news.common.settings.internal;

import android.app.Application;
import android.content.Context;

public final class l {
    public static boolean a(Context context) {
        String process = Application.getProcessName();
        return process == null || process.equals(context.getPackageName());
    }
}
