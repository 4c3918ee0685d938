/*
 * Measures time spent in the comment area, one visit at a time. markEnter stamps a start and
 * markExit closes the visit, updating the last, longest and summed durations. pause and resume
 * wrap these, so a visit closed by pausing is reopened on resume only if the caller said the user
 * was in the comment area. getTotalDurationAndReset closes any open visit, returns the sum and
 * clears the counters.
 */
package com.bytedance.components.comment.buryhelper.staypagetime;

public class StayCommentTimeRecoder {

    /**
     * Longest single visit since the last reset.
     */
    private long mMaxEnterTime;

    private long mCurrentEnterTime;

    /**
     * Sum of all closed visits since the last reset.
     */
    private long mTotalEnterTime;

    private long mLastEnterTime;

    /**
     * True while a visit is open; stops a second markEnter from moving the start time.
     */
    private boolean mHasEnter;

    /**
     * Kept across a pause so resume knows whether to reopen the visit.
     */
    private boolean mLastInComment;

    boolean paused;

    public void markEnter() {
        // Ignored while paused, so no visit can open until resume clears the flag.
        if (!mHasEnter && !paused) {
            mHasEnter = true;
            mLastEnterTime = System.currentTimeMillis();
        }
    }

    public void resume() {
        paused = false;
        if (mLastInComment) {
            markEnter();
        }
        mLastInComment = false;
    }

    public void pause() {
        pause(mLastInComment);
    }

    /**
     * Stores whether the user was in the comment area, then closes any open visit.
     */
    public void pause(boolean lastInComment) {
        paused = true;
        mLastInComment = lastInComment;
        markExit();
    }

    public void markExit() {
        if (mHasEnter) {
            mHasEnter = false;
            long exitTime = System.currentTimeMillis();
            // Entering at 1000 and exiting at 2500 gives 1500 for this visit, adds 1500 to the sum
            // and raises the maximum if larger; a zero start, as left by reset, counts as 0.
            if (mLastEnterTime > 0) {
                mCurrentEnterTime = exitTime - mLastEnterTime;
                mMaxEnterTime = Math.max(mCurrentEnterTime, mMaxEnterTime);
                mTotalEnterTime += mCurrentEnterTime;
            } else {
                mCurrentEnterTime = 0;
            }
            mLastEnterTime = System.currentTimeMillis();
        }
    }

    public void reset(boolean clearLastInComment) {
        if (clearLastInComment) {
            mLastInComment = false;
        }
        mLastEnterTime = 0;
        mMaxEnterTime = 0;
        mTotalEnterTime = 0;
        mCurrentEnterTime = 0;
        mHasEnter = false;
    }

    public long getDuration() {
        return mCurrentEnterTime;
    }

    /**
     * Visits of 2000 and 500 ms return 2500; the counters then go to 0 but the comment-area flag
     * is kept.
     */
    public long getTotalDurationAndReset() {
        markExit();
        long time = getTotalDuration();
        reset(false);
        return time;
    }

    private long getTotalDuration() {
        return mTotalEnterTime;
    }

    public long getMaxDuration() {
        return mMaxEnterTime;
    }
}
