/*
 * Wraps the blocks of a comment detail item in a clickable container. A long press opens the
 * comment action dialog for the item's text and logs a long-click event. The background is applied
 * once when the view is set up, while the listener is rebuilt on each bind from the current
 * UpdateItem.
 */
package com.bytedance.components.comment.blocks.detailblocks;

import android.content.Context;
import android.view.View;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.components.block.BlockContainer;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.widget.CommentLongClickDialogBuilder;
import com.bytedance.ugc.comment.R;

public class CommentDetailBlockContainer extends BlockContainer {

    public CommentDetailBlockContainer(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        super.initView();
        UIUtils.setViewBackgroundWithPadding(mView, R.drawable.clickable_background);
    }

    @Override
    protected void bindData() {
        super.bindData();
        final UpdateItem updateItem = get(UpdateItem.class);
        if(updateItem == null) {
            return;
        }
        mView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                CommentLongClickDialogBuilder.showDialog(CommentDetailBlockContainer.this, mContext, updateItem.content, null);
                CommentEventHelper.onCommentLongClick(getBlockData());
                // Returning true consumes the long press, so a normal click is not also delivered.
                return true;
            }
        });
    }
}
