/*
 * Builds the parameter Bundles that comment analytics events send. wrapCommonParams supplies
 * page-level values from a CommentBuryBundle. Each BlockData overload finds that bundle through
 * the block's FragmentActivityRef and the item stored in the block, then layers on the item's
 * fields and a comment_position. wrapParams dispatches on the block's EventPosition and always
 * ends by adding order. Later puts overwrite earlier ones, so the order of the steps decides which
 * value wins.
 */
package com.bytedance.components.comment.buryhelper.modelwrapper;

import android.os.Bundle;

import com.bytedance.components.block.BlockData;
import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.CommentEventHelper;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;

public class CommentCommonDataWrapper {

    /**
     * Every key is put on each call, whether or not the bury bundle holds a value for it.
     */
    private static String[] commonKeys = new String[]{
            "enter_from",
            "category_name",
            "list_entrance",
            "group_id",
            "item_id",
            "to_user_id",
            "group_source",
            "log_pb",
            "is_follow",
            "from_page",
    };


    /**
     * 组装通用参数：position 固定为 "detail"，commonKeys 中的各项取自 buryBundle，
     * 并合并 buryBundle 中的额外参数
     */
    public static Bundle wrapCommonParams(CommentBuryBundle buryBundle) {
        // A null bury bundle yields an empty Bundle, without even position.
        if (buryBundle == null) {
            return new Bundle();
        }
        Bundle bundle = new Bundle();
        bundle.putString("position", "detail");
        for (String key : commonKeys) {
            bundle.putString(key, buryBundle.getStringValue(key));
        }

        // The extra params are merged last, so they can overwrite position and any common key.
        Object extraBundle = buryBundle.getValue("comment_event_extra_params");
        if (extraBundle instanceof Bundle) {
            bundle.putAll((Bundle) extraBundle);
        }
        return bundle;
    }

    public static Bundle wrapCommentListHolderParams(BlockData block) {
        return wrapCommentListHolderParams(
                CommentBuryBundle.get(block.getData(FragmentActivityRef.class)),
                block.getData(CommentItem.class));
    }

    public static Bundle wrapCommentListHolderParams(CommentBuryBundle buryBundle,
                                                     CommentItem comment) {
        Bundle bundle = wrapCommonParams(buryBundle);
        // The comment's own fields overwrite any matching common keys, such as comment_id from the
        // extra params.
        bundle.putAll(CommentItemWrapper.wrapCommentParams(comment));

        // A comment_position can already be present from the extra params merged in
        // wrapCommonParams; it is kept, and "detail" is only a default, unlike the other variants,
        // which always overwrite it.
        if (!bundle.containsKey("comment_position")) {
            bundle.putString("comment_position", "detail");
        }
        return bundle;
    }

    public static Bundle wrapV2CommentListHolderParams(BlockData block) {
        return wrapV2CommentListHolderParams(CommentBuryBundle.get(block.getData(FragmentActivityRef.class)),
                block.getData(ReplyItem.class));
    }

    public static Bundle wrapV2CommentListHolderParams(CommentBuryBundle buryBundle,
                                                       ReplyItem comment) {
        Bundle bundle = wrapCommonParams(buryBundle);
        bundle.putAll(ReplyItemWrapper.wrapReplyParams(comment));
        bundle.putString("comment_position", "detail");
        return bundle;
    }

    public static Bundle wrapCommentDetailHeaderParams(BlockData block) {
        return wrapCommentDetailHeaderParams(CommentBuryBundle.get(block.getData(FragmentActivityRef.class)), block.getData(UpdateItem.class));
    }

    public static Bundle wrapCommentDetailHeaderParams(CommentBuryBundle buryBundle, UpdateItem updateItem) {
        Bundle bundle = wrapCommonParams(buryBundle);
        bundle.putAll(UpdateItemWrapper.wrapUpdateParams(updateItem));
        bundle.putString("comment_position", "comment_detail");
        return bundle;
    }

    public static Bundle wrapReplyListHolderParams(BlockData block) {
        return wrapReplyListHolderParams(CommentBuryBundle.get(block.getData(FragmentActivityRef.class)),
                block.getData(ReplyItem.class));
    }

    public static Bundle wrapReplyListHolderParams(CommentBuryBundle buryBundle, ReplyItem reply) {
        Bundle bundle = wrapCommonParams(buryBundle);
        // The reply's group_id replaces the page's value, and ReplyItemWrapper writes no group_id,
        // so this value stands; with a null reply the page's group_id is kept.
        if (reply != null) {
            bundle.putString("group_id", reply.groupId + "");
        }
        bundle.putAll(ReplyItemWrapper.wrapReplyParams(reply));
        bundle.putString("comment_position", "comment_detail");
        return bundle;
    }

    public static Bundle wrapParams(BlockData block) {
        Bundle bundle;
        // The position is looked up in the block by type, so a block stores at most one
        // EventPosition.
        CommentEventHelper.EventPosition position = block.getData(CommentEventHelper.EventPosition.class);
        // With no position there are no page or comment fields, and only order is added below.
        if (position == null) {
            bundle = new Bundle();
        } else {
            switch (position) {
                case COMMENT_DETAIL:
                    bundle = wrapCommentDetailHeaderParams(block);
                    break;
                case REPLY_LIST:
                    bundle = wrapReplyListHolderParams(block);
                    break;
                case V2_COMMENT_LIST:
                    bundle = wrapV2CommentListHolderParams(block);
                    break;
                case COMMENT_LIST:
                    bundle = wrapCommentListHolderParams(block);
                    break;
                default:
                    bundle = new Bundle();
                    break;
            }
        }
        // Example: a block holding 4 under "position_in_list" gives order 4, and a missing value
        // gives 0; this overwrites any "order" set by earlier steps.
        Integer count = block.getData(Integer.class, "position_in_list");
        bundle.putInt("order", count != null ? count : 0);
        return bundle;
    }
}
