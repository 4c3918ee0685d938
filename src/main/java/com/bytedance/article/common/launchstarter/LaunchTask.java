/*
 * Base class holding the per-task state that the scheduler reads and writes. It keeps a dependency
 * latch sized from dependsOn(), and lifecycle flags that LaunchRunnable sets in order: waiting,
 * running, finished. It also keeps the send flag that start() uses to skip tasks already
 * dispatched. By default a task runs at background priority on the launch pool, is not waited on,
 * and runs only in the main process.
 */
package com.bytedance.article.common.launchstarter;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public abstract class LaunchTask implements IStarter {

    protected String mTag;
    protected Context mContext;
    protected boolean mIsMainProcess;
    private volatile boolean mIsWaiting;
    private volatile boolean mIsRunning;
    private volatile boolean mIsFinished;
    private volatile boolean mIsSend;

    // 计数为依赖的任务数
    private CountDownLatch mDepends;

    {
        mTag = getClass().getSimpleName().toString();
        mContext = LaunchStarter.getInstance().getContext();
        mIsMainProcess = LaunchStarter.getInstance().isMainProcess();
        // The initializer calls getInstance, so LaunchStarter.init must run before any task is
        // built. dependsOn() is called here, before subclass fields are set, so it must not read
        // them.
        mDepends = new CountDownLatch(dependsOn() == null ? 0 : dependsOn().size());
    }

    // 等待被依赖的任务全部执行完，我才去执行
    public void waitToSatisfy() {
        try {
            // Waits with no timeout; on interrupt it returns and the task then runs anyway.
            mDepends.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    // 被依赖的任务完成后调用，依赖数减1
    public void satisfy() {
        // Called once per finished dependency; e.g. dependsOn() returning A and B gives a latch of
        // 2, and both must finish before the task runs.
        mDepends.countDown();
    }

    public boolean needRunAsSoon() {
        return false;
    }

    @Override
    public Executor runOn() {
        return LaunchExecutor.getExecutor();
    }

    @Override
    public List<Class<? extends LaunchTask>> dependsOn() {
        return null;
    }

    @Override
    public boolean needWait() {
        return false;
    }

    @Override
    public int priority() {
        //default is THREAD_PRIORITY_BACKGROUND
        return 10;
    }

    @Override
    public boolean runOnMainThread() {
        return false;
    }


    @Override
    public boolean onlyInMainProcess() {
        // In other processes start() skips such a task but still releases its dependents.
        return true;
    }

    public boolean isRunning() {
        return mIsRunning;
    }

    public void setRunning(boolean running) {
        mIsRunning = running;
    }

    public boolean isFinished() {
        return mIsFinished;
    }

    public void setFinished(boolean finished) {
        mIsFinished = finished;
    }

    public boolean isSend() {
        return mIsSend;
    }

    public void setSend(boolean send) {
        mIsSend = send;
    }

    public boolean isWaiting() {
        return mIsWaiting;
    }

    public void setWaiting(boolean waiting) {
        mIsWaiting = waiting;
    }
}
