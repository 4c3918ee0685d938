// Stand-in for the crash SDK's user-data hook: the data to attach to a crash report of that type.
package com.bytedance.crash;

import java.util.Map;

public interface AttachUserData {
    Map<? extends String, ? extends String> getUserData(CrashType type);
}
