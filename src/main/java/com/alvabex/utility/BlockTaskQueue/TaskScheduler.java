/*
 * Holds the priority queue of blocking tasks and drives a TaskExecutor that shares the same queue
 * instance. Tasks arrive through BaseBlockTask.enqueue, but nothing starts until launchExecutor;
 * after that, tryStartTask or reStart trigger the executor. taskFinished, reached through a task's
 * notifyFinish, clears the running state and starts the next task, while pause stops new starts
 * without touching the running one.
 */
package com.alvabex.utility.BlockTaskQueue;

import java.util.PriorityQueue;

/**
 * 耗时操作的管理器
 *
 * 原则：同一时刻内只能有一个耗时的操作在执行。
 */
public class TaskScheduler {

    private boolean  isLaunched  = false;
    //独占执行器
    private TaskExecutor mExecutor;
    //任务队列
    private PriorityQueue<IBlockTask> mTaskQueue = new PriorityQueue<>();

    /**
     * The holder class defers creating the shared instance until getDefault is first called.
     */
    private static class SingletonHolder {
        private static final TaskScheduler instance = new TaskScheduler();
    }

    public static TaskScheduler getDefault() {
        return TaskScheduler.SingletonHolder.instance;
    }

    //添加任务到任务队列
    boolean enqueue(IBlockTask task) {
        if (task != null) {
            ensureTaskQueue();
            mTaskQueue.add(task);
            return true;
        }

        return false;
    }

    /**
     * 移除任务
     * @param task
     */
    public void remove(IBlockTask task) {
        if (task != null && mTaskQueue != null) {
            mTaskQueue.remove(task);
        }
    }

    /**
     * 判断队列中是否含有该任务
     * @param taskName
     * @return
     */
    public Boolean contains(String taskName) {
        if (taskName == null) {
            return false;
        }

        if (mTaskQueue == null || mTaskQueue.size() == 0) {
            return false;
        }

        for (IBlockTask task : mTaskQueue) {
            if (taskName.equals(task.getName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 队列中查找任务
     * @param taskName
     * @return
     */
    public IBlockTask findTaskByName(String taskName) {
        if (taskName == null) {
            return null;
        }

        if (mTaskQueue == null || (mTaskQueue.size() == 0)) {
            return null;
        }

        // PriorityQueue iteration is not in priority order, so with duplicate names the match
        // returned is not necessarily the next task to run.
        for (IBlockTask task : mTaskQueue) {
            if (taskName.equals(task.getName())) {
                return task;
            }
        }

        return null;
    }

    /**
     * 返回任务队列
     * @return
     */
    public PriorityQueue<IBlockTask> getTaskQueue() {
        // The live queue is returned; adding or removing through it changes what the executor will
        // poll.
        return mTaskQueue;
    }

    /**
     * 启动任务的调度执行
     */
    public void launchExecutor() {
        ensureExecutor();

        isLaunched = true;
        mExecutor.startTask();
    }

    /**
     * 开始执行任务
     */
    public boolean tryStartTask() {

        // Before launchExecutor has run, this returns false without touching the executor.
        if (!isLaunched) {
            return false;
        }

        ensureExecutor();
        mExecutor.startTask();

        return true;
    }

    /**
     * 结束任务
     *
     * @param task
     */
    void taskFinished(IBlockTask task) {
        if (task != null) {
            task.onTaskFinish();

            if (mTaskQueue != null) {
                // A task started by the executor was already polled, so this remove only drops an
                // entry that is still queued.
                mTaskQueue.remove(task);
            }

            ensureExecutor();
            // The running mark must be cleared first; otherwise startTask returns at once and the
            // next task never starts.
            mExecutor.finishTask();
            mExecutor.startTask();
        }
    }

    /**
     * 暂停任务管理器
     */
    public void pause() {
        ensureExecutor();

        mExecutor.pause();
    }

    /**
     * 重启任务管理器
     */
    public boolean reStart() {
        if (!isLaunched) {
            return false;
        }

        // With an empty queue this returns false and the executor's pause flag stays set.
        if (mTaskQueue != null && mTaskQueue.size() > 0) {
            ensureExecutor();
            mExecutor.reStart();
            return true;
        }

        return false;
    }

    private void ensureTaskQueue() {
        if (mTaskQueue == null) {
            mTaskQueue = new PriorityQueue<>();
        }
    }

    private void ensureExecutor() {
        if (mExecutor == null) {
            ensureTaskQueue();

            // The executor gets the scheduler's own queue, so both see the same tasks.
            mExecutor = new TaskExecutor(mTaskQueue);
        }
    }
}
