/*
 * Runs one launch task through its whole lifecycle on whatever thread calls run(). It blocks until
 * every dependency has satisfied the task, times the wait and the run, and logs them; in the main
 * process it also reports both durations to the monitoring service. Afterwards it releases the
 * tasks that depend on this one through LaunchStarter. When it was built with a latch and a
 * counter, it also counts the task off the start-up wait; the low-priority and plain execute paths
 * pass null for both and skip that step.
 */
package com.bytedance.article.common.launchstarter;

import android.os.Looper;

import com.bytedance.article.common.monitor.MonitorToutiao;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class LaunchRunnable implements Runnable {

    private LaunchTask mLaunchTask;
    private CountDownLatch mCountDownLatch;
    private AtomicInteger mAtomicInteger;

    public LaunchRunnable(LaunchTask launchTask, CountDownLatch countDownLatch, AtomicInteger atomicInteger) {
        mLaunchTask = launchTask;
        mCountDownLatch = countDownLatch;
        mAtomicInteger = atomicInteger;
    }

    @Override
    public void run() {
        LaunchLog.i(mLaunchTask.getClass().getSimpleName() + " begin run" + "  Situation  " + LaunchStat.getCurrentSituation());

        android.os.Process.setThreadPriority(mLaunchTask.priority()); //  设置优先级

        long startTime = System.currentTimeMillis();

        mLaunchTask.setWaiting(true);
        // Blocks on the task's dependency latch; a task with no dependencies returns at once.
        mLaunchTask.waitToSatisfy();

        long waitTime = System.currentTimeMillis() - startTime;

        mLaunchTask.setRunning(true);

        long runsTime = System.currentTimeMillis();

        mLaunchTask.run(); // call run

        long runTime = System.currentTimeMillis() - runsTime;

        LaunchLog.i(mLaunchTask.getClass().getSimpleName() + "  wait " + waitTime + "    run " + runTime + "   isMain " + (Looper.getMainLooper() == Looper.myLooper()) + "  needWait " + (mLaunchTask.needWait() || (Looper.getMainLooper() == Looper.myLooper())) + "  ThreadId " + Thread.currentThread().getId() + "  ThreadName " + Thread.currentThread().getName() + "  Situation  " + LaunchStat.getCurrentSituation());

        LaunchStat.markTaskDone();

        // Finished is set before dependents are released, so no dependent starts while this task
        // still reads as unfinished.
        mLaunchTask.setFinished(true);

        if (LaunchStarter.getInstance().isMainProcess()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(mLaunchTask.getClass().getSimpleName() + "_wait", waitTime);
                jsonObject.put(mLaunchTask.getClass().getSimpleName() + "_run", runTime);
            } catch (Exception e) {

            }
            MonitorToutiao.monitorDuration("launchStarter_task_time", jsonObject, null);
        }

        LaunchStarter.getInstance().satisfyChildren(mLaunchTask); //   告诉孩子们，我完成了

        // Both null means the caller does not track this task for await(); decreNum itself also
        // ignores tasks that are not counted.
        if (mAtomicInteger != null && mCountDownLatch != null) {
            LaunchStarter.getInstance().decreNum(mLaunchTask); // 告诉计数器，我完成了
        }

        LaunchLog.i(mLaunchTask.getClass().getSimpleName() + " finish");
    }
}
