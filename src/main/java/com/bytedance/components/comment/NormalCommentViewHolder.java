/*
 * RecyclerView holder for one comment row whose view is built by a BlockContainer from the comment
 * item root layout. It carries the cell id and model type for the adapter and can bind impression
 * tracking for its row. The constructor tags itemView with the holder, so code that has only the
 * view can get back to it.
 */
package com.bytedance.components.comment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.article.common.impression.ImpressionGroup;
import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.article.common.impression.ImpressionManager;
import com.bytedance.article.common.impression.ImpressionView;
import com.bytedance.components.block.BlockContainer;
import com.bytedance.components.comment.util.CommentRecyclableHolder;
import com.bytedance.ugc.comment.R;

public class NormalCommentViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, CommentRecyclableHolder {
    /**
     * Model type and cell id have setters, so a reused holder can be pointed at a different cell.
     */
    private int mModelType;
    private long mCellId;
    private BlockContainer mBlockContainer;
    private ImpressionManager mImpressionManager;
    private ImpressionGroup mImpressionGroup;
    public NormalCommentViewHolder(BlockContainer blockContainer, ViewGroup parent, long cellId, int modelType, ImpressionManager impressionManager, ImpressionGroup impressionGroup) {
        // The container builds the row view from the layout inside parent before any field is set,
        // because super must be called first.
        super(blockContainer.build(R.layout.comment_item_root_layout, parent));
        mImpressionManager = impressionManager;
        mImpressionGroup = impressionGroup;
        mBlockContainer = blockContainer;
        mCellId = cellId;
        mModelType = modelType;
        itemView.setTag(this);
    }

    /**
     * Binds only when the manager and group are both non-null and itemView implements
     * ImpressionView; otherwise it logs a warning and nothing is tracked.
     */
    public void bindImpression(ImpressionItem impressionItem) {
        if (mImpressionManager != null && mImpressionGroup != null && itemView instanceof ImpressionView) {
            mImpressionManager.bindImpression(mImpressionGroup, impressionItem, (ImpressionView)itemView);
        } else {
            Log.w("Impression Error", "Impression Error In CommentViewHolder");
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press unconsumed, so it falls through to other handling.
        return false;
    }

    public void setModelType(int mModelType) {
        this.mModelType = mModelType;
    }

    public int getModelType() {
        return mModelType;
    }

    public void setCellId(long cellId) {
        this.mCellId = cellId;
    }

    public long getCellId() {
        return mCellId;
    }

    public BlockContainer getBlockContainer() {
        return mBlockContainer;
    }

    @Override
    public void onMovedToRecycle() {
    }

    /**
     * Restores the row background to the ssxinmian4 colour, read through the view's own resources.
     */
    public void reset() {
        if (itemView != null) {
            itemView.setBackgroundColor(itemView.getResources().getColor(R.color.ssxinmian4));
        }
    }
}
