/*
 * Joins a BaseCommentAdapter with an optional bottom ListAdapter so that one list shows both.
 * Positions below super.getCount() go to the main adapter, and later positions are shifted down by
 * that count and handed to the bottom adapter. For example, with 5 main rows, position 7 becomes
 * bottom row 2. Bottom view types are offset by the main type count so the two ranges do not
 * collide.
 */
package com.bytedance.components.comment.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.DetailPageType;

import java.util.List;

public class ComplexCommentAdapter extends BaseCommentAdapter {

    private ListAdapter mBottomAdapter;
    /**
     * Fixed at construction and included in getViewTypeCount even before a bottom adapter is set.
     * It must cover every type the bottom adapter returns.
     */
    private int mBottomAdapterViewTypeCount;

    public ComplexCommentAdapter(Activity context,
                                 FragmentActivityRef fragmentActivityRef,
                                 DetailPageType pageType,
                                 List<Object> allBlockDatas,
                                 List<Object> commentBlockDatas,
                                 int bottomAdapterViewTypeCount) {
        super(context, fragmentActivityRef, pageType, allBlockDatas, commentBlockDatas);
        this.mBottomAdapterViewTypeCount = bottomAdapterViewTypeCount;
    }

    @Override
    public int getCount() {
        if (mBottomAdapter != null) {
            return super.getCount() + mBottomAdapter.getCount();
        }
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        int mainAdapterCount = super.getCount();
        if (mBottomAdapter != null && position >= mainAdapterCount) {
            return mBottomAdapter.getItem(position - mainAdapterCount);
        }
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        int mainAdapterCount = super.getCount();
        if (mBottomAdapter != null && position >= mainAdapterCount) {
            return mBottomAdapter.getItemId(position - mainAdapterCount);
        }
        return super.getItemId(position);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        int mainAdapterCount = super.getCount();
        if (mBottomAdapter != null && position >= mainAdapterCount) {
            return mBottomAdapter.getView(position - mainAdapterCount, contentView, parent);
        }
        return super.getView(position, contentView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + mBottomAdapterViewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        int mainAdapterCount = super.getCount();
        if (mBottomAdapter != null && position >= mainAdapterCount) {
            // With 3 main view types, a bottom row of type 1 is reported as type 4.
            return super.getViewTypeCount() + mBottomAdapter.getItemViewType(position - mainAdapterCount);
        }
        return super.getItemViewType(position);
    }

    /**
     * Setting or replacing this adapter changes getCount, so the list needs a notifyDataSetChanged
     * afterwards.
     */
    public void setBottomAdapter(ListAdapter adapter) {
        mBottomAdapter = adapter;
    }

    public int getMainAdapterCount() {
        return super.getCount();
    }
}
