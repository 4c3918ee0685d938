// Stand-in for the common utility's worker pool under its older package: submitRunnable runs a task
// on the shared pool of com.bytedance.common.utility.concurrent.ThreadPlus.
package com.bytedance.common.utility.thread;

public class ThreadPlus {
    public static void submitRunnable(Runnable runnable) {
        com.bytedance.common.utility.concurrent.ThreadPlus.submitRunnable(runnable);
    }
}
