// Stand-in for the video engine (not rebuilt here): it keeps no preload tasks, so there are none to cancel.
package com.ss.ttvideoengine;

public class TTVideoEngine {
    public static void cancelAllPreloadTasks() {
    }
}
