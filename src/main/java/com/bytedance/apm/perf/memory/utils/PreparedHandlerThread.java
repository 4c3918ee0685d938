/*
 * A HandlerThread that, once its looper is prepared on the new thread, calls an optional callback
 * registered through setPreparedCallBack. The callback runs while holding the class-wide lock, so
 * callbacks from different instances never run at the same time.
 */
package com.bytedance.apm.perf.memory.utils;

import android.os.HandlerThread;

public class PreparedHandlerThread extends HandlerThread {

    private PreparedCallBack preparedCallBack;

    public PreparedHandlerThread(String name) {
        super(name);
    }

    public PreparedHandlerThread(String name, int priority) {
        super(name, priority);
    }

    public void setPreparedCallBack(PreparedCallBack callBack) {
        preparedCallBack = callBack;
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        synchronized (PreparedHandlerThread.class) {
            if (preparedCallBack != null) {
                preparedCallBack.onLooperPrepared();
            }
        }
    }

    public interface PreparedCallBack {
        void onLooperPrepared();
    }
}
