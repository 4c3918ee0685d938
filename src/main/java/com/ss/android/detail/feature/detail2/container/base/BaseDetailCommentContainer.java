/*
 * Hosts an article detail page's comment list in a ListView, wiring a CommentListHelper and a
 * CommentDialogHelper together and relaying their callbacks to an optional IDetailCommentListener.
 * The constructor creates both helpers; initCommentUtils then binds them to the activity, the list
 * view and a callback; tryLoadComments sets the load parameters and starts loading. Scroll events
 * on the list start and stop an FPS monitor and are passed on to the listener. Lifecycle calls go
 * through to the helpers, and subclasses can override the empty show, start-loading and
 * finish-loading hooks.
 */
package com.ss.android.detail.feature.detail2.container.base;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.monitor.fps.FpsMonitor;
import com.bytedance.article.common.monitor.fps.FpsMonitorFactory;
import com.bytedance.components.comment.buryhelper.IEnterCommentChecker;
import com.bytedance.components.comment.commentlist.CommentListCallback;
import com.bytedance.components.comment.commentlist.CommentListHelper;
import com.bytedance.components.comment.dialog.CommentDialogHelper;
import com.bytedance.components.comment.model.CommentBanStateModel;
import com.bytedance.components.comment.model.DetailPageType;
import com.ss.android.detail.feature.detail2.container.listener.IDetailCommentListener;

public class BaseDetailCommentContainer implements IDetailComment {

    private static final String TAG = "BaseDetailCommentContainer";

    protected Activity mHostActivity;
    protected ListView mListView;
    protected CommentDialogHelper mCommentDialogHelper;
    protected CommentListHelper mCommentListHelper;

    protected IDetailCommentListener mCommentListener;
    protected long mCommentStartTime;
    /**
     * Kept in step with both helpers by updateGroupId and initCommentUtils; tryLoadComments pushes
     * it to the list helper again before loading.
     */
    protected long mGroupId;
    private FpsMonitor mMonitorFPSComment;
    private DetailPageType mDetailPageType;

    public BaseDetailCommentContainer(Activity activity, ListView listView, long groupId, DetailPageType type) {
        mCommentDialogHelper = new CommentDialogHelper();
        mHostActivity = activity;
        mListView = listView;
        mGroupId = groupId;
        mDetailPageType = type;
        // The scroll listener calls start and stop on this monitor, so it must exist before
        // initCommentUtils binds the list view.
        mMonitorFPSComment = FpsMonitorFactory.create(activity, "detail_article_comment");
        // Called last so the list helper exists before any other method runs; because the method
        // is public and can be overridden, a subclass override runs here, before that subclass's
        // own field initializers.
        initCommentHelper();
    }

    public void initCommentHelper() {
        mCommentListHelper = new CommentListHelper();
    }

    /**
     * Updates the stored id and both helpers but does not reload; tryLoadComments must be called
     * to fetch comments for the new group.
     */
    public void updateGroupId(long groupId) {
        TLog.i(TAG, "updateGroupId groupId = " + groupId);
        mGroupId = groupId;
        mCommentListHelper.setGroupId(groupId);
        mCommentDialogHelper.setGroupId(groupId);
    }

    public void setEnterCommentChecker(IEnterCommentChecker enterCommentChecker) {
        mCommentListHelper.setEnterCommentChecker(enterCommentChecker);
    }

    public void setCommentListener(IDetailCommentListener listener) {
        mCommentListener = listener;
    }

    public CommentListHelper getCommentListHelper() {
        return mCommentListHelper;
    }

    public CommentDialogHelper getCommentDialogHelper() {
        return mCommentDialogHelper;
    }

    /**
     * Must run after construction and before comments are shown, as it is the only place that
     * creates the dialog, builds the adapter and binds the list view and callback. The scroll
     * listener passed here is a field initializer, so it is already set before the constructor
     * body runs.
     */
    public void initCommentUtils() {
        mCommentListHelper.setGroupId(mGroupId);
        mCommentDialogHelper.setGroupId(mGroupId);
        mCommentDialogHelper.createDialog(mHostActivity, 1100);
        mCommentListHelper.setContext(mHostActivity);
        mCommentListHelper.setCommentDialogHelper(mCommentDialogHelper);
        mCommentListHelper.initCommentAdapter(mHostActivity, mDetailPageType);
        mCommentListHelper.bindListView(mListView, mBottomListViewScrollListener);
        // Count, jump and toolbar-text updates go to the listener only if one is set and are
        // dropped otherwise; the show and loading events go to the overridable hooks, which do
        // nothing in this class.
        mCommentListHelper.setCallback(new CommentListCallback.Stub() {
            @Override
            public void beginShowComment() {
                startShowComment();
            }

            @Override
            public void updateCommentCount(int commentCount) {
                if (mCommentListener != null) {
                    mCommentListener.setCommentCount(commentCount);
                }
            }

            @Override
            public void jumpToComment() {
                if (mCommentListener != null) {
                    mCommentListener.jumpToComment();
                }
            }

            @Override
            public void updateToolbarComment(String userCommentText, CommentBanStateModel model) {
                if (mCommentListener != null) {
                    mCommentListener.setCommentText(userCommentText, model);
                }
            }

            @Override
            public void onStartLoading(boolean noNetWork, boolean hasData) {
                commentStartLoading();
            }

            @Override
            public void onFinishLoading(boolean success, boolean empty) {
                commentFinishLoading();
            }

            @Override
            public void tryLoadBottomRelatedList(int commentCount) {
                tryInitBottomPostList(commentCount);
            }
        });
    }

    @Override
    public void tryLoadComments(String reportCategoryName, long msgId,
                                long[] stickCommentIds, long[] zzIds) {
        TLog.i(TAG, "tryLoadComments groupId = " + mGroupId);
        // Context and group id are applied again on every load, so a group id changed through
        // updateGroupId takes effect.
        mCommentListHelper.setContext(mHostActivity);
        mCommentListHelper.setGroupId(mGroupId);
        mCommentListHelper.setMsgId(msgId);

        // An empty category name or null id arrays leave whatever values the helper already holds,
        // so earlier values are not cleared between loads.
        if (!TextUtils.isEmpty(reportCategoryName)) {
            mCommentListHelper.setCategoryName(reportCategoryName);
        }
        if (stickCommentIds != null) {
            mCommentListHelper.setStickCommentIds(stickCommentIds);
        }
        if (zzIds != null) {
            mCommentListHelper.setZzIds(zzIds);
        }

        mCommentListHelper.tryLoadComments();
    }

    protected void startShowComment() {}

    protected void commentStartLoading() {}

    protected void commentFinishLoading() {}

    /**
     * Unlike the other hooks, the default here forwards to the listener when one is set.
     */
    protected void tryInitBottomPostList(int commentCount) {
        if (mCommentListener != null) {
            mCommentListener.tryInitBottomPostList(commentCount);
        }
    }

    protected AbsListView.OnScrollListener mBottomListViewScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any non-idle state, touch scroll or fling, starts FPS sampling and the return to
            // idle stops it, so one scroll is measured from first movement to rest; the listener
            // is told between the two calls.
            if (scrollState != SCROLL_STATE_IDLE) {
                mMonitorFPSComment.start();
            }
            if (mCommentListener != null) {
                mCommentListener.onCommentListScrollStateChanged(view, scrollState);
            }
            if (scrollState == SCROLL_STATE_IDLE) {
                mMonitorFPSComment.stop();
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            if (mCommentListener != null) {
                mCommentListener.onCommentListScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    public void onResume() {
        mCommentListHelper.onResume();
    }

    public void onPause() {
        mCommentListHelper.onPause();
    }

    public void onStop() {
        mCommentListHelper.onStop();
    }

    /**
     * The dialog helper is told the activity is gone before the list helper is destroyed.
     */
    public void onDestroy() {
        mCommentDialogHelper.onActivityDestroyed();
        mCommentListHelper.onDestroy();
    }
}
