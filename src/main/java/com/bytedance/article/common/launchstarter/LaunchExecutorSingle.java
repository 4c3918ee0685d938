/*
 * Shares one single-thread executor, so tasks handed to it run one at a time, in submission order.
 */
package com.bytedance.article.common.launchstarter;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LaunchExecutorSingle {
    public static final Executor executor = Executors.newSingleThreadExecutor();

    public static Executor getExecutor(){
        return executor;
    }
}
