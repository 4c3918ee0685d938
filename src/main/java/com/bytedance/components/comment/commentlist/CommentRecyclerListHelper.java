/*
 * Does the same work as the ListView helper, but for a RecyclerView and a
 * BaseCommentRecyclerAdapter, which has no bottom adapter. bindRecyclerView installs the adapter,
 * refreshes it, makes sure the footer exists and adds a wrapping scroll listener. hideComment
 * removes that same listener, the footer and the adapter. Header, footer and first-visible queries
 * work only when the view implements ICommentRecyclerView; otherwise they return 0 or -1.
 */
package com.bytedance.components.comment.commentlist;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.components.comment.ICommentListHelper4RecyclerView;
import com.bytedance.components.comment.ICommentRecyclerView;
import com.bytedance.components.comment.adapter.BaseCommentRecyclerAdapter;
import com.bytedance.components.comment.adapter.ICommentListAdapter;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.DetailPageType;
import com.bytedance.components.comment.util.CommentProblemTrack;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CommentRecyclerListHelper extends BaseCommentListHelper implements ICommentListHelper4RecyclerView {
    public RecyclerView mRecyclerView;
    private RecyclerView.OnScrollListener mOriginScrollListener;
    //---------------------------- common usage ----------------------------
    @Override
    public View getListOrRecyclerView() {
        return mRecyclerView;
    }

    //----------------------------- factory method ---------------------------
    @NonNull
    @Override
    protected ICommentListAdapter createCommentAdapter(Activity activity, FragmentActivityRef scrollHelperRef, DetailPageType pageType, List<Object> allBlockDatas, List<Object> commentBlockDatas) {
        return new BaseCommentRecyclerAdapter(activity, scrollHelperRef, pageType, allBlockDatas, commentBlockDatas);
    }

    //---------------------------- bind & rebind & unbind --------------------
    @Override
    public void bindRecyclerView(@NonNull RecyclerView recyclerView, @Nullable RecyclerView.OnScrollListener originScrollListener) {
        isCommentHide = false;
        if (mContext == null){
            setContext(recyclerView.getContext());
        }

        mRecyclerView = recyclerView;
        // A null adapter passes the cast; any adapter that is not a BaseCommentRecyclerAdapter
        // throws ClassCastException.
        mRecyclerView.setAdapter((BaseCommentRecyclerAdapter) mCommentAdapter);
        if (mCommentAdapter != null) {
            mCommentAdapter.setListViewOrRecyclerView(mRecyclerView);
            // Forces a full refresh once the adapter knows its new view.
            mCommentAdapter.notifyDataSetChanged();
        }
        ensureCommentFooter();
        mOriginScrollListener = originScrollListener;
        // Added rather than set, so listeners already on the view are kept; hideComment removes
        // this exact instance.
        mRecyclerView.addOnScrollListener(mScrollListener);
        CommentProblemTrack.trackEvent("CommentListHelper: bind RecyclerView.");
    }

    @Override
    public void rebindRecyclerView(RecyclerView recyclerView){
        mRecyclerView = recyclerView;
        // Reuses the stored caller listener for the new binding.
        bindRecyclerView(mRecyclerView, mOriginScrollListener);
    }

    @Override
    public void unbindRecyclerView() {
        // Hiding first detaches the listener and adapter from the old view before the reference is
        // cleared.
        hideComment();
        mRecyclerView = null;
    }

    @Override
    public boolean showComment() {
        return showComment(null);
    }

    public boolean showComment(@Nullable RecyclerView recyclerView){
         // Returns false only when no view is known at all.
         if (mRecyclerView == null && recyclerView == null){
            return false;
        }

        boolean rebind = false;
        // A different view replaces the old one, which is hidden only if it was still showing, and
        // is then rebound.
        if (recyclerView != null && recyclerView != mRecyclerView){
            if (mRecyclerView != null && !isCommentHide){
                hideComment();
            }
            mRecyclerView = recyclerView;
            rebind = true;
        }

        if (isCommentHide){
            isCommentHide = false;
            rebind = true;
        }

        if (rebind){
            rebindRecyclerView(mRecyclerView);
        }

        return true;
    }

    @Override
    public void hideComment() {
        isCommentHide = true;
        if (mRecyclerView != null){
            if (mCommentFooter != null) {
                if (!isFooterInAdapter) {
                    // Without ICommentRecyclerView there is no way to remove a footer from the
                    // view, so only the footer's own removal from its parent runs.
                    if (mRecyclerView instanceof ICommentRecyclerView) {
                        ((ICommentRecyclerView)mRecyclerView).removeFooterView(mCommentFooter.getView());
                    }
                    mCommentFooter.removeFromParent();
                }
            }
            mRecyclerView.removeOnScrollListener(mScrollListener);
            mRecyclerView.setAdapter(null);
        }

        if (mCommentAdapter != null) {
            mCommentAdapter.setListViewOrRecyclerView(null);
        }
    }

    @Override
    public ViewGroup getListViewOrRecyclerView() {
        return mRecyclerView;
    }

    //---------------------- bursies mRecyclerView expose -------------------
    @Override
    public void scrollToPosition(int position) {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    @Override
    public int getHeaderViewsCount() {
        if (null != mRecyclerView && mRecyclerView instanceof ICommentRecyclerView) {
            return ((ICommentRecyclerView) mRecyclerView).getHeaderViewsCount();
        } else {
            return 0;
        }
    }

    @Override
    public int getFooterViewsCount() {
        if (null != mRecyclerView && mRecyclerView instanceof ICommentRecyclerView) {
            return ((ICommentRecyclerView) mRecyclerView).getFooterViewsCount();
        } else {
            return 0;
        }
    }

    @Override
    public int getFirstVisiblePosition() {
        if (null != mRecyclerView && mRecyclerView instanceof ICommentRecyclerView) {
            return ((ICommentRecyclerView) mRecyclerView).getFirstVisiblePosition();
        } else {
            return -1;
        }
    }

    @Override
    public int getLastVisiblePosition() {
        if (null != mRecyclerView) {
            // Example: first visible 10 with 4 attached children gives 13.
            return getFirstVisiblePosition() + mRecyclerView.getChildCount() - 1;
        } else {
            return -1;
        }
    }

    @Override
    public int getItemCount(){
        if (mRecyclerView == null){
            return 0;
        }

        // Counts the attached child views, which are only the laid-out rows, not the adapter's
        // item count.
        return mRecyclerView.getChildCount();
    }

    @Override
    public Object getItem(int position) {
        if (mCommentAdapter == null) {
            return null;
        }

        // Looks items up in the comment adapter, unlike the ListView helper, which uses the bottom
        // adapter.
        return mCommentAdapter.getItemAtPosition(position);
    }

    //---------------------- scroll callbacks ----------------
    private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (mOriginScrollListener != null){
                mOriginScrollListener.onScrollStateChanged(recyclerView, newState);
            }

            doOnScrollStateChanged();
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mOriginScrollListener != null){
                mOriginScrollListener.onScrolled(recyclerView, dx, dy);
            }

            // Reads the adapter's item count here; hideComment removes this listener before it
            // sets the adapter to null.
            doOnScroll(getFirstVisiblePosition(), recyclerView.getChildCount(), recyclerView.getAdapter().getItemCount());
        }
    };
}
