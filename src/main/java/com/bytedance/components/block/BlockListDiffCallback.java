/*
 * Callback that lets DiffUtils compare an old and a new block list, treating two entries as the
 * same item only when their simple class names match.
 */
package com.bytedance.components.block;

import android.text.TextUtils;

import com.bytedance.components.block.utils.DiffUtils;

import java.util.ArrayList;
import java.util.List;

public class BlockListDiffCallback extends DiffUtils.Callback {
    private List<? extends Block> oldList = new ArrayList<>();
    private List<? extends Block> newList = new ArrayList<>();

    /**
     * Both lists are required; a null one throws IllegalArgumentException naming it, and oldBlocks
     * is reported when both are null.
     */
    public BlockListDiffCallback(List<? extends Block> oldList, List<? extends Block> newList) {
        this.oldList = oldList;
        this.newList = newList;
        if (this.oldList == null || this.newList == null) {
            throw new IllegalArgumentException((oldList == null ? "oldBlocks" : "newBlocks") + " argument is null");
        }
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return TextUtils.equals(oldList.get(oldItemPosition).getClass().getSimpleName(), newList.get(newItemPosition).getClass().getSimpleName());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Contents count as equal whenever the items match, so same-class blocks are never
        // reported as changed; classes sharing a simple name across packages also match.
        return TextUtils.equals(oldList.get(oldItemPosition).getClass().getSimpleName(), newList.get(newItemPosition).getClass().getSimpleName());
    }
}
