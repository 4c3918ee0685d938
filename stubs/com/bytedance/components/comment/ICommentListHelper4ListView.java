// Stand-in for the comment SDK's list-view side of a comment list helper: the list it fills and
// what is shown below the comments.
package com.bytedance.components.comment;

import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public interface ICommentListHelper4ListView extends ICommentListHelper {
    void bindListView(ListView listView, AbsListView.OnScrollListener originScrollListener);

    void rebindListView(ListView listView);

    void unbindListView();

    void preSetBottomAdapterViewTypeCount(int bottomAdapterViewTypeCount);

    void setBottomAdapter(ListAdapter bottomAdapter);

    void setAppendRelatedEnable(boolean enable);
}
