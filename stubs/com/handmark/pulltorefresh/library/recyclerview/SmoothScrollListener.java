// Stand-in for the pull-to-refresh library's smooth-scroll listener (the library's fork is not
// served): told when a smooth scroll to a position starts and stops.
package com.handmark.pulltorefresh.library.recyclerview;

public interface SmoothScrollListener {
    void onStart();

    void onStop();
}
