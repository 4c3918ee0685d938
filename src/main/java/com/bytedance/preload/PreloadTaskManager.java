/*
 * Process-wide manager for preload tasks. Public calls that add, cancel and finish tasks become
 * messages to a private HandlerThread, whose handleMessage runs the matching inner method, so
 * those changes happen one at a time in the order they were sent. Each added task gets a sequence
 * number and goes into a priority queue that the Dispatcher thread drains into PreloadExecutor.
 * The package-private onSchedule records a task as current, and finish or onCancel remove it.
 * Listeners and a TaskMonitor are told of adds and finishes, and the monitor is also told of scene
 * changes.
 */
package com.bytedance.preload;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.bytedance.preload.logger.ILogger;
import com.bytedance.preload.logger.PtLogger;
import com.bytedance.preload.report.IReporter;
import com.bytedance.preload.report.PtReporter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 预加载任务管理器
 */
public class PreloadTaskManager implements Handler.Callback {

    private static final String TAG = "PreloadTaskManager";

    /**
     * 序列生成器
     */
    private final AtomicInteger mSeqGenerator = new AtomicInteger();

    /**
     * 当前任务列表
     */

    private final Set<BaseTask> mCurrentTasks = new HashSet<>();

    /**
     * 等候队列
     */
    private final PriorityBlockingQueue<BaseTask> mPendingQueue =
            new PriorityBlockingQueue<>();

    /**
     * 监听列表
     */
    private final List<TaskListener> mTaskPoolListeners = new ArrayList<>();

    /**
     * 是否运行
     */
    private boolean isRunning = false;

    /**
     * 调度器
     */
    private Dispatcher mDispatcher;

    /**
     * Compared with each task's scene when the Dispatcher starts the task and when its finish is
     * handled; it stays the empty string until setCurrentScene changes it.
     */
    private String mCurrentScene = "";

    /**
     * Message codes for handleMessage: the first three carry a BaseTask and the last carries a
     * RequestFilter.
     */
    private static final int MSG_TYPE_ADD_TASK = 1;
    private static final int MSG_TYPE_FINISH_TASK = 2;
    private static final int MSG_TYPE_CANCEL_TASK = 3;
    private static final int MSG_TYPE_CANCEL_FILTER_TASK = 4;
    private Handler mHandler;

    private TaskMonitor mTaskMonitor;

    /**
     * The holder class defers creating the instance until getInstance first runs, and JVM class
     * initialization ensures that creation happens once.
     */
    private static class PreloadTaskManagerHolder {
        private static final PreloadTaskManager INSTANCE = new PreloadTaskManager();
    }

    /**
     * The constructor starts the HandlerThread and the Dispatcher at once, so mHandler is set
     * before any sendMsg can run.
     */
    private PreloadTaskManager() {
        mTaskMonitor = new TaskMonitor();
        start();
    }

    /**
     * 外部用 静态类内部获取
     *
     * @return 管理器实例
     */
    public static PreloadTaskManager getInstance() {
        return PreloadTaskManagerHolder.INSTANCE;
    }

    /**
     * 设置预加载任务线程池大小
     */
    public static void setExecutorSize(int corePoolSize, int maxPoolSize) {
        PreloadExecutor.setSize(corePoolSize, maxPoolSize);
    }

    /**
     * 注册日志接口
     *
     * @param logger logger
     */
    public void setLogger(ILogger logger) {
        PtLogger.registerLogger(logger);
    }

    /**
     * 注册上报
     *
     * @param reporter 上报器
     */
    public void setReporter(IReporter reporter) {
        PtReporter.registerReporter(reporter);
    }

    /**
     * 设置当前场景
     */
    public void setCurrentScene(@NonNull String scene) {
        // The monitor receives the old and the new scene before the field changes; setting the
        // same scene again is only logged.
        if (!mCurrentScene.equals(scene)) {
            mTaskMonitor.onSceneChanged(mCurrentScene, scene);
            mCurrentScene = scene;
        } else {
            PtLogger.i(TAG, "scene not changed: same scene");
        }
    }

    public String getCurrentScene() {
        return mCurrentScene;
    }

    /**
     * 重置
     */
    public void reset() {
        // After a reset the new Dispatcher has not been started, so notifyStart must be called
        // again before queued tasks move on to the executor.
        PtLogger.i(TAG, "reset");
        //关闭
        stop();
        //开启
        start();
    }

    /**
     * 内部 初始化并开启调度器
     */
    private synchronized void start() {
        // The previous Dispatcher is quit first, and then a fresh HandlerThread, Handler and
        // Dispatcher are created; if any of these steps throws, stop runs again and isRunning
        // stays false.
        PtLogger.i(TAG, "start");
        stop();
        try {
            HandlerThread handlerThread = new HandlerThread("PreloadTaskManager-HandlerThread");
            handlerThread.start();
            mHandler = new Handler(handlerThread.getLooper(), this);
            mDispatcher = new Dispatcher();
            mDispatcher.start();
            isRunning = true;
        } catch (Exception e) {
            PtLogger.e(TAG, "start", e);
            stop();
        }
    }

    /**
     * 内部 停止调度，清空队列
     */
    private synchronized void stop() {
        // Quits the Dispatcher and, under the mCurrentTasks lock used elsewhere, drops all current
        // and pending tasks without finishing them. It also resets the sequence counter, so the
        // next added task gets 1.
        PtLogger.i(TAG, "stop");
        isRunning = false;
        if (mDispatcher != null) {
            mDispatcher.quit();
        }
        synchronized (mCurrentTasks) {
            mCurrentTasks.clear();
            mPendingQueue.clear();
            mSeqGenerator.set(0);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages whose obj is neither a BaseTask nor a RequestFilter are ignored. The return is
        // false in every case, which lets the Handler fall through to its own handleMessage, a
        // no-op for a plain Handler.
        if (msg == null || !(msg.obj instanceof BaseTask || msg.obj instanceof RequestFilter)) {
            return false;
        }
        switch (msg.what) {
            case MSG_TYPE_ADD_TASK:
                addTaskInner((BaseTask) msg.obj);
                break;
            case MSG_TYPE_FINISH_TASK:
                finishInner((BaseTask) msg.obj);
                break;
            case MSG_TYPE_CANCEL_TASK:
                onCancelInner((BaseTask) msg.obj);
                break;
            case MSG_TYPE_CANCEL_FILTER_TASK:
                cancelInner((RequestFilter) msg.obj);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 给调度器使用获取任务
     *
     * @return 任务列表
     */
    public BlockingQueue<BaseTask> getTaskQueue() {
        // No comparator is given, so order follows BaseTask's natural ordering and the
        // Dispatcher's take returns the head under that ordering; the Dispatcher takes from this
        // queue directly, without going through the handler thread.
        return mPendingQueue;
    }

    /**
     * Counts only tasks that reached onSchedule and have not yet been finished or canceled; tasks
     * still in the pending queue are not included.
     */
    public int taskSize() {
        return mCurrentTasks.size();
    }


    /**
     * 自增序列
     *
     * @return 序列
     */
    private int getSequenceNumber() {
        return mSeqGenerator.incrementAndGet();
    }

    /**
     * Needs mHandler, which start creates; messages are handled in the order they were sent, on
     * the single HandlerThread.
     */
    private void sendMsg(Object object, int msgType) {
        Message msg = mHandler.obtainMessage();
        msg.obj = object;
        msg.what = msgType;
        mHandler.sendMessage(msg);
    }

    /**
     * 增加任务
     *
     * @param preLoadTask 任务
     */
    public void addTask(@NonNull BaseTask preLoadTask) {
        // Returns at once; the sequence number, listener calls and queuing happen later on the
        // handler thread.
        sendMsg(preLoadTask, MSG_TYPE_ADD_TASK);
    }

    private void addTaskInner(@NonNull BaseTask preLoadTask) {
        PtLogger.i(TAG, "addTask: isRunning=" + isRunning);
        // Starts a new Dispatcher if an earlier stop left the manager not running.
        if (!isRunning) {
            start();
        }

        preLoadTask.setTaskPool(this);
        // Sequence numbers count up from 1 within each run of the manager, and PreloadExecutor
        // uses them to match a task when removing it.
        preLoadTask.setSequence(getSequenceNumber());

        synchronized (mTaskPoolListeners) {
            for (TaskListener listener : mTaskPoolListeners) {
                // The size passed to listeners is the number of running tasks, which does not
                // include this task because it has not been scheduled yet.
                listener.onAdd(preLoadTask, taskSize());
            }
        }
        mTaskMonitor.onTaskAdded(preLoadTask);
        dispatch(preLoadTask);
    }

    /**
     * 调度任务
     *
     * @param preLoadTask 要调度的任务
     */
    private void dispatch(BaseTask preLoadTask) {
        //加入等待队列延期调度
        mPendingQueue.add(preLoadTask);
        PtLogger.i(TAG, "dispatch: mPendingQueue.size=" + mPendingQueue.size());
    }

    /**
     * @hide 任务开始执行
     */
    void onSchedule(BaseTask task) {
        // Runs on the calling thread rather than the handler thread, so it takes the mCurrentTasks
        // lock.
        synchronized (mCurrentTasks) {
            mCurrentTasks.add(task);
            PtLogger.i(TAG, "onSchedule mCurrentTasks.size=" + mCurrentTasks.size());
        }
    }

    /**
     * @hide 任务取消
     */
    void onCancel(BaseTask task) {
        sendMsg(task, MSG_TYPE_CANCEL_TASK);
    }

    /**
     * Besides removing the task from the running set, this asks PreloadExecutor to remove a queued
     * wrapper with the same sequence number.
     */
    private void onCancelInner(BaseTask task) {
        synchronized (mCurrentTasks) {
            boolean result = mCurrentTasks.remove(task);
            PreloadExecutor.removeTasks(task);
            PtLogger.i(TAG, "onCancel mCurrentTasks.size=" + mCurrentTasks.size() + " " + result);
        }
    }

    /**
     * 调度完成
     */
    void finish(BaseTask preLoadTask) {
        sendMsg(preLoadTask, MSG_TYPE_FINISH_TASK);
    }

    private void finishInner(BaseTask preLoadTask) {
        // Scene match is checked when the finish message is handled, which can be later than the
        // moment the task finished.
        preLoadTask.setFinishInScene(TextUtils.equals(getCurrentScene(), preLoadTask.getScene()));
        synchronized (mCurrentTasks) {
            boolean result = mCurrentTasks.remove(preLoadTask);
            PtLogger.i(TAG, "finish: mCurrentTasks.size=" + mCurrentTasks.size() + " " + result);
        }

        // Listeners receive the size after removal; for example, with three running tasks, one
        // finishing reports 2.
        synchronized (mTaskPoolListeners) {
            for (TaskListener listener : mTaskPoolListeners) {
                listener.onRemove(preLoadTask, taskSize());
            }
        }
        mTaskMonitor.onTaskFinished(preLoadTask);
    }

    /**
     * Predicate used by the getTasks and cancel methods; cancel filters run on the handler thread
     * while holding the mCurrentTasks lock, so a slow filter delays every other user of that lock.
     */
    public interface RequestFilter {
        /**
         * 过滤任务
         *
         * @param preLoadTask 任务
         * @return 是否匹配
         */
        boolean apply(BaseTask preLoadTask);
    }

    /**
     * 返回全部任务
     *
     * @return 全部任务
     */
    public List<BaseTask> getTasks() {
        return getTasks(new RequestFilter() {
            @Override
            public boolean apply(BaseTask preLoadTask) {
                return true;
            }
        });
    }

    /**
     * 返回任务根据 requestFilter
     *
     * @param requestFilter 任务筛选机制
     * @return 过滤后的任任务列表
     */
    public List<BaseTask> getTasks(RequestFilter requestFilter) {
        // Matches are copied into a new list under the lock, so callers can iterate the result
        // while tasks come and go; only running tasks are searched, not the pending queue.
        List<BaseTask> listRequests = new LinkedList<>();
        synchronized (mCurrentTasks) {
            for (BaseTask preLoadTask : mCurrentTasks) {
                if (requestFilter.apply(preLoadTask)) {
                    listRequests.add(preLoadTask);
                }
            }
        }
        return listRequests;
    }

    public List<BaseTask> getTasksByTag(final Object tag) {
        return getTasks(new RequestFilter() {
            @Override
            public boolean apply(BaseTask preLoadTask) {
                // Tags match by reference, not by equals, so a null tag matches the tasks whose
                // tag is null.
                return preLoadTask.getTag() == tag;
            }
        });
    }

    /**
     * 根据场景名获取任务
     *
     * @param scene 场景名
     * @return 过滤后的任任务列表
     */
    public List<BaseTask> getTasksByScene(final String scene) {
        return getTasks(new RequestFilter() {
            @Override
            public boolean apply(BaseTask preLoadTask) {
                // Tasks with a null or empty scene never match, and a null scene argument matches
                // nothing.
                return preLoadTask != null && !TextUtils.isEmpty(preLoadTask.getScene()) &&
                        preLoadTask.getScene().equals(scene);
            }
        });
    }

    private void cancelInner(RequestFilter requestFilter) {
        synchronized (mCurrentTasks) {
            // Tasks in mCurrentTasks and in the pending queue are checked. Queued tasks are dropped
            // by the Dispatcher when it finds them canceled.
            for (BaseTask preLoadTask : mCurrentTasks) {
                if (requestFilter.apply(preLoadTask)) {
                    //执行即注销
                    preLoadTask.cancel();
                }
            }
            // The PriorityBlockingQueue iterator works on a snapshot, so the Dispatcher taking
            // tasks during this loop does not disturb it.
            for (BaseTask preLoadTask : mPendingQueue) {
                if (requestFilter.apply(preLoadTask)) {
                    preLoadTask.cancel();
                }
            }
        }
    }

    /**
     * 注销任务用 requestFilter 过滤
     *
     * @param requestFilter 任务筛选器
     */
    public void cancel(final RequestFilter requestFilter) {
        // Asynchronous: the filter is applied later on the handler thread, after any add, finish
        // or cancel messages sent before it.
        sendMsg(requestFilter, MSG_TYPE_CANCEL_FILTER_TASK);
    }

    /**
     * 注销全部
     */
    public void cancelAll() {
        cancel(new PreloadTaskManager.RequestFilter() {
            @Override
            public boolean apply(BaseTask preLoadTask) {
                return true;
            }
        });
    }

    public void cancelByTag(final Object tag) {
        cancel(new RequestFilter() {
            @Override
            public boolean apply(BaseTask preLoadTask) {
                return preLoadTask.getTag() == tag;
            }
        });
    }

    public void cancelByScene(final String scene) {
        cancel(new RequestFilter() {
            @Override
            public boolean apply(BaseTask preLoadTask) {
                return preLoadTask != null && !TextUtils.isEmpty(preLoadTask.getScene()) &&
                        preLoadTask.getScene().equals(scene);
            }
        });
    }

    /**
     * 监听器
     */
    public interface TaskListener {

        /**
         * 添加任务执行通知
         *
         * @param preLoadTask 任务
         * @param size 当前任务数
         */
        void onAdd(BaseTask preLoadTask, int size);

        /**
         * 完成任务执行通知
         *
         * @param preLoadTask 任务
         * @param size 当前任务数
         */
        void onRemove(BaseTask preLoadTask, int size);

    }

    /**
     * 增加监听者
     *
     * @param taskPoolListener 监听者
     */
    public void addTaskListener(PreloadTaskManager.TaskListener taskPoolListener) {
        synchronized (mTaskPoolListeners) {
            this.mTaskPoolListeners.add(taskPoolListener);
        }
    }

    /**
     * 移除监听者
     *
     * @param taskPoolListener 监听者
     */
    public void removeTaskListener(PreloadTaskManager.TaskListener taskPoolListener) {
        synchronized (mTaskPoolListeners) {
            this.mTaskPoolListeners.remove(taskPoolListener);
        }
    }

    /**
     * preload init 完成通知
     */
    public void notifyStart() {
        // Read once into a local so that a concurrent start replacing mDispatcher cannot change
        // the target between the null check and the call; only the Dispatcher that exists at that
        // moment is released.
        Dispatcher dispatcher = mDispatcher;
        if (dispatcher != null) {
            dispatcher.notifyStart();
        }
    }

    void reportTaskNumWhenPreloadWork() {
        // The live pending queue is passed, so the monitor sees the tasks waiting at the moment
        // the Dispatcher is released.
        mTaskMonitor.reportTaskNumWhenPreloadWork(mPendingQueue);
    }
}
