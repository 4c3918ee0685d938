/*
 * Marks what a comment list fragment exposes: its list, its comment and dialog helpers, setup
 * hooks, headers and callbacks. @Keep keeps these names through code shrinking.
 */
package com.bytedance.components.comment.commentlist;

import android.support.annotation.Keep;
import android.view.View;
import android.widget.ListView;

import com.bytedance.components.comment.ICommentDialogHelper;
import com.bytedance.components.comment.ICommentListHelper;

@Keep
public interface ICommentListFragment {

    ListView getMainListView();

    @Deprecated
    ICommentListHelper getCommentListHelper();

    ICommentDialogHelper getCommentDialogHelper();

    void setContainerListener(ICommentListFragment.ICommentListContainerListener listener);

    void setAppendRelatedEnable(boolean enable, int bottomMargin);

    void setUseRadiusBackground(boolean useRadiusBackground);

    void addListViewHeader(View view);

    void addCommentListCallback(CommentListCallback commentListCallback);

    void writeComment(int source);

    /**
     * Tells a container when the comment list is shown or hidden.
     */
    @Keep
    public interface ICommentListContainerListener {
        void onContainerShow();

        void onContainerHide();
    }
}
