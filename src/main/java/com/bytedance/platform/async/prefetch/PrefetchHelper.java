/*
 * Marks prefetched holders and checks them when they are used, through three view tags: a
 * from-async flag, the deferred main-thread task list, and the data a holder was bound with.
 * isFromAsync consumes the flag and the data, then runs or discards the stored tasks depending on
 * the adapter's verifyData answer.
 */
package com.bytedance.platform.async.prefetch;

import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

public class PrefetchHelper {

    /**
     * Same values as IdlePrefetchManager's keys, so both classes share these tags.
     */
    static final int TAG_KEY_IS_FROM_ASYNC  = 0x7fffff01; //tag 对应是否来之prefetch
    static final int TAG_KEY_MAIN_TASK = 0x7fffff02; //tag 对应送回主线程任务
    static final int TAG_KEY_HOLDER_BIND_DATA = 0x7fffff03; //tag key对应bind holder使用data

    static HandlerThread sHandlerThread;

    public static boolean isFromAsync(IPrefetchAdapter adapter, RecyclerView.ViewHolder holder, int position) {
        boolean isFromAsync = false;
        try {
            //判断当前viewholder是否有异步预缓存
            Object isAs = holder.itemView.getTag(TAG_KEY_IS_FROM_ASYNC);
            isFromAsync = isAs != null ? (boolean)isAs : false;
            if (isFromAsync) {
                //通知adapter是否预缓存
                holder.itemView.setTag(TAG_KEY_IS_FROM_ASYNC, null);
                // A match runs the stored tasks and reports the event with 0; a mismatch drops the
                // tasks, reports 1 and returns false.
                if (adapter.verifyData(getDataAndRemove(holder), position)) {
                    //在子线程完成了预缓存，并且预缓存的数据准确
                    MainTaskManager.executeAndClear(holder);
                    Logger.onEvent("prefetch-match", null, 0);
                } else {
                    //预取的数据不准确
                    holder.itemView.setTag(TAG_KEY_MAIN_TASK, null);
                    Logger.onEvent("prefetch-match", null, 1);
                    return false;
                }
            }
        } catch (Exception e) {}
        // If verifyData or a task throws, the exception is swallowed and true is still returned,
        // because the flag was already read.
        return isFromAsync;
    }

    static Object getDataAndRemove(RecyclerView.ViewHolder holder) {
        Object data = holder.itemView.getTag(TAG_KEY_HOLDER_BIND_DATA);
        holder.itemView.setTag(TAG_KEY_HOLDER_BIND_DATA, null);
        return data;
    }

    /**
     * 将预渲染的holder标记为fromAsync
     */
    static boolean setFromAsync(RecyclerView.ViewHolder holder) {
        try {
            if (holder != null) {
                holder.itemView.setTag(TAG_KEY_IS_FROM_ASYNC, true);
                return true;
            }
        } catch (Exception e) {
            Logger.printStackTrace("async-prefetch", e);
        }
        return false;
    }

    /**
     * 获取holder中携带的数据
     */
    static Object getData(RecyclerView.ViewHolder holder) {
        try {
            return holder.itemView.getTag(TAG_KEY_HOLDER_BIND_DATA);
        } catch (Exception e) {
            Logger.printStackTrace("async-prefetch", e);
        }
        return null;
    }

    public static boolean isPrefetchThread() {
        // False on every thread while sHandlerThread is null.
        return sHandlerThread == Thread.currentThread();
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
