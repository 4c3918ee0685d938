/*
 * Base list adapter that tracks which rows are on screen for an impression recorder. Rows carry an
 * ImpressionItemHolder as their view tag; getImpressionHolderList collects these from the attached
 * list's visible children, and recycled rows are paused and cleared when they go to the scrap
 * heap. Resume and pause calls go to the recorder, and mNoResumedImpression makes
 * pauseAllImpression a no-op until some resume has happened.
 */
package com.ss.android.action.impression;

import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public abstract class ImpressionAdapter<T extends AbsListView> extends BaseAdapter implements IImpressionAdapter, AbsListView.RecyclerListener {
    /**
     * Returned by both visibility checks regardless of position or holder.
     */
    protected boolean mActive = true;
    protected IImpressionRecorder mImpRecorder;
    protected boolean mNoResumedImpression = true;
    /**
     * Weak reference, so the adapter does not keep the list view alive; getListView returns null
     * once it is collected.
     */
    protected WeakReference<T> mListViewRef;

    public void setListView(T listView) {
        this.mListViewRef = listView == null ? null : new WeakReference(listView);
    }

    public T getListView() {
        return this.mListViewRef != null ? this.mListViewRef.get() : null;
    }

    public boolean isImpressionItemVisible(int position, ImpressionItemHolder holder) {
        return this.mActive;
    }

    public boolean isImpressionListVisible() {
        return this.mActive;
    }

    public List<ImpressionItemHolder> getImpressionHolderList() {
        AbsListView listView = getListView();
        if (listView == null) {
            // Null when no list is attached or it was collected, unlike the empty list returned
            // when no child has a holder tag.
            return null;
        }
        List<ImpressionItemHolder> impHolderList = new ArrayList();
        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            ImpressionItemHolder holder;
            View view = listView.getChildAt(i);
            Object tag = view.getTag();
            if (tag instanceof ImpressionItemHolder) {
                holder = (ImpressionItemHolder) tag;
            } else {
                holder = null;
            }
            if (holder != null) {
                impHolderList.add(holder);
            }
        }
        return impHolderList;
    }

    public IImpressionRecorder getImpressionRecorder() {
        return this.mImpRecorder;
    }

    public void onMovedToScrapHeap(View view) {
        Object tag;
        if (view != null) {
            tag = view.getTag();
        } else {
            tag = null;
        }
        if (tag instanceof ImpressionItemHolder) {
            ImpressionItemHolder holder = (ImpressionItemHolder) tag;
            // A recycled row is paused before its holder is cleared, so the recorder sees the
            // pause before the holder is reused.
            pauseImpression(holder);
            holder.clearImpression();
        }
    }

    private void ensureImpressionRecorder() {
        if (this.mImpRecorder == null) {
            // getImpressionRecorder here returns this same field, so this only fills it when a
            // subclass overrides that method.
            this.mImpRecorder = getImpressionRecorder();
        }
    }

    protected void resumeImpression(ImpressionItemHolder holder) {
        ensureImpressionRecorder();
        if (this.mImpRecorder != null && holder != null) {
            this.mImpRecorder.resumeImpression(holder);
            this.mNoResumedImpression = false;
        }
    }

    protected void pauseImpression(ImpressionItemHolder holder) {
        ensureImpressionRecorder();
        if (this.mImpRecorder != null && holder != null) {
            this.mImpRecorder.pauseImpression(holder);
        }
    }

    public void resumeAllImpression() {
        ensureImpressionRecorder();
        if (this.mImpRecorder != null) {
            this.mImpRecorder.resumeAllImpression(this);
            this.mNoResumedImpression = false;
        }
    }

    public void pauseAllImpression() {
        // Skips the recorder when nothing was resumed since the last pause-all, so repeated pauses
        // do nothing.
        if (!this.mNoResumedImpression) {
            ensureImpressionRecorder();
            if (this.mImpRecorder != null) {
                this.mImpRecorder.pauseAllImpression(this);
                this.mNoResumedImpression = true;
            }
        }
    }
}
