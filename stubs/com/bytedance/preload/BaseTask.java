// Stand-in for the preload SDK's base task: the unit that PreloadTaskManager numbers and queues, its
// Dispatcher hands to PreloadExecutor, and whose schedule() runs onSchedule(); finish(succeeded) and
// cancel() report back to the manager once, and the task's scene, business and cost go into its report.
package com.bytedance.preload;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseTask implements Comparable<BaseTask> {
    private PreloadTaskManager mTaskPool;
    private int mSequence;
    private volatile boolean mCanceled;
    private boolean mFinished;
    private boolean mSucceeded;
    private boolean mStartInScene;
    private boolean mFinishInScene;
    private long mStartTime;
    private long mCost;

    protected abstract void onSchedule() throws Exception;

    public String getScene() {
        return null;
    }

    public String getBussiness() {
        return null;
    }

    public Object getTag() {
        return null;
    }

    void setTaskPool(PreloadTaskManager taskPool) {
        mTaskPool = taskPool;
    }

    void setSequence(int sequence) {
        mSequence = sequence;
    }

    public int getSequence() {
        return mSequence;
    }

    void setStartInScene(boolean startInScene) {
        mStartInScene = startInScene;
    }

    void setFinishInScene(boolean finishInScene) {
        mFinishInScene = finishInScene;
    }

    public boolean isCanceled() {
        return mCanceled;
    }

    public long getCost() {
        return mCost;
    }

    final void schedule() throws Exception {
        if (mCanceled) {
            finish(false);
            return;
        }
        mStartTime = SystemClock.elapsedRealtime();
        if (mTaskPool != null) {
            mTaskPool.onSchedule(this);
        }
        onSchedule();
    }

    public void cancel() {
        mCanceled = true;
        if (mTaskPool != null) {
            mTaskPool.onCancel(this);
        }
    }

    public void finish(boolean succeeded) {
        synchronized (this) {
            if (mFinished) {
                return;
            }
            mFinished = true;
        }
        mSucceeded = succeeded;
        if (mStartTime > 0) {
            mCost = SystemClock.elapsedRealtime() - mStartTime;
        }
        if (mTaskPool != null) {
            mTaskPool.finish(this);
        }
    }

    public JSONObject getReportJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("scene", getScene() + "");
            json.put("bussiness", getBussiness() + "");
            json.put("success", mSucceeded ? 1 : 0);
            json.put("cancel", mCanceled ? 1 : 0);
            json.put("cost", mCost);
            json.put("start_in_scene", mStartInScene ? 1 : 0);
            json.put("finish_in_scene", mFinishInScene ? 1 : 0);
            return json;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public int compareTo(BaseTask other) {
        return Integer.compare(mSequence, other.mSequence);
    }
}
