/*
 * Runs queued delayed init tasks, one per idle pass of the message queue, through the shared
 * IdleHandlerQueue, and reports the slow ones. Callers add tasks and then call start, which
 * registers the idle handler. Each idle pass polls one task, times it, and returns whether any
 * tasks remain. clearAndStop empties the queue and sets a stop flag. After that, later start calls
 * and idle passes do nothing, and nothing resets the flag.
 */
package com.ss.android.article.base.feature.main.task;

import android.os.MessageQueue;
import android.text.TextUtils;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.common.utility.Logger;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.apm.api.IApmAgent;

import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivityDelayInitStarter {
    private static final String TAG = "MainActivityDelayInitStarter";

    private final Queue<MainActivityDelayInitTask> mDelayInitTasks = new LinkedList<>();

    /**
     * Once set it stays true: start returns early and the idle handler asks to be dropped.
     */
    private boolean mStopped = false;

    private MessageQueue.IdleHandler mIdleHandler = new MessageQueue.IdleHandler() {
        @Override
        public boolean queueIdle() {
            if (mStopped) {
                // False tells IdleHandlerQueue to remove this handler from its list.
                return false;
            }
            if (!mDelayInitTasks.isEmpty()) {
                MainActivityDelayInitTask task = mDelayInitTasks.poll();
                if (task != null) {
                    long start = System.currentTimeMillis();
                    task.run();
                    long end = System.currentTimeMillis();

                    long cost = end - start;

                    // Only runs taking more than 30 ms and less than 5000 ms are sent to APM and
                    // logged as warnings; all other runs are logged only when debug logging is on.
                    if (cost > 30 && cost < 5000) {
                        final String taskName = task.getTaskName();
                        if (!TextUtils.isEmpty(taskName)) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                // Integer division rounds the cost down to tens of milliseconds,
                                // so 147 ms is reported as 140.
                                jsonObject.put(taskName, (cost / 10) * 10);
                                IApmAgent iApmAgent = ServiceManager.getService(IApmAgent.class);
                                if (iApmAgent != null) {
                                    iApmAgent.monitorDuration("article_main_delay_init_task", jsonObject, null);
                                } else {
                                    TLog.e(TAG, "iApmAgent == null");
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                        TLog.w(TAG, "run task [" + task.getTaskName() + "] , cost " + cost + " ms");
                    } else if (Logger.debug()) {
                        TLog.d(TAG, "run task [" + task.getTaskName() + "] , cost " + cost + " ms");
                    }
                }
            }
            // True keeps this handler at the head of IdleHandlerQueue, so tasks keep running one
            // per pass until the queue is empty.
            return !mDelayInitTasks.isEmpty();
        }
    };


    public MainActivityDelayInitStarter clear() {
        mDelayInitTasks.clear();
        return this;
    }

    /**
     * Returns this so calls can be chained before start; tasks run in the order they were offered.
     */
    public MainActivityDelayInitStarter add(MainActivityDelayInitTask task) {
        mDelayInitTasks.offer(task);
        return this;
    }

    public void start() {
        if (mStopped) {
            return;
        }
        if (Logger.debug()) {
            TLog.i(TAG, "addIdleHandler : mIdleHandler");
        }
        // Removing first means repeated start calls still leave a single entry in the shared list.
        IdleHandlerQueue.inst().removeIdleHandler(mIdleHandler);
        IdleHandlerQueue.inst().addIdleHandler(mIdleHandler);
    }

    public void clearAndStop() {
        clear();
        mStopped = true;
        // Unregistering drops this starter from the shared list; the stop flag keeps it from being
        // started again.
        IdleHandlerQueue.inst().removeIdleHandler(mIdleHandler);
    }

}
