// Stand-in for the lego init SDK's task entry, as com.bytedance.lego.init.InitTaskRegistry builds
// them: the task's id, whether it must run on the main thread, its priority (the length of the
// longest path behind it, so a larger value starts earlier), its groups, the entries that follow it
// (deps), succ/pred (the entries that name this one in their deps) and the task class, or
// "init_shceduler_internal_task" for a period marker.
package com.bytedance.lego.init.model;

import java.util.List;

public class TaskConfig {
    public static final String INTERNAL_TASK = "init_shceduler_internal_task";

    public final String taskId;
    public final boolean mainThread;
    public final float priority;
    public final List<String> groups;
    public final List<String> deps;
    public final List<String> succ;
    public final List<String> pred;
    public final String taskClass;

    public TaskConfig(String taskId, boolean mainThread, float priority, List<String> groups,
                      List<String> deps, List<String> succ, List<String> pred, String taskClass) {
        this.taskId = taskId;
        this.mainThread = mainThread;
        this.priority = priority;
        this.groups = groups;
        this.deps = deps;
        this.succ = succ;
        this.pred = pred;
        this.taskClass = taskClass;
    }

    public boolean isPeriodMarker() {
        return INTERNAL_TASK.equals(taskClass);
    }
}
