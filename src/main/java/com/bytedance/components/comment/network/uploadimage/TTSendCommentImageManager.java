/*
 * Keeps one process-wide manager that queues comment-send tasks for a TTSendCommentDispatcher and
 * holds failed tasks for retry. addTask records each new task in mTaskMap by id and puts it on
 * mDraftPostQueue, the same queue instance that start hands to the dispatcher. When a COMMENT_FAIL
 * event for a known id arrives on the message bus, the task is added to mErrorTaskList. retry then
 * takes it out of that list, re-queues it, makes sure the dispatcher runs and posts
 * COMMENT_START_RETRY.
 */
package com.bytedance.components.comment.network.uploadimage;

import android.content.Context;

import com.bytedance.common.utility.collection.WeakContainer;
import com.bytedance.components.comment.dialog.CommentInputData;
import com.bytedance.components.comment.event.CommentTaskEvent;
import com.ss.android.messagebus.BusProvider;
import com.ss.android.messagebus.Subscriber;

import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;

public class TTSendCommentImageManager {
    /**
     * Failed tasks waiting for retry; only onCommentTaskEvent adds to it.
     */
    private static final WeakContainer<TTSendCommentTask> mErrorTaskList = new WeakContainer<>();
    private static TTSendCommentImageManager mSendPostManager = null;
    /**
     * Every task created by addTask, keyed by id; entries are removed only by clearAll.
     */
    private static final ConcurrentHashMap<Long, TTSendCommentTask> mTaskMap = new ConcurrentHashMap<>();
    private static final LinkedBlockingQueue<TTSendCommentTask> mDraftPostQueue = new LinkedBlockingQueue<>();
    private Context mContext;
    private TTSendCommentDispatcher mTaskDispatcher;
    private long mTimeStamp = 0;

    public static void clearAll() {
        mDraftPostQueue.clear();
        mErrorTaskList.clear();
        mTaskMap.clear();
    }

    /**
     * Keeps the application context and registers with the bus so that onCommentTaskEvent receives
     * events.
     */
    private TTSendCommentImageManager(Context context) {
        if (context != null) {
            this.mContext = context.getApplicationContext();
        }
        BusProvider.register(this);
    }

    /**
     * Creates the singleton on the first call and stamps its creation time; the context is used
     * only then, and later calls ignore it.
     */
    public static synchronized TTSendCommentImageManager getInstance(Context context) {
        TTSendCommentImageManager tTSendCommentImageManager;
        synchronized (TTSendCommentImageManager.class) {
            if (mSendPostManager == null) {
                mSendPostManager = new TTSendCommentImageManager(context);
                mSendPostManager.mTimeStamp = System.currentTimeMillis();
            }
            tTSendCommentImageManager = mSendPostManager;
        }
        return tTSendCommentImageManager;
    }

    public long getTimeStamp() {
        return this.mTimeStamp;
    }

    public void retry(TTSendCommentTask task) {
        if (task != null) {
            retry(task.mId);
        }
    }

    /**
     * Works only for a task currently in the error list. Finding it also removes it there, so a
     * second retry of the same id does nothing until the task fails again.
     */
    public void retry(long taskId) {
        TTSendCommentTask task = getTaskFromErrorTaskList(taskId);
        if (task != null) {
            synchronized (mDraftPostQueue) {
                mDraftPostQueue.add(task);
            }
            getInstance(this.mContext).start();
            BusProvider.post(new CommentTaskEvent(taskId, CommentTaskEvent.COMMENT_START_RETRY));
        }
    }

    /**
     * A task still in the error list is reused as is, so the new groupId, inputData and callback
     * are ignored for it; otherwise a new task is created and mapped.
     */
    public void addTask(long groupId, long taskId, CommentInputData inputData, TTSendCommentTask.SendContentCallback callback) {
        TTSendCommentTask task = getTaskFromErrorTaskList(taskId);
        if (task == null) {
            task = new TTSendCommentTask(groupId, taskId, inputData, callback);
            mTaskMap.put(taskId, task);
        }
        // Locking the queue keeps this add from interleaving with the scan in removeTask.
        synchronized (mDraftPostQueue) {
            mDraftPostQueue.add(task);
        }
    }

    /**
     * Drops every queued task with this id; mTaskMap and the error list are left unchanged.
     */
    public void removeTask(long taskId) {
        synchronized (mDraftPostQueue) {
            Iterator<TTSendCommentTask> iterator = mDraftPostQueue.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().mId == taskId) {
                    iterator.remove();
                }
            }
        }
    }

    private TTSendCommentTask getTaskFromErrorTaskList(long taskId) {
        TTSendCommentTask result = null;
        synchronized (mErrorTaskList) {
            Iterator<TTSendCommentTask> it = mErrorTaskList.iterator();
            while (it.hasNext()) {
                TTSendCommentTask task = it.next();
                if (task.mId == taskId) {
                    result = task;
                    break;
                }
            }
            if (result != null) {
                mErrorTaskList.remove(result);
            }
        }
        return result;
    }

    /**
     * Creates the dispatcher once; repeated calls do nothing until stop clears it, and a restart
     * reuses the same static queue.
     */
    public synchronized void start() {
        if (this.mTaskDispatcher == null) {
            this.mTaskDispatcher = new TTSendCommentDispatcher(mDraftPostQueue);
            this.mTaskDispatcher.start();
        }
    }

    public synchronized void stop() {
        if (this.mTaskDispatcher != null) {
            this.mTaskDispatcher.quit();
            this.mTaskDispatcher = null;
        }
    }

    @Subscriber
    public void onCommentTaskEvent(CommentTaskEvent event) {
        // Only failures of ids known to mTaskMap are kept, and an id already in the error list is
        // not added twice.
        if (event.getType() == CommentTaskEvent.COMMENT_FAIL) {
            long taskId = event.getTaskId();
            if (mTaskMap.containsKey(taskId)) {
                synchronized (mErrorTaskList) {
                    boolean isExist = false;
                    Iterator<TTSendCommentTask> it = mErrorTaskList.iterator();
                    while (it.hasNext()) {
                        if (it.next().mId == taskId) {
                            isExist = true;
                            break;
                        }
                    }
                    if (!isExist) {
                        mErrorTaskList.add(mTaskMap.get(event.getTaskId()));
                    }
                }
            }
        }
    }
}
