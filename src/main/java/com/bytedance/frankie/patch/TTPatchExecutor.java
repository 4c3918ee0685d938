/*
 * Runs a Robust patch pass like its parent, but exposes whether a pass is in progress through a
 * volatile flag that other threads can read and that callers can also set directly.
 */
package com.bytedance.frankie.patch;

import android.content.Context;

import com.meituan.robust.PatchExecutor;
import com.meituan.robust.PatchManipulate;
import com.meituan.robust.RobustCallBack;

public class TTPatchExecutor extends PatchExecutor {
    private volatile boolean running = false;

    public TTPatchExecutor(Context context, PatchManipulate patchManipulate, RobustCallBack callBack) {
        super(context, patchManipulate, callBack);
    }

    @Override
    public void run() {
        running = true;
        super.run();
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunningState(boolean running) {
        this.running = running;
    }
}
