/*
 * Measures elapsed uptime for named steps, kept in a static two-level sparse map from a group key
 * to a step id to an Info. A step's group key is its id rounded down to a multiple of 10000, and
 * the key's own entry records when the group started. traceBegin starts a step, traceEnd and
 * traceEndWithGroupStart stop one, the pause and resume calls suspend and restart running steps,
 * and traceEndGroup stops every step and removes the group. The group-wide calls take the group
 * key itself, not a member id.
 */
package com.ss.android.article.base.utils;

import android.os.SystemClock;
import android.support.v4.util.SparseArrayCompat;

/**
 * 一个简单的方法耗时记录工具。
 */
public final class Trace {

    private static final String TAG = "Trace";

    // For debug
    private static final boolean DEBUG = false;

    // =============    GROUP START    =================

    /** 启动相关分组 */
    public static final int GROUP_APP_STARTUP       = 10000;

    // 每组最大10000个id
    private static final int GROUP_SHIFT           = 10000;
    // =============    GROUP END      =================

    // =============    TRACE START    =================
    /** 启动 application 时长 */
    public static final int APP_STARTUP_APPLICATION = GROUP_APP_STARTUP + 1;
    /** 启动 splash 时长 */
    public static final int APP_STARTUP_SPLASH      = GROUP_APP_STARTUP + 2;
    /** 启动 splash ad 时长 */
    public static final int APP_STARTUP_SPLASH_AD   = GROUP_APP_STARTUP + 3;
    /** splash 初始化时长 */
    public static final int APP_STARTUP_SPLASH_INIT = GROUP_APP_STARTUP + 4;
    /** 主页初始化时长 */
    public static final int APP_STARTUP_MAIN_INIT   = GROUP_APP_STARTUP + 5;
    /** 开屏广告之前的时长 */
    public static final int APP_STARTUP_BEFORE_AD   = GROUP_APP_STARTUP + 6;
    // =============    TRACE END      =================

    private static final SparseArrayCompat<SparseArrayCompat<Info>> sTraceGroup =
            new SparseArrayCompat<>(1);

    /**
     * Accumulated timing for one step. startTime is 0 while paused or ended, and finished marks a
     * step that has ended.
     */
    public static final class Info {
        /** 总耗时 */
        public long duration;

        /** 上次开始的时间点 */
        public long startTime;

        /** 是否结束*/
        boolean finished;
    }

    private Trace() {
    }

    public static void traceBegin(int groupId) {
        // Example: 10003 / 10000 * 10000 = 10000, so APP_STARTUP_SPLASH_AD falls in group 10000.
        final int key = groupId / GROUP_SHIFT * GROUP_SHIFT;
        
        SparseArrayCompat<Info> group = sTraceGroup.get(key);
        Info trace;
        long time = SystemClock.uptimeMillis();
        // The first begin in a group also creates the group-start entry under the key. When the id
        // equals the key, that entry is replaced below by a new one with the same time.
        if (group == null) {
            group = new SparseArrayCompat<>();
            sTraceGroup.put(key, group);
            trace = new Info();
            trace.startTime = time;
            group.put(key, trace);
        } else {
            trace = group.get(groupId);
            // An id that was already begun is not restarted, even after it ended.
            if (trace != null) {
                return;
            }
        }

        trace = new Info();
        trace.startTime = time;
        group.put(groupId, trace);
    }

    /**
     * Ends the id normally if it was begun. Otherwise it records a finished entry whose duration
     * is the time since the group started, and returns null when the group was never begun.
     */
    public static Info traceEndWithGroupStart(int groupId) {
        final int key = groupId / GROUP_SHIFT * GROUP_SHIFT;
        
        SparseArrayCompat<Info> group = sTraceGroup.get(key);
        if (group == null) {
            return null;
        }

        Info trace = group.get(groupId);
        if (trace != null) {
            return traceEnd(groupId);
        }

        trace = new Info();
        trace.finished = true;
        group.put(groupId, trace);
        
        Info startItem = group.get(key);
        if (startItem != null) {
            trace.duration = startItem.duration;
            // Includes the group start's running time only while that entry is still running.
            if (startItem.startTime > 0 && !startItem.finished) {
                trace.duration += SystemClock.uptimeMillis() - startItem.startTime;
            }
        }

        return trace;
    }

    /**
     * Returns null for an id never begun. Ending twice adds nothing the second time, because
     * startTime is reset to 0.
     */
    public static Info traceEnd(int groupId) {
        final int key = groupId / GROUP_SHIFT * GROUP_SHIFT;
        
        SparseArrayCompat<Info> group = sTraceGroup.get(key);
        if (group == null) {
            return null;
        }

        Info trace = group.get(groupId);
        if (trace == null) {
            return null;
        }

        if (trace.startTime > 0 && !trace.finished) {
            trace.duration += SystemClock.uptimeMillis() - trace.startTime;
        }
        trace.startTime = 0;
        trace.finished = true;

        return trace;
    }

    /**
     * Looks up the exact key, so passing a member id such as 10001 returns null. The group is
     * removed, so its ids can be begun again afterwards.
     */
    public static SparseArrayCompat<Info> traceEndGroup(int groupId) {
        int index = sTraceGroup.indexOfKey(groupId);
        if (index < 0) {
            return null;
        }

        SparseArrayCompat<Info> group = sTraceGroup.valueAt(index);
        sTraceGroup.removeAt(index);
        if (group == null) {
            return null;
        }

        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < group.size(); i++) {
            Info trace = group.valueAt(i);
            // Only running entries add time, and paused ones keep what they had.
            if (trace.startTime > 0 && !trace.finished) {
                trace.duration += time - trace.startTime;
            }
            trace.startTime = 0;
            trace.finished = true;
        }

        return group;
    }

    /**
     * Paused entries keep finished as false with startTime 0; the resume calls use that state to
     * find them.
     */
    public static void tracePauseGroup(int groupId) {
        int index = sTraceGroup.indexOfKey(groupId);
        if (index < 0) {
            return;
        }

        SparseArrayCompat<Info> group = sTraceGroup.valueAt(index);
        if (group == null) {
            return;
        }

        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < group.size(); i++) {
            Info trace = group.valueAt(i);
            if (trace.startTime > 0 && !trace.finished) {
                trace.duration += time - trace.startTime;
                trace.startTime = 0;
            }
        }
    }

    /**
     * 恢复某个 @groupId 所对应的所有的 trace
     * 此方法不能代替 {@link #traceBegin(int)} 的作用
     * 如果调用前没有调用 {@link #tracePauseGroup(int)}， 此方法等同于 NOP
     * @param groupId 需要启动的组的 id (即组的 starter id)
     */
    public static void traceResumeGroup(int groupId) {
        // Restarts every paused entry of the group at the same moment. Running and ended entries
        // are left alone.
        int index = sTraceGroup.indexOfKey(groupId);
        if (index < 0) {
            return;
        }

        SparseArrayCompat<Info> group = sTraceGroup.valueAt(index);
        if (group == null) {
            return;
        }

        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < group.size(); i++) {
            Info trace = group.valueAt(i);
            // 暂停过的 trace 满足下面两个条件
            // 1 startTime 为0, 2 还未结束(finished false)
            if (trace.startTime == 0 && !trace.finished) {
                trace.startTime = time;
            }
        }
    }

    /**
     * 恢复某个 groupId 的 trace
     * 此方法不能代替 {@link #traceBegin(int)} 的作用
     * 如果调用前没有调用 {@link #tracePauseGroup(int)}， 此方法等同于 NOP
     * @param groupId 需要启动的组的 id
     * @return 返回当前正在 trace 的信息, 如果未找到 (groupId 未 trace过) 返回 null
     */
    public static Info traceResume(int groupId) {
        // Restarts one paused id. A running or ended id is returned unchanged, and an id never
        // begun gives null.
        final int key = groupId / GROUP_SHIFT * GROUP_SHIFT;

        SparseArrayCompat<Info> group = sTraceGroup.get(key);
        if (group == null) {
            return null;
        }

        Info trace = group.get(groupId);
        if (trace == null) {
            return null;
        }

        if (trace.startTime == 0 && !trace.finished) {
            trace.startTime = SystemClock.uptimeMillis();
        }

        return trace;
    }
}
