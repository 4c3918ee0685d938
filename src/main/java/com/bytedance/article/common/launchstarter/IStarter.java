/*
 * Contract for a launch task: its thread priority, dependency classes, whether start-up waits on
 * it, where and in which processes it runs.
 */
package com.bytedance.article.common.launchstarter;

import java.util.List;
import java.util.concurrent.Executor;

public interface IStarter {

    int priority();

    List<Class<? extends LaunchTask>> dependsOn();

    /*  is LaunchTask need callback when its finished */
    boolean needWait();

    boolean runOnMainThread();

    boolean onlyInMainProcess();

    void run();

    Executor runOn();

}
