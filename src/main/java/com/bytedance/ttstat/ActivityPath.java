/*
 * Records the first few activities created after the application finishes starting, together with
 * the application's start and end times and splash-ad timings. The application times and the first
 * ad start time are stored only once. After that, tryAdd accepts an activity only if a start time
 * is known and, for the first entry, only if the activity is created within 2000 ms of the
 * recorded application end. Both the activity path and the ad durations are capped at three
 * entries.
 */
package com.bytedance.ttstat;

import android.app.Activity;
import android.util.Pair;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ActivityPath {
    // ms, 首个Activity的创建时间与Application结束时间的间隙不超过该值，才记录Activity轨迹
    private static final long APP_TO_ACTIVITY_MAX_INTERVAL_CONSTANT = 2000L;

    /**
     * -1 marks a time as unset; setApplicationTime and setApplicationEndTime store only the first
     * value they are given.
     */
    private long mAppStartTime = -1;
    private long mAppEndTime = -1;

    private static final int MAX_SIZE = 3;

    /**
     * At most MAX_SIZE durations are kept and later ones are dropped. The getter returns a copy of
     * the list.
     */
    private List<Long> mAdsAppDurations = new LinkedList<>();
    private long mFirstAdsAppStartTime = -1;
    private long mLastAdsAppEndTime = -1;

    public long getAdsAppStartTime() {
        return mFirstAdsAppStartTime;
    }

    public long getAdsAppEndTime() {
        return mLastAdsAppEndTime;
    }

    public List<Long> getAdsAppDurations() {
        return new ArrayList<>(mAdsAppDurations);
    }


    /**
     * Each entry pairs the activity's class with a weak reference, so the path does not keep
     * activities alive. getPath hands out this live list.
     */
    private List<Pair<Object, WeakReference<Activity>>> mPath = new LinkedList<>();

    ActivityPath() {

    }

    private void add(Activity activity) {
        // Pair.first是Class对象，不会导致内存泄漏
        Class<? extends Activity> activityKey = activity.getClass();
        Pair<Object, WeakReference<Activity>> value = new Pair<Object, WeakReference<Activity>>(
                activityKey, new WeakReference<>(activity));
        mPath.add(value);
    }

    public void setAdsAppStartTime(long time) {
        // Only the first ad start time is kept, while the end time is overwritten on every call.
        if (mFirstAdsAppStartTime < 0) mFirstAdsAppStartTime = time;
    }

    public void setAdsAppEndTime(long time) {
        mLastAdsAppEndTime = time;
    }

    public void addAdsAppDuration(long time) {
        if (mAdsAppDurations.size() < MAX_SIZE) mAdsAppDurations.add(time);
    }

    void setApplicationTime(long appTime) {
        if (mAppStartTime == -1) {
            mAppStartTime = appTime;
        }
    }

    void setApplicationEndTime(long mAppEndTime) {
        if (this.mAppEndTime == -1) {
            this.mAppEndTime = mAppEndTime;
        }
    }

    boolean tryAdd(Activity activity) {
        if (mAppStartTime != -1) {
            if (mPath.size() == 0) {
                // Only the first activity is checked against the gap. If the end time is still -1,
                // the difference exceeds 2000 and the activity is rejected.
                if (System.currentTimeMillis() - mAppEndTime > APP_TO_ACTIVITY_MAX_INTERVAL_CONSTANT)
                    return false;
            }
        } else {
            return false;
        }
        add(activity);
        return true;
    }

    boolean isFull() {
        return mPath.size() >= MAX_SIZE;
    }

    public List<Pair<Object, WeakReference<Activity>>> getPath() {
        return mPath;
    }

    public long getAppStartTime() {
        return mAppStartTime;
    }

    public long getAppEndTime() {
        return mAppEndTime;
    }


}
