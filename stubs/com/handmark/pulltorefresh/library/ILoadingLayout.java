// Stand-in for the pull-to-refresh library's loading-layout interface (the library's fork is not
// served): the labels, colour and theme that a page sets on the layouts shown while pulling.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setTextColor(int color);

    void setTheme(boolean nightMode);
}
