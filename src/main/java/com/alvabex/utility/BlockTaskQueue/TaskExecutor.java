/*
 * Runs at most one queued task at a time. startTask polls the head of the shared priority queue
 * and calls run() unless a task is marked running or the executor is paused; finishTask clears the
 * running mark so the next startTask can proceed.
 */
package com.alvabex.utility.BlockTaskQueue;

import android.support.annotation.NonNull;

import java.util.PriorityQueue;

/**
 * 独占执行器
 */
public class TaskExecutor {
    //是否正在运行任务
    private volatile boolean mIsRunning = false;
    //是否暂停执行任务
    private volatile boolean mIsPause = false;
    //优先级任务队列
    private PriorityQueue<IBlockTask> mTaskQueue;

    public TaskExecutor(@NonNull PriorityQueue queue) {
        mTaskQueue = queue;
    }

    void startTask() {
        //正在执行则直接返回
        if (mIsRunning) {
            return;
        }

        //如果任务队列暂停
        if (mIsPause) {
            return;
        }

        if (mTaskQueue != null && mTaskQueue.size() > 0) {
            // poll removes the task, so it is no longer in the queue while it runs.
            IBlockTask task = mTaskQueue.poll();
            if (task != null) {
                mIsRunning = true;
                task.run();
            }
        }
    }

    void pause() {
        mIsPause = true;
    }

    void reStart() {
        mIsPause = false;

        startTask();
    }

    void finishTask() {
        this.mIsRunning = false;
    }

    boolean isRunning() {
        return mIsRunning;
    }
}
