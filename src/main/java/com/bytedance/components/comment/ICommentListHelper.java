/*
 * Declares the contract for a comment list on a detail page: configuration setters (ids,
 * callbacks, ban settings, scroll and checker hooks), loading and reloading, show, hide and
 * jump-to-comment actions, and lifecycle hooks from onCreate through onResume, onPause, onStop and
 * onDestroy. setCommentDialogHelper links the list to an ICommentDialogHelper, so the caller can
 * wire the list and its input dialog together. Touch events and visibility are forwarded through
 * dispatchTouchEvent and setIsVisibleToUser.
 */
package com.bytedance.components.comment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Keep;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.buryhelper.IEnterCommentChecker;
import com.bytedance.components.comment.commentlist.CommentListCallback;
import com.bytedance.components.comment.commentlist.ICommentListScrollEndListener;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.network.tabcomments.MediaCommentListListener;
import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;

@Keep
public interface ICommentListHelper {
    void setGroupId(long groupId);

    void setCallback(CommentListCallback callback);

    void setCommentDialogHelper(ICommentDialogHelper commentDialogHelper);

    void setServiceId(long serviceId);

    void setFragmentActivityRef(FragmentActivityRef fragmentActivityRef);

    void setMsgId(long msgId);

    /**
     * Takes a whole array of ids at once rather than adding them one by one.
     */
    void setStickCommentIds(long[] stickCommentIds);

    void setZzIds(long[] zzIds);

    void setJumpToCommentEnable(boolean enable);

    void setMediaCommentListListener(MediaCommentListListener listener);

    void setAutoLoadMore(boolean autoLoadMore);

    void setAppendRelatedEnable(boolean enable);

    boolean getAppendRelatedEnable();

    void setForceBanForward(boolean forceBanForward);

    void setForceBanConfig(CommentBanStateModel banStateModel);

    void setEnterCommentChecker(IEnterCommentChecker checker);

    void onCreate();

    void clearData();

    /**
     * Overload of the no-argument loadComment below that adds a boolean option.
     */
    void loadComment(boolean flag);

    void loadComment();

    void reloadComment();

    boolean showComment();

    void hideComment();

    void tryLoadComments();

    void tryShowCommentDialog();

    void showCommentDialog();

    void jumpToComment();

    void tryJumpToComment();

    void tryUpdateCommentEnterState();

    /**
     * Returns a long duration; unlike getStayNotCommentDetailPageTime, this one also resets.
     */
    long getStayCommentTimeAndReset();

    long getStayNotCommentDetailPageTime(boolean flag);

    void setCategoryName(String categoryName);

    int getCommentListDataCount();

    void refreshTextSize();

    void refreshTheme();

    void onResume();

    void onPause();

    void onStop();

    /**
     * Declared as a plain View, so callers must cast to the concrete list type they expect.
     */
    View getListOrRecyclerView();

    View getMyFirstVisibleCommentView();

    /**
     * The boolean result follows Android's touch convention: true means the event was consumed.
     */
    boolean dispatchTouchEvent(MotionEvent event);

    void setContext(Context context);

    /**
     * Getter and setter pair, so a caller can supply the half-screen container or read the one in
     * use.
     */
    HalfScreenFragmentContainerGroup getHalfScreenFragmentContainerGroup();

    void setHalfScreenFragmentContainer(HalfScreenFragmentContainerGroup containerGroup);

    void setNeedShowCommentDialog(boolean needShowCommentDialog);

    void setNeedJumpToComment(boolean needJumpToComment);

    void remarkStickComments();

    void setIsVisibleToUser(boolean isVisibleToUser);

    void setListScrollEndListener(ICommentListScrollEndListener listener);

    void onDestroy();

    void refreshLocalData();

    /**
     * Needs an Activity and a DetailPageType to build the adapter for the list.
     */
    void initCommentAdapter(Activity activity, DetailPageType detailPageType);

}
