/*
 * Adapts a CommentCell to ImpressionItem so that impressions of a comment can be recorded. The id
 * is the cell id, and the type separates comments flagged as multimedia from plain ones. The
 * extras carry the list order and the ids of the replies shown under the comment. All viewability
 * thresholds are returned as zero.
 */
package com.bytedance.components.comment.buryhelper.impression;

import android.support.annotation.NonNull;

import com.bytedance.article.common.impression.ImpressionItem;
import com.bytedance.components.comment.model.basemodel.CommentCell;

import org.json.JSONObject;

public class CommentDefaultImpressionItem implements ImpressionItem {

    public static final int IMP_TYPE_VOICE_COMMENT = 116;
    public static final int IMP_TYPE_COMMENT = 20;

    @NonNull
    private CommentCell mCommentCell;

    public CommentDefaultImpressionItem(@NonNull CommentCell commentCell) {
        this.mCommentCell = commentCell;
    }

    @Override
    public int getImpressionType() {
        // A comment flagged hasMultiMedia reports IMP_TYPE_VOICE_COMMENT; any other comment,
        // including a null one, reports IMP_TYPE_COMMENT.
        if (mCommentCell.comment != null && mCommentCell.comment.hasMultiMedia) {
            return IMP_TYPE_VOICE_COMMENT;
        }
        return IMP_TYPE_COMMENT;
    }

    @Override
    public String getImpressionId() {
        return String.valueOf(mCommentCell.cellId);
    }

    @Override
    public JSONObject getImpressionExtras() {
        // Without a comment no extras are produced at all, not even order.
        if (mCommentCell.comment == null) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject();
            obj.put("order", mCommentCell.positionOrder);
            if (mCommentCell.comment.mReplyList != null) {
                int replyNumber = mCommentCell.comment.mReplyList.size();
                obj.put("reply_number", replyNumber);
                // 回复 id 以逗号拼接
                StringBuilder replyBuilder = new StringBuilder();
                // Example: replies with ids 5, 9 and 12 give reply_number 3 and reply_id "5,9,12";
                // an empty list gives reply_number 0 and reply_id "".
                for (int i = 0; i < replyNumber; i++) {
                    replyBuilder.append(mCommentCell.comment.mReplyList.get(i).id);
                    if (i != replyNumber - 1) {
                        replyBuilder.append(",");
                    }
                }
                obj.put("reply_id", replyBuilder.toString());
            } else {
                // A null reply list sends reply_number 0 and omits reply_id entirely.
                obj.put("reply_number", 0);
            }
            return obj;
        } catch (Exception e) {
            // Any failure while building the object, such as a JSONException from put, drops all
            // extras.
            return null;
        }
    }

    @Override
    public float getMinViewabilityPercentage() {
        return 0;
    }

    @Override
    public long getMinViewablityDuration() {
        return 0;
    }

    @Override
    public long getMinValidDuration() {
        return 0;
    }
}
