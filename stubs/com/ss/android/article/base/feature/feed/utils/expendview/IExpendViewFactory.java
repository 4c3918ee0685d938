// Stand-in for the feed's expended-view factory: makes the views that a feed tab shows when it is
// empty, has no data, has no network, and its notify bar.
package com.ss.android.article.base.feature.feed.utils.expendview;

public interface IExpendViewFactory {
    BaseFeedExpendView getNoNetView();

    BaseFeedExpendView getEmptyView();

    BaseFeedExpendView getNoDataView();

    BaseNotifyView getNotifyView();
}
