/*
 * Base unit of a composable view tree. create stores the shared context, inflater, container and
 * data box, builds the view once through onCreateView and attaches it to the parent, then runs
 * initView, bindData and refreshUI in that order. refresh repeats only bindData and refreshUI, so
 * setup done in initView is not redone. Data lookups go to the shared BlockData and change
 * notifications go up to the BlockContainer, so both are null until create has run.
 */
package com.bytedance.components.block;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Block {

    protected View mView;
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected BlockGroup mParent;
    protected BlockContainer mBlockContainer;
    protected BlockData mBlockData;

    protected Block() {
    }

    public boolean create(ViewGroup parentView, final Context context, LayoutInflater inflater, BlockContainer blockContainer, BlockData blockData, int index) {
        mContext = context;
        mInflater = inflater;
        mBlockContainer = blockContainer;
        mBlockData = blockData;
        // When mView was set beforehand, as BlockContainer does, no view is created and parentView
        // may be null; the existing view is added only if it is unattached and parentView is
        // non-null.
        if (mView == null) {
            mView = onCreateView(mInflater, parentView);
            if (mView != null && mView.getParent() == null) {
                // An index at or past the child count appends, e.g. index 5 with 3 children adds
                // at the end; a view that already has a parent is not moved.
                if (index >= parentView.getChildCount())
                    parentView.addView(mView);
                else
                    parentView.addView(mView, index);
            }
        } else if (mView.getParent() == null) {
            if (parentView != null) parentView.addView(mView, index);
        }
        onViewCreated();
        return true;
    }

    protected void onViewCreated() {
        initView();
        bindData();
        refreshUI();
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 这个是mContext对应UI对象改变的时候受到的事件
     */
    public void onBlockChange(NotifyEvent event) {
    }

    /**
     * 这里告诉容器blockchange事件
     */
    public final void notifyBlockChange(NotifyEvent event) {
        // Needs create to have run first, because mBlockContainer is only set there.
        mBlockContainer.onBlockChange(event);
    }

    /**
     * 刷新
     */
    public void refresh() {
        bindData();
        refreshUI();
    }

    public <K> K get(Class<K> cls) {
        return mBlockData.getData(cls);
    }

    public <K> K get(Class<K> cls, String tag) {
        return mBlockData.getData(cls, tag);
    }

    public BlockData getBlockData() {
        return mBlockData;
    }

    public View getView() {
        return mView;
    }

    /**
     * 创建子类的实体，该方法返回当前子类的对象
     */
    public abstract Block newInstance();

    abstract protected View onCreateView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initView();

    abstract protected void bindData();

    /**
     * 刷新ui
     */
    public void refreshUI() {

    }

    public void onMoveToRecycle() {

    }
}
