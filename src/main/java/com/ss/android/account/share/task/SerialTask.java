/*
 * Runs a job on one background thread shared by every SerialTask and hands its result to a
 * callback on the main thread. executeTask builds a task and calls start, which creates the static
 * single-thread executor if absent and submits the task, so jobs run one after another in
 * submission order. run stores the job's result and posts a DB_ACTION message carrying the task to
 * a WeakHandler on the main looper, where handleMsg passes that task's result to its callback.
 */
package com.ss.android.account.share.task;

import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SerialTask<T> implements Runnable, WeakHandler.IHandler {

    public static final int DB_ACTION = 100001;
    public ISingleRunnable<T> runnable = null;
    private ISingleCallback<T> callback = null;
    private WeakHandler mMainHandler = null;
    private T result;


    private static ExecutorService SINGLE_EXECUTOR;

    public SerialTask(ISingleRunnable<T> runnable, ISingleCallback<T> callback) {
        this.runnable = runnable;
        this.callback = callback;
        mMainHandler = new WeakHandler(Looper.getMainLooper(), this);
    }

    public static <T> void executeTask(ISingleRunnable<T> runnable, ISingleCallback<T> callback) {
        // A null runnable schedules nothing, so the callback never fires.
        if (runnable != null) {
            SerialTask<T> task = new SerialTask<>(runnable, callback);
            task.start();
        }
    }

    @Override
    public void run() {
        this.result = this.runnable != null ? this.runnable.onRun() : null;
        if(mMainHandler != null){
            Message message = Message.obtain();
            message.what = DB_ACTION;
            message.obj = this;
            mMainHandler.sendMessage(message);
        }
    }

    public void start() {
        createSingleExecutor();
        SINGLE_EXECUTOR.submit(this);
    }


    public static void shutdown() {
        if (SINGLE_EXECUTOR != null) {
            // shutdownNow drops queued tasks, whose callbacks then never fire; the next start
            // creates a fresh executor.
            SINGLE_EXECUTOR.shutdownNow();
            SINGLE_EXECUTOR = null;
        }
    }

    private static void createSingleExecutor() {
        if (SINGLE_EXECUTOR == null) {
            SINGLE_EXECUTOR = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void handleMsg(Message msg) {
        if(msg.obj instanceof SerialTask){
            SerialTask task = (SerialTask) msg.obj;
            if(msg.what == DB_ACTION){
                if(task.callback != null){
                    task.callback.onCallback(task.result);
                }
            }
        }
    }
}
