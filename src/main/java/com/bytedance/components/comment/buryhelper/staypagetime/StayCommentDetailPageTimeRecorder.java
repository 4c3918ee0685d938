/*
 * Accumulates wall-clock milliseconds spent on a comment detail page, keyed by group id, in static
 * maps shared by every caller in the process. enter stamps a start time, exit adds the elapsed
 * time to that group's total and sets the stamp to 0, and getTotalTime reads the total and can
 * zero it.
 */
package com.bytedance.components.comment.buryhelper.staypagetime;

import java.util.HashMap;
import java.util.Map;

public class StayCommentDetailPageTimeRecorder {
    /**
     * Summed milliseconds per group id.
     */
    private static Map<Long, Long> mStayCommentDetailTotalTime = new HashMap<>();

    /**
     * Start time of the open visit per group id; 0 means no visit is open.
     */
    private static Map<Long, Long> mLastGoCommentDetailTime = new HashMap<>();

    /**
     * A second enter without an exit replaces the stamp, so the earlier interval is never added.
     */
    public static void enter(long groupId) {
        mLastGoCommentDetailTime.put(groupId, System.currentTimeMillis());
    }

    public static void exit(long groupId) {
        if(!mLastGoCommentDetailTime.containsKey(groupId)){
            return;
        }
        // A 0 stamp means exit already ran, so repeated exits add nothing; enter at 1000 and exit
        // at 4000 adds 3000, and a second exit adds 0.
        if (mLastGoCommentDetailTime.get(groupId) != 0) {
            long stayCommentDetailTotalTime = 0;
            if(mStayCommentDetailTotalTime.containsKey(groupId)){
                stayCommentDetailTotalTime = mStayCommentDetailTotalTime.get(groupId);
            }
            long lastGoCommentDetailTime = mLastGoCommentDetailTime.get(groupId);
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - lastGoCommentDetailTime;
            stayCommentDetailTotalTime += diff;
            mStayCommentDetailTotalTime.put(groupId, stayCommentDetailTotalTime);
        }
        mLastGoCommentDetailTime.put(groupId, 0L);
    }

    /**
     * Unknown groups give 0; resetting zeroes the total but leaves any open visit's stamp in
     * place.
     */
    public static long getTotalTime(long groupId, boolean reset) {
        if(!mStayCommentDetailTotalTime.containsKey(groupId)){
            return 0L;
        }
        long totalTime = mStayCommentDetailTotalTime.get(groupId);
        if (reset) {
            mStayCommentDetailTotalTime.put(groupId, 0L);
        }
        return totalTime;
    }
}
