/*
 * Base for a long-running task that must run alone. The subclass supplies the priority and name,
 * which are read once in the constructor. enqueue binds the task to a TaskScheduler, the executor
 * calls run(), and the subclass calls notifyFinish() when done, which hands the task back to the
 * scheduler so the next one can start.
 */
package com.alvabex.utility.BlockTaskQueue;

/**
 * 一个耗时的独占执行任务
 */

public abstract class BaseBlockTask implements IBlockTask {

    //通过复写该方法，来暴露优先级和名字
    protected abstract int getTaskPriority();

    protected abstract String getTaskName();

    private boolean mIsRunning = false;
    private int mPriority;
    private String mName;
    private TaskScheduler mScheduler;

    public BaseBlockTask() {
        mPriority = getTaskPriority();
        mName = getTaskName();
    }

    /**
     * 将任务放入任务队列
     */
    @Override
    public final boolean enqueue(TaskScheduler scheduler) {
        if (scheduler != null) {
            this.mScheduler = scheduler;
            return scheduler.enqueue(this);
        }

        return false;
    }

    /**
     * 任务执行
     */
    @Override
    public void run() {
        // notifyFinish reports only after this flag is set and a scheduler is bound, so an
        // override of run() that skips super.run() never releases the executor for the next task.
        mIsRunning = true;
    }

    /**
     * 通知任务队列任务执行结束
     */
    @Override
    public final void notifyFinish() {
        if (mScheduler == null) {
            return;
        }

        if (!mIsRunning) {
            return;
        }

        mScheduler.taskFinished(this);
    }

    @Override
    public void onTaskFinish() {
        mIsRunning = false;
    }

    /**
     * 获取任务名称 方便记录日志或追踪
     */
    @Override
    public final String getName() {
        return mName;
    }

    /**
     * 获取任务的状态（是否正在执行）
     */
    @Override
    public final boolean getTaskStatus() {
        return mIsRunning;
    }

    /**
     * 获取优先级
     */
    @Override
    public final int getPriority() {
        return mPriority;
    }

    /**
     * 任务优先级比较
     */
    @Override
    public int compareTo(IBlockTask task) {
        if (task == null) {
            return 1;
        }

        // A smaller priority value sorts first, so in TaskScheduler's PriorityQueue a task of
        // priority 1 runs before one of priority 5.
        return mPriority - task.getPriority();
    }
}
