/*
 * Counts shows per day, where the day is the number of whole days since the epoch, found by
 * dividing milliseconds by 86400000; a new day restarts the count.
 */
package com.ss.android.ad.brand.pullrefresh;

import com.ss.android.common.KeepClassMembers;

@KeepClassMembers
class PullRefShowCounter {
    private int mShowCount;
    private long mLastShownDate;

    void increaseShowCount() {
        long currentDay = System.currentTimeMillis() / 86400000L;
        if (mLastShownDate != currentDay) {
            mShowCount = 1;
            mLastShownDate = currentDay;
        } else {
            mShowCount += 1;
        }
    }

    int getShowCountToday() {
        long currentDay = System.currentTimeMillis() / 86400000L;
        if (currentDay != mLastShownDate) {
            // Reading on a new day zeroes the count but keeps the old day, so the next increase
            // still resets the count to 1.
            mShowCount = 0;
        }
        return mShowCount;
    }

}
