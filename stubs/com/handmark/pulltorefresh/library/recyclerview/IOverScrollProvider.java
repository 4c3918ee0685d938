// Stand-in for the pull-to-refresh library's over-scroll source (the library's fork is not
// served): a layout manager that tells its listeners of scrolling it could not take.
package com.handmark.pulltorefresh.library.recyclerview;

public interface IOverScrollProvider {
    void addOverScrollListener(OverScrollListener listener);
}
