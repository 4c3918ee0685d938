/*
 * Sums wall-clock milliseconds spent outside the comment detail page for one instance: enter
 * stamps a start, exit adds the elapsed time and clears the stamp, and getTotalTime returns the
 * sum.
 */
package com.bytedance.components.comment.buryhelper.staypagetime;

public class StayNotCommentDetailPageTimeRecorder {
    private long   mStayCommentGroupTotalTime = 0;
    private long   mLastGoNewGroupTime        = 0;

    public void enter() {
        mLastGoNewGroupTime = System.currentTimeMillis();
    }

    public void exit() {
        if (mLastGoNewGroupTime != 0) {
            mStayCommentGroupTotalTime += System.currentTimeMillis() - mLastGoNewGroupTime;
        }
        mLastGoNewGroupTime = 0;
    }

    /**
     * With reset true, an open interval is closed first so it is counted, then the sum restarts at
     * 0; with false, an open interval is left out.
     */
    public long getTotalTime(boolean reset) {
        if(reset) {
            exit();
        }
        long result = mStayCommentGroupTotalTime;
        if (reset) {
            mStayCommentGroupTotalTime = 0;
        }
        return result;
    }
}
