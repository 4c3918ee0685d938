/*
 * Holds string constants naming native `.so` libraries and a crash-type enum.
 * `CrashCallbackManager` compares the enum's integer values to pick which callback list a
 * registration goes into.
 */
package com.bytedance.article.common.crash;

public class CrashCallBackConstants {
    public static final String LIB_PUSHMANAGER_SO = "libPushManager.so";
    public static final String LIB_CRONET_SO = "libsscronet.so";
    public static final String LIB_TTMPLAYER_SO = "libttmplayer.so";
    public static final String LIB_IJKPLAYER_SO = "libijkplayer.so";
    public static final String LIB_IJKFFMPEG = "libijkffmpeg.so";

    public enum CrashType{
        JAVA_CRASH(1),
        ANR(2),
        NATIVE_CRASH(3),
        LAUNCH_CRASH(4);

        /**
         * Distinct per constant (1 to 4), and only ever compared for equality by the manager.
         */
        final int priority;

        CrashType(int priority) {
            this.priority = priority;
        }

        public int getValue(){
            return this.priority;
        }
    }
}
