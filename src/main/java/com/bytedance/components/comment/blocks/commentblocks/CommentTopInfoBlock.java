/*
 * Renders the header row of a comment list item and handles its like (digg) button. bindData reads
 * the CommentItem, binds the user info and digg count, and hides the digg layout when sendState is
 * nonzero. A digg tap builds a CommentDiggAction from the current userDigg flag. It then flips the
 * flag and recomputes the count locally before handing the action to ICommentBlockClickDepend.
 */
package com.bytedance.components.comment.blocks.commentblocks;

import android.view.View;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseTopInfoBlock;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.network.digg.CommentDiggAction;
import com.bytedance.components.comment.util.DisplayCountUtil;

public class CommentTopInfoBlock extends BaseTopInfoBlock {

    @Override
    protected void bindData() {
        super.bindData();
        CommentItem commentItem = get(CommentItem.class);
        if(commentItem == null) {
            return;
        }
        //wrap user nick name
        bindUserInfo(commentItem.getCommentUser());
        // getUserDigg reads the same CommentItem, so the count and the highlighted state come from
        // one object.
        bindDiggCount(commentItem.diggCount, getUserDigg());  // bind digg

        // 评论列表页面在发送中、发送失败时不显示点赞
        if(commentItem.commentState.sendState != 0) {
            mDiggLayout.setVisibility(View.GONE);
        }

    }

    protected void changeDiggState(boolean newUserDiggState) {
        CommentItem commentItem = get(CommentItem.class);
        if(commentItem == null) {
            return;
        }
        // update data
        commentItem.userDigg = newUserDiggState;
        // The count is not incremented here but recomputed from the new state by getSafeCount. The
        // view is then rebound from the stored values.
        commentItem.diggCount = DisplayCountUtil.getSafeCount(newUserDiggState, commentItem.diggCount);
        // update view
        bindDiggCount(commentItem.diggCount, getUserDigg());

    }

    protected CommentDiggAction getDiggAction() {
        CommentItem commentItem = get(CommentItem.class);
        // A zero id or groupId leaves nothing to target, so no action is built and the tap is
        // ignored.
        if(commentItem == null || commentItem.id == 0 || commentItem.groupId == 0) {
            return null;
        }
        // The action inverts the current state: not yet digged gives "digg", already digged gives
        // "cancel_digg".
        String action = getUserDigg() ? "cancel_digg" : "digg";
        CommentDiggAction diggAction = new CommentDiggAction(action, commentItem.id);
        diggAction.setGroupId(commentItem.groupId);
        return diggAction;
    }

    @Override
    protected void onClickDigg() {
        ICommentBlockClickDepend depend = get(ICommentBlockClickDepend.class);

        if(depend != null) {
            CommentDiggAction action = getDiggAction();
            if(action == null) {
                return;
            }
            // Example: userDigg false gives "digg", so isPraise is true and the local state
            // becomes digged before diggComment is called.
            boolean isPraise = "digg".equals(action.getAction());
            changeDiggState(isPraise);
            depend.diggComment(this, action, "right_side");
        }
    }

    @Override
    protected boolean getUserDigg() {
        CommentItem commentItem = get(CommentItem.class);
        return commentItem != null && commentItem.userDigg;
    }

    @Override
    public Block newInstance() {
        return new CommentTopInfoBlock();
    }
}
