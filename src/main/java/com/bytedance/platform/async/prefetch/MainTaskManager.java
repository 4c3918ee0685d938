/*
 * Defers main-thread work raised while a holder is created and bound on the prefetch thread. begin
 * opens a single static list, and collectOrRun appends tasks to it on the prefetch thread but runs
 * them at once on any other thread. end moves the list onto the holder's tag, and executeAndClear
 * later runs it in insertion order and clears the tag.
 */
package com.bytedance.platform.async.prefetch;

import android.support.annotation.MainThread;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MainTaskManager {
    private static List<MainTask> sCurTaskList;

    /**
     * 开始记录
     */
    public static void begin() {
        if (Logger.isDebug) {
            Log.i("Async-Prefetch","begin record");
        }
        sCurTaskList = new ArrayList<>();
    }

    /**
     * 收集或者立即执行Task
     */
    public static void collectOrRun(MainTask task) {
        if (PrefetchHelper.isPrefetchThread()) {
            if (Logger.isDebug) {
                Log.i("Async-Prefetch","collect=" + task.getName());
            }
            List<MainTask> taskList = sCurTaskList;
            // On the prefetch thread, a call outside a begin/end pair throws, because the list is
            // null before begin and after end.
            if (taskList == null) {
                throw new RuntimeException("运行在prefetch线程，但是没有在onCreateViewHolder，onBindViewHolder执行期间，task="
                                                   + task.getName());
            }
            taskList.add(task);
        } else {
            task.run();
        }
    }

    /**
     * 结束记录
     */
    public static void end(RecyclerView.ViewHolder holder) {
        if (Logger.isDebug) {
            Log.i("Async-Prefetch","end record");
        }
        if (holder != null) {
            // The stored list may be empty, and with a null holder the collected tasks are
            // dropped.
            holder.itemView.setTag(IdlePrefetchManager.TAG_KEY_MAIN_TASK, sCurTaskList);
        }
        sCurTaskList = null;
    }

    /**
     * 执行holder中的任务并清空
     */
    @MainThread
    public static void executeAndClear(RecyclerView.ViewHolder holder) {
        long start = System.currentTimeMillis();
        if (holder != null) {
            List<MainTask> mainTaskList = (List<MainTask>) holder.itemView.getTag(IdlePrefetchManager.TAG_KEY_MAIN_TASK);
            if (mainTaskList != null) {
                for (MainTask mainTask : mainTaskList) {
                    mainTask.run();
                }
            }
            // Clearing the tag keeps the same tasks from running twice for one holder.
            holder.itemView.setTag(IdlePrefetchManager.TAG_KEY_MAIN_TASK, null);
        }
        if (Logger.isDebug) {
            Log.i("Async-Prefetch","executeAndClear=" + (System.currentTimeMillis() - start));
        }
    }
}
