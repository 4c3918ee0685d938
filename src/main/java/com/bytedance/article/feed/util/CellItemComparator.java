/*
 * Orders feed cells by behot time or repin time, breaking ties by cursor, newest first by default
 * or oldest first when built as reverted.
 */
package com.bytedance.article.feed.util;

import com.bytedance.android.ttdocker.cellref.CellRef;

import java.util.Comparator;

public class CellItemComparator implements Comparator<CellRef> {
    public static final int FACTOR_BEHOTTIME = 0;
    public static final int FACTOR_REPINTIME = 1;
    private int mFactor;
    /**
     * Returned when the left value is larger; -1 puts larger values first, so the default order is
     * descending.
     */
    private int mLeftValue = -1;
    private int mRightValue = 1;

    public CellItemComparator(int factor) {
        this.mFactor = factor;
    }

    /**
     * isRevert swaps the two return values, giving ascending order.
     */
    public CellItemComparator(int factor, boolean isRevert) {
        this.mFactor = factor;
        if (isRevert) {
            this.mLeftValue = 1;
            this.mRightValue = -1;
        }
    }

    @Override
    public int compare(CellRef lhs, CellRef rhs) {
        long leftBasis = lhs.getBehotTime();
        long rightBasis = rhs.getBehotTime();
        long leftCursor = lhs.getCursor();
        long rightCursor = rhs.getCursor();
        // A factor other than the two constants keeps the behot times read above.
        switch (this.mFactor) {
            case FACTOR_BEHOTTIME:
                leftBasis = lhs.getBehotTime();
                rightBasis = rhs.getBehotTime();
                break;
            case FACTOR_REPINTIME:
                leftBasis = lhs.repinTime;
                rightBasis = rhs.repinTime;
                break;
        }
        if (leftBasis > rightBasis) {
            return this.mLeftValue;
        }
        // Cursor breaks ties for both factors; e.g. equal basis with cursors 5 and 3 returns
        // mLeftValue, and 0 comes back only when both match.
        if (leftBasis == rightBasis) {
            if (leftCursor > rightCursor) {
                return this.mLeftValue;
            }
            if (leftCursor < rightCursor) {
                return this.mRightValue;
            }
        } else if (leftBasis < rightBasis) {
            return this.mRightValue;
        }
        return 0;
    }
}
