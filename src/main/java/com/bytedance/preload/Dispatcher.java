/*
 * Background thread that moves preload tasks from PreloadTaskManager's pending priority queue to
 * PreloadExecutor. It takes no tasks until notifyStart sets mStarted; after that, each take blocks
 * until a task is available. Canceled tasks are finished with false instead of being posted. quit
 * sets a flag and interrupts the thread so that a blocked take ends the loop.
 */
package com.bytedance.preload;

import android.os.Process;
import android.text.TextUtils;

import com.bytedance.preload.logger.PtLogger;

/**
 * 调度器
 */
final class Dispatcher extends Thread {

    private static final String TAG = "Dispatcher";

    private volatile boolean mQuit = false;

    private volatile boolean mStarted = false;

    public Dispatcher() {
    }

    /**
     * 退出调度
     */
    public void quit() {
        PtLogger.i(TAG, "quit");
        // The flag is set before the interrupt so that the InterruptedException handler in run
        // sees it and returns; an interrupt without the flag is swallowed and the loop continues.
        mQuit = true;
        interrupt();
    }

    public void notifyStart() {
        mStarted = true;
        // Besides releasing the loop, this reports through the manager's task monitor how many
        // tasks are waiting at this moment.
        PreloadTaskManager.getInstance().reportTaskNumWhenPreloadWork();
        PtLogger.i(TAG, "notifyStart");
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            if (!mStarted) {
                continue;
            }
            BaseTask preLoadTask;
            try {
                preLoadTask = PreloadTaskManager.getInstance().getTaskQueue().take();
                if (preLoadTask.isCanceled()) {
                    /* 任务被取消，不执行任务 */
                    preLoadTask.finish(false);
                    continue;
                }
                /* 添加到执行队列中 */
                try {
                    // Records whether the task starts in the scene that is current now; for
                    // example, a task created for scene A and dequeued after the scene switched to
                    // B gets false.
                    preLoadTask.setStartInScene(
                            TextUtils.equals(PreloadTaskManager.getInstance().getCurrentScene(),
                                    preLoadTask.getScene()));
                    PreloadExecutor.postTask(preLoadTask);
                } catch (Throwable e) {
                    // When posting throws, the task is finished with false rather than being left
                    // unfinished.
                    preLoadTask.finish(false);
                    PtLogger.e(TAG, "start task ", e);
                }

            } catch (InterruptedException e) {
                if (this.mQuit) {
                    PtLogger.e(TAG, "quit run catch exception ", e);
                    return;
                }
            }
        }
    }
}
