// Stand-in for the pull-to-refresh library's overscroll helper: when a fling (not a touch, which the
// container handles itself) carries the refreshable view past its top or end, the container shows
// that much of the loading layout there (times scaleFactor); back within the range it hides it.
package com.handmark.pulltorefresh.library;

public final class OverscrollHelper {

    private OverscrollHelper() {
    }

    public static void overScrollBy(PullToRefreshBase<?> view, int deltaX, int scrollX, int deltaY, int scrollY,
                                    int scrollRange, int fuzzyThreshold, float scaleFactor, boolean isTouchEvent) {
        if (isTouchEvent || view.getPullToRefreshScrollDirection() != PullToRefreshBase.Orientation.VERTICAL) {
            return;
        }
        PullToRefreshBase.Mode mode = view.getMode();
        int newScroll = deltaY + scrollY;
        if (newScroll < -fuzzyThreshold) {
            if (mode.showHeaderLoadingLayout()) {
                view.setHeaderScroll((int) (scaleFactor * newScroll));
            }
        } else if (newScroll > scrollRange + fuzzyThreshold) {
            if (mode.showFooterLoadingLayout()) {
                view.setHeaderScroll((int) (scaleFactor * (newScroll - scrollRange)));
            }
        } else if (Math.abs(newScroll) <= fuzzyThreshold || Math.abs(newScroll - scrollRange) <= fuzzyThreshold) {
            view.setHeaderScroll(0);
        }
    }
}
