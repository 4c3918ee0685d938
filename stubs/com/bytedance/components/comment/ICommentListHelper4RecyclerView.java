// Stand-in for the comment SDK's recycler-view side of a comment list helper: the list it fills.
package com.bytedance.components.comment;

import android.support.v7.widget.RecyclerView;

public interface ICommentListHelper4RecyclerView extends ICommentListHelper {
    void bindRecyclerView(RecyclerView recyclerView, RecyclerView.OnScrollListener originScrollListener);

    void rebindRecyclerView(RecyclerView recyclerView);

    void unbindRecyclerView();
}
