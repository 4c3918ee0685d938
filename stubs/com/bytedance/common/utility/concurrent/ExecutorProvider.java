// Stand-in for the common utility's shared executor: background work runs on the ThreadPlus pool.
package com.bytedance.common.utility.concurrent;

import java.util.concurrent.Executor;

public class ExecutorProvider {
    private static final Executor EXECUTOR = ThreadPlus::submitRunnable;

    public static Executor getExecutor() {
        return EXECUTOR;
    }
}
