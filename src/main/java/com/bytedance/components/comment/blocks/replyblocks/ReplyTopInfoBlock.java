/*
 * Binds a reply's author info and like (digg) count into the reply's top row and handles taps on
 * the like button. A tap goes through onClickDigg, which builds a digg or cancel action from the
 * current ReplyItem. It then flips the local liked state and count before passing the action to
 * the click dependency with the "right_side" source. getUserDigg reads the liked flag straight
 * from the ReplyItem, so every rebind reflects whatever changeDiggState last wrote.
 */
package com.bytedance.components.comment.blocks.replyblocks;

import android.view.View;

import com.bytedance.components.block.Block;
import com.bytedance.components.comment.blocks.baseblocks.BaseTopInfoBlock;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.depends.ICommentBlockClickDepend;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.network.digg.CommentDiggAction;
import com.bytedance.components.comment.util.DisplayCountUtil;

public class ReplyTopInfoBlock extends BaseTopInfoBlock {
    @Override
    protected void bindData() {
        super.bindData();

        ReplyItem item = get(ReplyItem.class);

        if (item == null || item.user == null) {
            return;
        }

        bindUserInfo(item.user);
        // User flags are cleared at every event position except the reply list.
        if (get(CommentEventHelper.EventPosition.class) != CommentEventHelper.EventPosition.REPLY_LIST) {
            mCommentUserInfoView.setUserFlags(null);
        }

        bindDiggCount(item.diggCount, getUserDigg());
        // Digging is hidden until the reply has been sent
        if (item.commentState.sendState != 0) {
            mDiggLayout.setVisibility(View.GONE);
        }
    }

    protected void changeDiggState(boolean userDigg) {
        ReplyItem item = get(ReplyItem.class);
        if (item == null) {
            return;
        }

        item.userDigg = userDigg;
        // The ReplyItem is changed in place, so later binds of the same item show the new flag and
        // count.
        item.diggCount = DisplayCountUtil.getSafeCount(userDigg, item.diggCount);
        // getUserDigg now returns the value just written to item.userDigg.
        bindDiggCount(item.diggCount, getUserDigg());
    }

    protected CommentDiggAction getDiggAction() {
        ReplyItem item = get(ReplyItem.class);
        if (item == null) {
            return null;
        }

        // A reply with id 0 gets no action, so a tap on it changes nothing and sends nothing.
        if (item.id == 0) {
            return null;
        }

        // A reply that is already liked produces "cancel_digg", and any other reply produces
        // "digg".
        CommentDiggAction action = new CommentDiggAction(getUserDigg() ? "cancel_digg" : "digg", item.updateId, item.id);
        action.setGroupId(item.groupId);
        return action;
    }

    @Override
    protected void onClickDigg() {
        ICommentBlockClickDepend depend = get(ICommentBlockClickDepend.class);
        if (depend != null) {
            CommentDiggAction action = getDiggAction();
            if (action == null) {
                return;
            }
            // The new state is true only for a "digg" action. The local state flips before the
            // dependency is called.
            changeDiggState("digg".equals(action.getAction()));
            depend.diggComment(this, action, "right_side");
        }
    }

    @Override
    protected boolean getUserDigg() {
        ReplyItem item = get(ReplyItem.class);
        return item != null && item.userDigg;
    }

    @Override
    public Block newInstance() {
        return new ReplyTopInfoBlock();
    }
}
