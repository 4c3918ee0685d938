// Stand-in for the pull-to-refresh library's over-scroll listener (the library's fork is not
// served): told how far a list was asked to scroll past its end.
package com.handmark.pulltorefresh.library.recyclerview;

public interface OverScrollListener {
    void overScrollVerticallyBy(int deltaY);

    void overScrollHorizontallyBy(int deltaX);
}
