// Stand-in for the comment SDK's recycler-view contract: a list that takes header and footer views.
package com.bytedance.components.comment;

import android.view.View;

public interface ICommentRecyclerView {
    void addFooterView(View view);

    void removeFooterView(View view);

    int getHeaderViewsCount();

    int getFooterViewsCount();

    int getFirstVisiblePosition();
}
