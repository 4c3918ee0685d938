// Stand-in for the mini-app SDK's process check: mini-apps run in a process of their own named
// "<package>:miniapp<n>"; here they run in the main process, so this is false unless the process
// bears such a name.
package com.tt.miniapphost.util;

import android.app.Application;

public class ProcessUtil {
    public static boolean isMiniappProcess() {
        String name = Application.getProcessName();
        return name != null && name.contains(":miniapp");
    }
}
