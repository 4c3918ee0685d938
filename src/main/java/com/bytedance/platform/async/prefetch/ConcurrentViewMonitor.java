/*
 * Logs a stack trace whenever a watched ViewGroup gains or loses a child on a thread other than
 * the main one. watch installs the listener on a single group, and watchCommonView installs it on
 * every group reached level by level from a start group until the level holding an end group is
 * found.
 */
package com.bytedance.platform.async.prefetch;

import android.view.View;
import android.view.ViewGroup;

import java.util.Deque;
import java.util.LinkedList;

/**
 * 查询子线程操作UI的情况
 */
public class ConcurrentViewMonitor {


    private static String TAG = "prefetch-concurrent";

    private static void onViewAdd(View parent, View child) {
        if (PrefetchHelper.isMainThread()) {
            return;
        }
        Logger.printStackTrace(TAG, new Exception("检查到异步线程addView，线程=" + Thread.currentThread().getName()));
    }

    private static void onViewRemove(View parent, View child) {
        if (PrefetchHelper.isMainThread()) {
            return;
        }
        Logger.printStackTrace(TAG, new Exception("检查到异步线程removeView，线程=" + Thread.currentThread().getName()));
    }

    /**
     * Queue for the breadth-first walk; it is emptied when the walk stops at the end group.
     */
    private static Deque<ViewGroup> sViewDeque = new LinkedList<>();

    /**
     * setOnHierarchyChangeListener keeps one listener per group, so this replaces any listener
     * already set.
     */
    public static void watch(ViewGroup viewGroup) {
        viewGroup.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parentView, View childView) {
                ConcurrentViewMonitor.onViewAdd(parentView, childView);
            }

            @Override
            public void onChildViewRemoved(View parentView, View childView) {
                ConcurrentViewMonitor.onViewRemove(parentView, childView);
            }
        });
    }

    /**
     * 从起始点开始逐层监听子View
     *
     * @param start 起始点
     * @param end   终点
     */
    public static void watchCommonView(ViewGroup start, ViewGroup end) {
        // lastTag marks the last group queued on the current level; reaching it finishes a level
        // and increments the depth. The walk stops after the level whose children include end has
        // been walked, so end and the other groups queued at its depth are not watched. Without a
        // match it covers the whole tree.
        sViewDeque.add(start);
        ViewGroup lastTag = start;
        ViewGroup tag = null;
        int number = 0;
        boolean isEnd = false;
        while (!sViewDeque.isEmpty()) {
            //BFS 广度优先遍历
            ViewGroup container = sViewDeque.poll();
            watch(container);
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                if (child instanceof ViewGroup) {
                    sViewDeque.add((ViewGroup) child);
                    tag = (ViewGroup) child;
                    if (child == end) {
                        isEnd = true;
                    }
                }
            }
            if (lastTag == container) {
                number++;
                if (isEnd) {
                    //结束
                   sViewDeque.clear();
                   return;
                } else {
                    Logger.i(TAG, "watch end depth = " + number);
                }
                lastTag = tag;
            }
        }
    }


}
