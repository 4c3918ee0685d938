/*
 * Composite block that keeps child blocks in an ordered list and places their views in its
 * container view mContainer. Children added before the group is attached (mBlockContainer still
 * null) are only recorded and are created later when create runs. Children added afterwards are
 * created at once and kept only if create succeeds. refresh and onBlockChange reach the group
 * first and then each child in list order, and removal methods update the child list and the
 * container's views together.
 */
package com.bytedance.components.block;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class BlockGroup extends Block {

    public BlockGroup() {

    }

    public BlockGroup(int viewId) {
        mViewId = viewId;
    }

    // layout resource to inflate; -1 means a plain LinearLayout
    protected int mViewId = -1;

    protected ViewGroup mContainer;

    protected List<Block> mChildren = new ArrayList<>();

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // A layout id replaces any existing container; without one, a container set beforehand is
        // kept and only a missing one becomes a new LinearLayout.
        if (mViewId != -1) {
            mContainer = (ViewGroup) LayoutInflater.from(mContext).inflate(mViewId, container, false);
        }

        if (mContainer == null) {
            mContainer = new LinearLayout(mContext);
        }

        return mContainer;

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void bindData() {

    }

    public boolean create(ViewGroup viewGroup, final Context context, LayoutInflater inflater, BlockContainer blockContainer, BlockData blockData, int index) {
        // The group's own view is placed at the given index.
        if (!super.create(viewGroup, context, inflater, blockContainer, blockData, index)) {
            return false;
        }

        // Children that are null or whose create returns false are dropped through the iterator,
        // so mChildren ends with only created blocks; index -1 appends each view in list order.
        Iterator<Block> iterator = mChildren.iterator();
        while (iterator.hasNext()) {
            Block child = iterator.next();
            if (child == null || !child.create(mContainer, context, inflater, blockContainer, blockData, -1)) {
                iterator.remove();
            }
        }

        return true;
    }

    @Override
    public void refresh() {
        super.refresh();
        for (Block child : mChildren) {
            child.refresh();
        }
    }

    public BlockGroup addBlockIf(boolean assertion, Block block) {
        if (assertion) {
            addBlock(block);
        }
        return this;
    }

    @Override
    public void onBlockChange(NotifyEvent event) {
        super.onBlockChange(event);
        for (Block child : mChildren) {
            child.onBlockChange(event);
        }
    }

    /**
     * @param block 被添加的子
     */
    public BlockGroup addBlock(@NotNull Block block) {

        if (block == null)
            return this;

        // mParent is set even if the following create fails and the block is not kept.
        block.mParent = this;

        if (mBlockContainer != null) {
            if (block.create(mContainer, mContext, mInflater, mBlockContainer, mBlockData, -1)) {
                mChildren.add(block);
            }
        } else {
            mChildren.add(block);
        }

        return this;
    }


    public <T> T getBlock(Class<T> t) {
        if (t == null) {
            return null;
        }
        for (Block block : mChildren) {
            if (t.isAssignableFrom(block.getClass())) {
                return (T) block;
            }
        }
        return null;
    }

    public <T> List<T> getBlockList(Class<T> t) {
        if (t == null) {
            return null;
        }
        List<T> list = new ArrayList<>();
        for (Block block : mChildren) {
            if (t.isAssignableFrom(block.getClass())) {
                list.add((T) block);
            }
        }
        return list;
    }

    /**
     * @param block 被添加的子
     */
    public final void addBlockByIndex(Block block, int index) {

        if (block == null) {
            return;
        }
        // The index is clamped to 0..size, e.g. -2 becomes 0 and 7 with 3 children becomes 3; the
        // same index is passed to create to place the view.
        if (index < 0) {
            index = 0;
        }

        if (index > mChildren.size()) {
            index = mChildren.size();
        }

        block.mParent = this;

        if (mBlockContainer != null) {
            if (block.create(mContainer, mContext, mInflater, this.mBlockContainer, this.mBlockData, index)) {
                mChildren.add(index, block);
            }
        } else {
            mChildren.add(index, block);
        }
    }

    public final void removeBlock(@NotNull Block block) {
        if (block == null || block.mView == null) {
            return;
        }
        mChildren.remove(block);
        mContainer.removeView(block.mView);
    }


    public List<Block> removeAll() {
        List<Block> blockList = new ArrayList<>();
        if (mChildren == null) return blockList;
        // Returns the removed blocks in their former order; each view leaves mContainer as its
        // block leaves the list.
        Iterator<Block> iterator = mChildren.iterator();
        while (iterator.hasNext()) {
            Block block = iterator.next();
            iterator.remove();
            blockList.add(block);
            mContainer.removeView(block.mView);
        }
        return blockList;
    }

    /**
     * 移除对应的位置的view
     */
    public final Block removeBlock(int index) {
        if (index < 0 || index >= mChildren.size()) {
            return null;
        }

        Block block = mChildren.get(index);
        mChildren.remove(block);
        mContainer.removeView(block.mView);

        return block;
    }

    public final void replaceBlock(Block block, int index) {

        if (block == null)
            return;

        // Before a container exists only the list entry is swapped, so index must already be
        // within the list or set throws.
        if (mContainer == null) {
            mChildren.set(index, block);
            return;
        }

        // The view at index is removed first and the new block's view is created at that index;
        // the list entry changes only if the group is attached and create succeeds.
        View existView = mContainer.getChildAt(index);
        if (existView != null) {
            mContainer.removeViewAt(index);
        }

        block.mParent = this;

        if (mBlockContainer != null) {
            if (block.create(mContainer, mContext, mInflater, mBlockContainer, mBlockData, index)) {
                mChildren.set(index, block);
            }
        }
    }

    public final void replaceBlock(@NotNull Block oldBlock, @NotNull Block newBlock) {
        if (oldBlock == null || newBlock == null) {
            return;
        }
        int index = mChildren.indexOf(oldBlock);
        if (index == -1) {
            return;
        }

        // The old block leaves both list and container before insertion, so addBlockByIndex puts
        // the new one at the vacated position.
        mChildren.remove(index);
        if (mContainer != null) {
            mContainer.removeView(oldBlock.mView);
        }

        this.addBlockByIndex(newBlock, index);
    }

    public void removeBlockView(Block block, boolean removeInLayout) {
        if (block == null) {
            return;
        }
        View blockView = block.getView();
        // Only the view is detached and the block stays in mChildren; removeViewInLayout skips the
        // layout request, for calls made during a layout pass.
        if (mContainer != null && blockView != null && mContainer.indexOfChild(blockView) != -1) {
            if (removeInLayout) {
                mContainer.removeViewInLayout(blockView);
            } else {
                mContainer.removeView(blockView);
            }
            Log.d("MayersBlockAdapter", "onRemoved " + blockView.getClass().getSimpleName());
        }
    }

    public List<Block> getBlocks() {
        // Returns the live list, so changes made by the caller alter the group's children
        // directly.
        return mChildren;
    }

    @Override
    public Block newInstance() {
        return new BlockGroup();
    }
}
