// Stand-in for the lego init SDK's scheduler, under the short name the app calls: a(config) sets it
// up, a(period) starts the init tasks of a launch period and b(period) marks the period's end.
// The tasks and periods come from com.bytedance.lego.init.InitTaskRegistry: a period's tasks are
// the entries its <PERIOD>_START marker names in deps; they are created from their class names and
// run once each on the calling thread, highest priority first. A task whose class is not in the
// build is reported and skipped. Tasks grouped "main" only run in the main process. The launch is
// traced through the app's launch-trace service (ILaunchTrace): the trace starts with a new
// configuration, and each period's start, its tasks and its end are spans ("<PERIOD>-START",
// the task id, "<PERIOD>-END").
package com.bytedance.lego.init;

import android.util.Log;

import com.bytedance.lego.init.model.InitPeriod;
import com.bytedance.lego.init.model.TaskConfig;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.ILaunchTrace;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class a_2 {
    private static final String TAG = "InitScheduler";
    private static com.bytedance.lego.init.config.a_2 config;
    private static final Set<String> started = new HashSet<>();
    private static final Set<InitPeriod> periodsRun = new HashSet<>();

    private a_2() {
    }

    /** A new configuration starts a new launch: its periods and tasks have not run yet. */
    public static synchronized void a(com.bytedance.lego.init.config.a_2 initConfig) {
        config = initConfig;
        started.clear();
        periodsRun.clear();
        ILaunchTrace trace = ServiceManager.getService(ILaunchTrace.class);
        if (trace != null) {
            trace.startTrace();
        }
    }

    public static void a(InitPeriod period) {
        List<TaskConfig> due = new ArrayList<>();
        synchronized (a_2.class) {
            if (!periodsRun.add(period)) {
                return;
            }
            Map<String, TaskConfig> tasks = InitTaskRegistry.getTaskConfigs();
            TaskConfig start = tasks.get(period.name() + "_START");
            if (start == null) {
                return;
            }
            boolean mainProcess = config == null || config.mainProcess;
            for (String id : start.deps) {
                TaskConfig task = tasks.get(id);
                if (task == null || task.isPeriodMarker()) {
                    continue;
                }
                if (!mainProcess && !task.groups.contains("all")) {
                    continue;
                }
                if (started.add(id)) {
                    due.add(task);
                }
            }
        }
        due.sort((x, y) -> Float.compare(y.priority, x.priority));
        ILaunchTrace trace = ServiceManager.getService(ILaunchTrace.class);
        span(trace, period.name() + "-START", null);
        for (TaskConfig task : due) {
            span(trace, task.taskId, () -> run(task));
        }
        span(trace, period.name() + "-END", null);
    }

    private static void span(ILaunchTrace trace, String name, Runnable work) {
        if (trace != null) {
            trace.startSpan(TAG, name);
        }
        if (work != null) {
            work.run();
        }
        if (trace != null) {
            trace.endSpan(TAG, name);
        }
    }

    /** The period's tasks ran on the thread that started them, so its end only has to follow its start. */
    public static void b(InitPeriod period) {
        a(period);
    }

    /** Whether the task with this id has been started. */
    public static synchronized boolean isStarted(String taskId) {
        return started.contains(taskId);
    }

    private static void run(TaskConfig task) {
        Object instance;
        try {
            instance = Class.forName(task.taskClass).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "init task " + task.taskId + " (" + task.taskClass + ") is not in the build, skipped");
            return;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create init task " + task.taskClass, e);
        }
        ((Runnable) instance).run();
    }
}
