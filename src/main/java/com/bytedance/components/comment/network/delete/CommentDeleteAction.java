/*
 * Describes one delete request: it turns the inherited ids into request fields and copies those
 * ids onto the response when the reply arrives. The action type fixed at construction decides
 * which fields are sent, and CommentDeleteThread also uses it to pick the endpoint.
 */
package com.bytedance.components.comment.network.delete;

import com.bytedance.components.comment.network.action.CommentBaseAction;

import org.json.JSONObject;

public class CommentDeleteAction extends CommentBaseAction<CommentDeleteResponse> {
    public static final int COMMENT_ACTION_DELETE_OWN = 1;
    public static final int COMMENT_ACTION_DELETE_BY_AUTHOR = 2;
    public static final int COMMENT_ACTION_DELETE_BY_LANDLORD = 3;
    /**
     * Expected to be one of the three COMMENT_ACTION_DELETE_ constants; any other value adds no
     * fields beyond the base request.
     */
    public int mActionType;
    public boolean showConfirmDialog = true;
    public int mDialogTextId = 0;
    public boolean isBlock = false;
    public long blockUserId = 0;

    public CommentDeleteAction(int type) {
        mActionType = type;
    }

    @Override
    public JSONObject encodeReqParams() {
        JSONObject jsonObject = super.encodeReqParams();
        if (jsonObject != null) {
            try {
                switch (mActionType) {
                    // Own delete: id always carries the comment id, and a reply adds reply_id. For
                    // example, comment 10 with reply 20 sends id=10 and reply_id=20.
                    case COMMENT_ACTION_DELETE_OWN:
                        if (isReply) {
                            jsonObject.put("reply_id", mReplyId);
                        }
                        jsonObject.put("id", mCommentId);
                        break;
                    // Author delete: comment_id names the deleted item itself, which is the reply
                    // id for a reply and the comment id otherwise, with action_type 1.
                    case COMMENT_ACTION_DELETE_BY_AUTHOR:
                        if (isReply) {
                            jsonObject.put("comment_id", mReplyId);
                            jsonObject.put("action_type", "1");
                        } else {
                            jsonObject.put("comment_id", mCommentId);
                            jsonObject.put("action_type", "1");
                        }
                        break;
                    // Landlord delete adds fields only for replies, sending both ids with
                    // action_type 2; for a comment it falls through to default and adds nothing.
                    case COMMENT_ACTION_DELETE_BY_LANDLORD:
                        if (isReply) {
                            jsonObject.put("comment_id", mCommentId);
                            jsonObject.put("reply_id", mReplyId);
                            jsonObject.put("action_type", "2");
                        }
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return jsonObject;
    }

    @Override
    public void decodeResponse(JSONObject responseJo) {
        getResponse().setGroupId(mGroupId);
        getResponse().setCommentId(mCommentId);
        getResponse().setReplyId(mReplyId);
        getResponse().setIsReply(isReply);
        super.decodeResponse(responseJo);
    }

    @Override
    protected CommentDeleteResponse createResponse() {
        return new CommentDeleteResponse(mActionType);
    }

    /**
     * A reply needs positive reply and comment ids; a comment needs positive group and comment
     * ids.
     */
    public boolean isArgumentValid() {
        if (isReply) {
            if (mReplyId > 0 && mCommentId > 0) {
                return true;
            }
        } else {
            if (mGroupId > 0 && mCommentId > 0) {
                return true;
            }
        }
        return false;
    }
}
