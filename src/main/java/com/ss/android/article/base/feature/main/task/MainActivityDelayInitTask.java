/*
 * Base class for delayed init tasks. The default run calls every runnable in a static list shared
 * by all instances, in the order they were added, and the default task name is a fixed string.
 */
package com.ss.android.article.base.feature.main.task;

import com.bytedance.article.common.launchstarter.NamedTask;

import java.util.ArrayList;

public abstract class MainActivityDelayInitTask implements Runnable, NamedTask {

    private static ArrayList<Runnable> tasks = new ArrayList<>();
    public static void addMainActivityInitTask(Runnable runnable) {
        tasks.add(runnable);
    }

    @Override
    public void run() {
        for (Runnable runnable : tasks) {
            runnable.run();
        }
    }

    @Override
    public String getTaskName() {
        return "DefaultTaskName";
    }
}
