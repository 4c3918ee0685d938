// Stand-in for the push SDK's process check (short name as called): a(context) says whether this
// is the app's main process, named after its package.
package com.bytedance.push.s;

import android.app.Application;
import android.content.Context;

public final class b {
    public static boolean a(Context context) {
        String process = Application.getProcessName();
        return process == null || process.equals(context.getPackageName());
    }
}
