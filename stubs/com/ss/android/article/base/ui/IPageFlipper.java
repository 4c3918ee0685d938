// Stand-in for the article SDK's page flipper interface: the members PageFlipper implements and the
// dislike pages call, with the listener that builds and follows the pages.
package com.ss.android.article.base.ui;

import android.view.View;

public interface IPageFlipper {

    int getPageWidth(int index);

    int getPageHeight(int index);

    void init(int pageCount, OnPageChangeListener listener, boolean preLoad);

    void toPage(int toPage);

    void backToIndex();

    View getPage(int pageIndex);

    void preLoad();

    interface OnPageChangeListener {
        View createPage(int pageIndex);

        void onPageCreated(int pageIndex, int width, int height);

        void beforeToPage(int pageIndex);

        void afterToPage(int pageIndex);
    }
}
