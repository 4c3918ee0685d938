// Stand-in for the crash SDK's kinds of crash; ALL selects every kind when registering a callback.
package com.bytedance.crash;

public enum CrashType {
    JAVA,
    NATIVE,
    ANR,
    LAUNCH,
    ALL
}
