// Stand-in for the crash SDK's crash callback: told the kind, the title and the thread of a crash.
package com.bytedance.crash;

public interface ICrashCallback {
    void onCrash(CrashType type, String title, Thread thread);
}
