// Stand-in for the common utility SDK's shared background executor (short name as called).
package com.bytedance.common.utility.b;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class a_2 {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService a() {
        return EXECUTOR;
    }
}
