/*
 * Schedules launch tasks at app start-up and lets the main thread wait for the ones that are
 * waited on. addLaunchTask registers tasks and builds the reverse dependency map. start() then
 * sorts them and splits them into main-thread, high-priority and low-priority groups. It starts
 * pool workers that drain the high-priority queue, runs the main-thread tasks inline, then helps
 * drain what is left. Each finished task releases its dependents through satisfyChildren and, if
 * counted, lowers the latch that await() blocks on. init must come before getInstance, and start
 * before await.
 */
package com.bytedance.article.common.launchstarter;

import android.content.Context;
import android.os.Looper;
import android.support.annotation.UiThread;

import com.bytedance.article.common.monitor.MonitorToutiao;
import com.ss.android.common.util.ToolUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class LaunchStarter {

    private static volatile LaunchStarter sLaunchStarter;
    private static Context sContext;
    private static volatile boolean sHasInit;
    private static boolean sIsMainProcess;

    /**
     * Counts every task that reached satisfyChildren, including tasks skipped outside the main
     * process; it is never reset.
     */
    public static AtomicInteger finished = new AtomicInteger();

    /**
     * Accumulates every registered task across start() calls; the isSend flag keeps earlier ones
     * from being dispatched twice.
     */
    private List<LaunchTask> mLaunchTasks = new ArrayList<>();
    /**
     * Class of each registered task, in the same order, passed to the sort.
     */
    private List<Class<? extends LaunchTask>> mClsLaunchTasks = new ArrayList<>();
    private volatile List<LaunchTask> mMainThreadLaunchTasks = new ArrayList<>();
    /**
     * Counted tasks (needWait and not on the main thread) still pending. Its value sizes the latch
     * at start() and at executeWithCountDownLatch.
     */
    private AtomicInteger mAtomicInteger = new AtomicInteger();
    /**
     * Created in start() and rebuilt by executeWithCountDownLatch; null until one of them runs.
     */
    private CountDownLatch mCountDownLatch;
    private List<LaunchTask> needWaitTasks = new ArrayList<>(); //存放需要wait的launchTask
    //被依赖的Map。 例如：A,B,C都依赖D，这里dependedHashMap.get（D）----> [ A,B,C ]
    private HashMap<Class<? extends LaunchTask>, ArrayList<LaunchTask>> mDependedHashMap = new HashMap<>();
    // Every task that has reached satisfyChildren, counted or not. Guarded by mDependedHashMap.
    private final List<Class<? extends LaunchTask>> mSatisfiedTasks = new ArrayList<>();

    /**
     * Number of start() calls that had tasks, used to name the analysis metric, e.g.
     * LaunchStarter_Analyse_2 on the second call.
     */
    private AtomicInteger mStarterAnalyseCount = new AtomicInteger();

    // 需要等待或高优先级的任务
    private volatile Queue<LaunchTask> mHighPriorityTasks = new LinkedList<>();

    /**
     * Tasks that are neither waited on nor marked high; they only run when exectueLowPriorityTask
     * is called.
     */
    private volatile Queue<LaunchTask> mLowPriorityTasks = new LinkedList<>();

    private LaunchStarter() {
    }

    /**
     * 初始化，注入 Context
     */
    public static void init(Context context) {
        // A null context is ignored and leaves sHasInit false, so getInstance keeps throwing.
        if (context != null) {
            sContext = context;
            sHasInit = true;
        }
    }

    public static LaunchStarter getInstance() {
        if (!sHasInit) {
            throw new RuntimeException("must call LaunchStarter.init first");
        }
        if (sLaunchStarter == null) {
            synchronized (LaunchStarter.class) {
                if (sLaunchStarter == null) {
                    sLaunchStarter = new LaunchStarter();
                    // The process check runs once, with the context that init stored.
                    sIsMainProcess = ToolUtils.isMainProcess(sContext);
                }
            }
        }
        return sLaunchStarter;
    }

    public LaunchStarter addLaunchTask(LaunchTask launchTask) {
        if (launchTask != null) {
            //1 初始化被依赖的Map。 例如：A,B,C都依赖D，这里dependedHashMap.get（D）----> [ A,B,C ]
            if (null != launchTask.dependsOn() && launchTask.dependsOn().size() > 0) {
                synchronized (mDependedHashMap) {
                    for (Class<? extends LaunchTask> item : launchTask.dependsOn()) {
                        // 如果有依赖
                        if (mDependedHashMap.get(item) == null) {
                            mDependedHashMap.put(item, new ArrayList<LaunchTask>());
                        }
                        mDependedHashMap.get(item).add(launchTask);
                        // Catches up on a dependency that already finished, counted or not.
                        if (mSatisfiedTasks.contains(item)) {
                            launchTask.satisfy();
                        }
                    }
                }
            }

            mLaunchTasks.add(launchTask);
            mClsLaunchTasks.add(launchTask.getClass());
            // Main-thread tasks are never counted: start() runs them inline before it returns, so
            // await() has nothing to wait for.
            if (ifNeedWait(launchTask)) {
                needWaitTasks.add(launchTask); // 添加到待 执行列表
                mAtomicInteger.getAndIncrement(); // 待处理列表数量
            }
        }
        return this;
    }

    // 在主线程执行的任务不需要等待
    private boolean ifNeedWait(LaunchTask task) {
        return !task.runOnMainThread() && task.needWait();
    }

    /**
     * Reports an analysis cost together with the pool size, only in the main process.
     */
    private void monitor(String op, long costTime) {
        if (!sIsMainProcess) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(op, costTime);
            jsonObject.put("LaunchExecutorSize", LaunchExecutor.getCOREPOOLSIZE());
        } catch (Exception e) {

        }
        MonitorToutiao.monitorDuration("launchStarter_task_time", jsonObject, null);
    }

    @UiThread
    public void start() {
        long startTime = System.currentTimeMillis();
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("must be called from UiThread");
        }

        // With no registered tasks start() only logs, and the latch stays as it was.
        if (mLaunchTasks.size() > 0) {
            mStarterAnalyseCount.getAndIncrement();

            LaunchLog.i("all size : " + mAtomicInteger.get());

            testDepended(); // 测试循环依赖

            // The sorted result replaces the list, so the loop below dispatches in dependency
            // order.
            mLaunchTasks = StarterSortUtil.makeSorts(mLaunchTasks, mClsLaunchTasks); // 拓扑排序

            monitor("LaunchStarter_Analyse_" + mStarterAnalyseCount.get(), System.currentTimeMillis() - startTime);

            // 计数为需要等待的任务数，每个需要等待的任务完成后 countDown 一次
            synchronized (needWaitTasks) {
                // Pending includes counted tasks from an earlier start() that have not finished
                // yet; e.g. three unfinished waited-on background tasks give a latch of 3.
                mCountDownLatch = new CountDownLatch(mAtomicInteger.get());  //  CountDownLatch 等同于闭锁
            }
            for (LaunchTask task : mLaunchTasks) {

                if (task.isSend()) continue;

                // Outside the main process such a task is not run, but it is counted down and its
                // dependents are released, so neither await() nor a dependent blocks on it.
                if (task.onlyInMainProcess()) {
                    if (sIsMainProcess) {
                        executeTask(task);
                    } else {
                        decreNum(task);
                        satisfyChildren(task);
                    }
                } else {
                    executeTask(task);
                }
                task.setSend(true);
            }


            // 按核心线程数启动工作线程，消费高优先级任务
            for (int i = 0; i < LaunchExecutor.getCOREPOOLSIZE(); i++) {
                LaunchExecutor.getExecutor().execute(
                        new Runnable() {
                            @Override
                            public void run() {
                                while (!mHighPriorityTasks.isEmpty()) {
                                    LaunchLog.i("Async get Task ThreadId " + Thread.currentThread().getId());
                                    LaunchTask task = getTaskToRun(false);

                                    // Another thread can empty the queue between the isEmpty check
                                    // and the poll, so a null task just ends this worker.
                                    if (task == null) {
                                        LaunchLog.i("Async get Task no ThreadId " + Thread.currentThread().getId());
                                        break;
                                    }

                                    LaunchLog.i("Async got Task " + task.getClass().getSimpleName() + " ThreadId " + Thread.currentThread().getId());

                                    new LaunchRunnable(task, mCountDownLatch, mAtomicInteger).run();
                                }
                            }
                        }
                );
            }


            LaunchLog.i("task analyse cost " + (System.currentTimeMillis() - startTime) + "  begin main ");

            // 开始执行在主线程需要执行的任务
            long mainStart = System.currentTimeMillis();

            // Main-thread tasks run here in sorted order and may block the main thread until their
            // dependencies finish on other threads.
            for (LaunchTask task : mMainThreadLaunchTasks) {

                long mainRealSatart = System.currentTimeMillis();

                new LaunchRunnable(task, mCountDownLatch, mAtomicInteger).run();

                LaunchLog.i("real main " + task.getClass().getSimpleName() + " cost   " + (System.currentTimeMillis() - mainRealSatart));


            }

            LaunchLog.i("maintask cost " + (System.currentTimeMillis() - mainStart));


            // 主线程也参与消费剩余的高优先级任务
            while (!mHighPriorityTasks.isEmpty()) {

                LaunchLog.i("main get Task ThreadId " + Thread.currentThread().getId());

                LaunchTask task = getTaskToRun(true);

                if (task == null) {
                    break;
                }

                LaunchLog.i("main got Task" + task.getClass().getSimpleName() + " ThreadId " + Thread.currentThread().getId());

                new LaunchRunnable(task, mCountDownLatch, mAtomicInteger).run();

            }

            LaunchLog.i("I reach here");

            // Cleared so that the next start() call runs only the main-thread tasks dispatched in
            // that call.
            mMainThreadLaunchTasks.clear();

        }

        LaunchLog.i("task analyse cost start cost " + (System.currentTimeMillis() - startTime));
    }

    // 我执行完后，通知依赖我的任务可以开始执行了
    public void satisfyChildren(LaunchTask launchTask) {
        finished.getAndIncrement();

        synchronized (mDependedHashMap) {
            // Recorded under the same lock as addLaunchTask, so a task registered after this point
            // still gets this dependency counted down.
            mSatisfiedTasks.add(launchTask.getClass());
            // Dependents are keyed by class, so every task that lists this class is released, once
            // per finishing instance.
            ArrayList<LaunchTask> arrayList = mDependedHashMap.get(launchTask.getClass());
            if (null != arrayList && arrayList.size() > 0) {
                for (LaunchTask depend : arrayList) {
                    //对每一个依赖 launchTask的 被依赖数 减去1
                    depend.satisfy();
                }
            }
        }
    }

    // 需要等待的task执行完后，对剩下的任务数量减1
    public void decreNum(LaunchTask launchTask) {
        // Uncounted tasks leave the latch and the counter untouched.
        if (ifNeedWait(launchTask)) {

            synchronized (needWaitTasks) {
                needWaitTasks.remove(launchTask);
                // Counted down under the same lock that executeWithCountDownLatch rebuilds the
                // latch in, so no count lands on a latch that is being replaced.
                mCountDownLatch.countDown();
                mAtomicInteger.getAndDecrement();
            }
        }
    }

    /**
     * 多线程下调用，需要同步。
     */
    private synchronized LaunchTask getTaskToRun(boolean isMainThread) {

        // Workers and the main thread take tasks here one at a time, in queue order; null means
        // the queue is empty.
        return mHighPriorityTasks.poll();
    }

    private void executeTask(LaunchTask launchTask) {
        if (launchTask.runOnMainThread()) {
            mMainThreadLaunchTasks.add(launchTask);
        } else {
            // A task goes to the high queue if it is waited on or listed in
            // StarterSortUtil.sNewTasks_High; the rest wait in the low queue.
            if (!launchTask.needWait() && !StarterSortUtil.sNewTasks_High.contains(launchTask)) {
                mLowPriorityTasks.add(launchTask);
            } else {
                mHighPriorityTasks.add(launchTask);
            }
        }
    }

    public void exectueLowPriorityTask() {
        LaunchExecutor.getExecutor().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        // Runs the queued tasks one after another on a single pool thread, without
                        // latch or counter, so await() never waits for them.
                        for (LaunchTask task : mLowPriorityTasks) {
                            new LaunchRunnable(task, null, null).run();
                        }
                    }
                }
        );
    }


    public void execute(LaunchTask task) {
        // Runs on the task's own executor with no latch, so the task is never counted toward
        // await().
        task.runOn().execute(new LaunchRunnable(task, null, null));
    }

    public void executeWithCountDownLatch(LaunchTask task) {

        // 需要等待的任务计入计数器
        // A latch cannot grow, so it is rebuilt at the new count, under the lock decreNum counts
        // down in. Before start() this also gives the task a latch, so it is counted down.
        if (ifNeedWait(task)) {
            synchronized (needWaitTasks) {
                needWaitTasks.add(task);
                mCountDownLatch = new CountDownLatch(mAtomicInteger.incrementAndGet());
            }
        }

        // LaunchRunnable only checks the latch for null; decreNum counts down whichever latch the
        // field holds when the task ends.
        task.runOn().execute(new LaunchRunnable(task, mCountDownLatch, mAtomicInteger));
    }

    @UiThread
    public void await() {
        try {
            LaunchLog.i("still has " + mAtomicInteger.get());
            if (LaunchLog.isDebug()) {
                for (LaunchTask task : needWaitTasks) {
                    LaunchLog.i("needWait: " + task.getClass().getSimpleName());
                }
            }
            // Waits at most 10 seconds; a timeout or an interrupt simply returns, whether or not
            // the counted tasks have finished.
            if (mAtomicInteger.get() > 0) {
                mCountDownLatch.await(1000 * 10, TimeUnit.MILLISECONDS); // 大于0 才 await
            }
        } catch (InterruptedException e) {
        }

    }

    public Context getContext() {
        return sContext;
    }

    // 是否是主进程
    public boolean isMainProcess() {
        return sIsMainProcess;
    }

    // 测试是否有循环依赖
    private void testDepended() {

    }
}
