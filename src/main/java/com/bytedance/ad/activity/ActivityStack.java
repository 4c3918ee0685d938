/*
 * Tracks activities through lifecycle callbacks in two weakly held collections: activityRefs,
 * ordered by creation and pruned on destroy, and activityList, holding the activities between
 * start and stop. LifecycleTracker updates both under the ActivityStack class lock, the same lock
 * held by the static synchronized readers. The top-of-stack queries read the last entry of
 * activityRefs and drop entries whose activity has been collected or is finishing. On resume in
 * the process named com.bytedance.ad.crm it also notifies MiniAppGlobalControl.
 */
package com.bytedance.ad.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.bytedance.ad.thirdpart.littleapp.MiniAppGlobalControl;
import com.bytedance.ad.utils.LogUtils;
import com.bytedance.common.utility.collection.WeakContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 追踪 activity 堆栈
 */
public class ActivityStack {
    /**
     * Filled on start and emptied on stop, so it holds the activities that are currently started.
     */
    protected static final WeakContainer<Activity> activityList = new WeakContainer<>();
    protected static final LinkedList<ActivityRef> activityRefs = new LinkedList<>();

    /**
     * 获取栈顶 Activity
     */
    public static synchronized Activity getCurrentActivity() {
        // The last entry is the most recently created activity that has not been destroyed; the
        // result is null once that activity has been collected.
        return activityRefs.isEmpty() ? null : ActivityRef.getActivity(activityRefs.getLast());
    }

    public static synchronized Activity[] getActivityArray() {
        List<Activity> list = new ArrayList<>();
        // Entries whose activity has been collected are skipped.
        for (Activity activity : activityList) {
            if (activity != null) {
                list.add(activity);
            }
        }
        return list.toArray(new Activity[list.size()]);
    }

    public static synchronized List<Activity> getActivityList() {
        List<Activity> list = new ArrayList<>();
        // The iterator's remove drops collected entries in place, so this read also prunes the
        // list.
        Iterator<ActivityRef> iterator = activityRefs.iterator();
        while (iterator.hasNext()) {
            Activity activity = ActivityRef.getActivity(iterator.next());
            // 已被回收的引用直接移除
            if (activity == null) {
                iterator.remove();
            } else {
                list.add(activity);
            }
        }
        return list;
    }

    /**
     * 获取顶层的、未被销毁的 Activity
     * 如果栈顶 Activity 已经 isFinishing，则向下查找
     */
    public static synchronized Activity getTopAliveActivity() {
        Activity activity = getCurrentActivity();
        // Finishing or collected tops are popped and the search repeats: with [A, B] and B
        // finishing, B is removed and A is returned if alive.
        if (activity == null || activity.isFinishing()) {
            if (!activityRefs.isEmpty()) {
                // 移除临死的 activity
                activityRefs.removeLast();
                return getTopAliveActivity();
            }
            return null;
        }
        return activity;
    }

    private static String getCurrentProcessName() {
        // Application.getProcessName exists only from API 28; below that, null is returned, and
        // onActivityResumed then treats the process as not the main one.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                return Application.getProcessName();
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
        return null;
    }

    public static class ActivityRef {
        /**
         * Taken at construction so the hash stays stable after the referent is collected; it is 0
         * for a null activity.
         */
        int activityHash;
        WeakReference<Activity> activityRef;

        public ActivityRef(Activity activity) {
            this.activityRef = new WeakReference<Activity>(activity);
            if (activity != null) {
                this.activityHash = activity.hashCode();
            }
        }

        @Override
        public boolean equals(Object object) {
            if (object == null) {
                return false;
            }

            if (!(object instanceof ActivityRef)) {
                return false;
            }

            Activity activity = ((ActivityRef) object).activityRef.get();
            // Equality is identity of referents, which lets a fresh ActivityRef built from the
            // same activity remove the stored one; two refs whose referents have both been
            // collected also compare equal.
            if (activity != activityRef.get()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            return activityHash;
        }

        public static Activity getActivity(ActivityRef ref) {
            return ref != null ? ref.activityRef.get() : null;
        }
    }

    public static class LifecycleTracker extends ActivityLifecycleAdapter {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            synchronized (ActivityStack.class) {
                ActivityRef activityRef = new ActivityRef(activity);
                // Removing before adding moves an existing entry to the end, so each activity
                // appears at most once, in creation order.
                activityRefs.remove(activityRef);
                activityRefs.add(activityRef);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (ActivityStack.class) {
                activityRefs.remove(new ActivityRef(activity));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            super.onActivityStarted(activity);
            synchronized (ActivityStack.class) {
                activityList.add(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            super.onActivityResumed(activity);

            String processName = getCurrentProcessName();
            boolean isMainProcess = false;
            // The main-process notice is given only when the current process name equals this
            // fixed name, ignoring case.
            if (processName != null && !processName.isEmpty()
                    && "com.bytedance.ad.crm".equalsIgnoreCase(processName)) {
                isMainProcess = true;
            }

            if (isMainProcess) {
                MiniAppGlobalControl.INSTANCE.onMainProcessActivityResume();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            super.onActivityStopped(activity);
            synchronized (ActivityStack.class) {
                activityList.remove(activity);
            }
        }
    }
}
