/*
 * Attaches the comment adapter to an Android ListView, detaches and reattaches it, and passes list
 * positions and scroll events to the shared logic in BaseCommentListHelper. The adapter is always
 * a ComplexCommentAdapter: a main part, and after it an optional bottom adapter whose view type
 * count is fixed when the adapter is built. bindListView installs the adapter, the footer and a
 * wrapping scroll listener. That listener calls the caller's listener first and then the base
 * scroll handling. hideComment undoes the binding and sets isCommentHide, and showComment binds
 * again when the list changes or comments were hidden.
 */
package com.bytedance.components.comment.commentlist;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bytedance.components.comment.ICommentListHelper4ListView;
import com.bytedance.components.comment.adapter.BaseCommentAdapter;
import com.bytedance.components.comment.adapter.ComplexCommentAdapter;
import com.bytedance.components.comment.adapter.ICommentListAdapter;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.util.CommentProblemTrack;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CommentListHelper extends BaseCommentListHelper implements ICommentListHelper4ListView {
    /**
     * Passed to the ComplexCommentAdapter constructor only, so preSetBottomAdapterViewTypeCount
     * must run before createCommentAdapter to take effect.
     */
    protected int mBottomAdapterViewTypeCount = 200;
    public ListView mListView;
    //children can use it if they want
    protected ListAdapter mBottomAdapter;
    /**
     * Kept so that rebindListView can install the same caller listener behind the wrapper again.
     */
    private AbsListView.OnScrollListener mOriginListScrollListener;
    //--------------------------- common usage ------------------------------

    @Override
    public View getListOrRecyclerView() {
        return mListView;
    }

    @Override
    public boolean isEnterCommentView() {
        // Without a list or a complex adapter there is no split between main and bottom parts, so
        // the exit is recorded and the base answer is used.
        if (null == mListView || !(mCommentAdapter instanceof ComplexCommentAdapter)){
            mCommentTailDurationRecorder.markExit();
            return super.isEnterCommentView();
        }

        // Example: 2 headers and first visible position 7 give 5; with a main count of 5, position
        // 5 lies in the bottom part, so the code marks an enter and returns false. With a main
        // count of 8 it would defer to the base class.
        int currentPosition =  getFirstVisiblePosition() - getHeaderViewsCount();
        if (currentPosition < ((ComplexCommentAdapter)mCommentAdapter).getMainAdapterCount()){
            mCommentTailDurationRecorder.markExit();
            return super.isEnterCommentView();
        }

        mCommentTailDurationRecorder.markEnter();
        return false;
    }

    //----------------------------- factory method ---------------------------
    @NonNull
    @Override
    protected ICommentListAdapter createCommentAdapter(Activity activity,
                                                       FragmentActivityRef scrollHelperRef,
                                                       DetailPageType pageType,
                                                       List<Object> allBlockDatas,
                                                       List<Object> commentBlockDatas){
        // The view type count is read only here, so later changes to mBottomAdapterViewTypeCount
        // do not reach an adapter that already exists.
        ComplexCommentAdapter commentAdapter = new ComplexCommentAdapter(activity, scrollHelperRef, pageType, allBlockDatas, commentBlockDatas, mBottomAdapterViewTypeCount);
        // mBottomAdapter may still be null here if no bottom adapter was set.
        commentAdapter.setBottomAdapter(mBottomAdapter);
        return commentAdapter;
    }

    @Override
    public void preSetBottomAdapterViewTypeCount(int bottomAdapterViewTypeCount) {
        mBottomAdapterViewTypeCount = bottomAdapterViewTypeCount;
    }

    @Override
    public void setBottomAdapter(ListAdapter bottomAdapter){
        // Stored for adapters created later, and also pushed into the current adapter when that
        // adapter is complex.
        mBottomAdapter = bottomAdapter;
        if (mCommentAdapter instanceof ComplexCommentAdapter){
            ((ComplexCommentAdapter)mCommentAdapter).setBottomAdapter(mBottomAdapter);
        }
    }

    @Override
    public void setAppendRelatedEnable(boolean enable) {
        super.setAppendRelatedEnable(enable);
        if(!enable){
            // Goes through setBottomAdapter so that the live adapter drops its bottom part as
            // well.
            setBottomAdapter(null);
        }
    }

    //---------------------------- bind & rebind & unbind --------------------
    @Override
    public void bindListView(@NonNull ListView listView, @Nullable AbsListView.OnScrollListener originScrollListener) {
        // Binding always makes comments visible again; showComment depends on this flag to decide
        // whether to rebind.
        isCommentHide = false;
        if (mContext == null){
            setContext(listView.getContext());
        }

        mListView = listView;
        // A null adapter passes the cast and leaves the list with no adapter; an adapter of
        // another type throws ClassCastException.
        mListView.setAdapter((BaseCommentAdapter) mCommentAdapter);
        if (mCommentAdapter != null) {
            mCommentAdapter.setListViewOrRecyclerView(mListView);
        }
        ensureCommentFooter();
        mOriginListScrollListener = originScrollListener;
        // Replaces any scroll listener already on the list, so the caller's listener is reached
        // only through mListScrollListener.
        mListView.setOnScrollListener(mListScrollListener);
        CommentProblemTrack.trackEvent("CommentListHelper: bind ListView.");
    }

    @Override
    public void rebindListView(ListView listView) {
        mListView = listView;
        // Reuses the stored caller listener, because rebinding has no new one to pass.
        bindListView(mListView, mOriginListScrollListener);
    }

    @Override
    public void unbindListView() {
        // Hides first so the old list loses its adapter, footer and scroll listener before the
        // reference is dropped.
        hideComment();
        mListView = null;
    }

    @Override
    public boolean showComment() {
        return showComment(null);
    }

    public boolean showComment(@Nullable ListView listView){
        // Returns false only when there is no list to show on; every other path returns true.
        if (mListView == null && listView == null){
            return false;
        }

        boolean rebind = false;
        // When a different list is given, the old one is cleared only if it was still showing, and
        // the new list is always rebound.
        if (listView != null && listView != mListView){
            if (mListView != null && !isCommentHide){
                hideComment();
            }
            mListView = listView;
            rebind = true;
        }

        // When the same list is passed and comments are already showing, nothing is rebound.
        if (isCommentHide){
            isCommentHide = false;
            rebind = true;
        }

        if (rebind){
            rebindListView(mListView);
        }

        return true;
    }

    @Override
    public void hideComment() {
        isCommentHide = true;
        if (mListView != null){
            if (mCommentFooter != null) {
                // A footer inside the adapter goes away with setAdapter(null); only a footer added
                // as a list footer needs explicit removal.
                if (!isFooterInAdapter) {
                    mListView.removeFooterView(mCommentFooter.getView());
                    mCommentFooter.removeFromParent();
                }
            }
            mListView.setOnScrollListener(null);
            mListView.setAdapter(null);
        }

        // Runs even with no list, so the adapter never keeps a view that is no longer bound.
        if (mCommentAdapter != null) {
            mCommentAdapter.setListViewOrRecyclerView(null);
        }
    }

    @Override
    public ViewGroup getListViewOrRecyclerView() {
        return mListView;
    }

    //---------------------- bursies mListView expose -------------------
    @Override
    public void scrollToPosition(int position) {
        if (mListView != null) {
            mListView.setSelection(position);
        }
    }

    @Override
    public int getHeaderViewsCount() {
        if (null != mListView) {
            return mListView.getHeaderViewsCount();
        } else {
            return 0;
        }
    }

    @Override
    public int getFooterViewsCount() {
        if (null != mListView) {
            return mListView.getFooterViewsCount();
        } else {
            return 0;
        }
    }

    @Override
    public int getFirstVisiblePosition() {
        if (null != mListView) {
            return mListView.getFirstVisiblePosition();
        } else {
            // Returns -1 when there is no list; isEnterCommentView only calls this when a list
            // exists.
            return -1;
        }
    }

    @Override
    public int getLastVisiblePosition() {
        if (null != mListView) {
            return mListView.getLastVisiblePosition();
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount(){
        // Counts and items come from the bottom adapter alone, not from the comment adapter.
        if (mBottomAdapter == null){
            return 0;
        }

        return mBottomAdapter.getCount();
    }

    @Override
    public Object getItem(int position){
        if (mBottomAdapter == null){
            return null;
        }

        return mBottomAdapter.getItem(position);
    }

    //---------------------- scroll callbacks ----------------
    private AbsListView.OnScrollListener mListScrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mOriginListScrollListener != null){
                mOriginListScrollListener.onScrollStateChanged(view, scrollState);
            }

            doOnScrollStateChanged();
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mOriginListScrollListener != null){
                mOriginListScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }

            doOnScroll(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    };

}
