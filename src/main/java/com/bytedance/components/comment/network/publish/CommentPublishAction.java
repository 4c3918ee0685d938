/*
 * Encodes a new top-level comment or repost for the publish endpoint. It adds its fields to the
 * base request parameters as strings and leaves out zero ids and empty texts. createResponse
 * copies the group and task ids into the response, so the parsed comment carries its publish task
 * id. CommentPublishThread sends these parameters and decodes the reply into that response.
 */
package com.bytedance.components.comment.network.publish;

import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;

import org.json.JSONObject;

public class CommentPublishAction extends BaseCommentPublishAction<CommentPublishResponse> {
    public long mServiceId;
    public long mNewReplyId;

    public String mOriginContent;

    public String mOriginContentRichSpan;

    public String mVideoId;

    public String mMediaType;

    /**
     * Sent as group_type even when left unchanged; the default is 1.
     */
    public int mGroupType = 1;

    @Override
    public JSONObject encodeReqParams() {
        JSONObject jsonObject = super.encodeReqParams();
        if (jsonObject != null) {
            try {
                // Ids are sent only when positive, and as decimal strings; e.g. mCommentId 0 omits
                // reply_to_comment_id.
                if (mNewReplyId > 0) {
                    jsonObject.put("dongtai_comment_id", String.valueOf(mNewReplyId));
                }
                if (mCommentId > 0) {
                    jsonObject.put("reply_to_comment_id", String.valueOf(mCommentId));
                }
                jsonObject.put("group_type", String.valueOf(mGroupType));
                if (mServiceId > 0) {
                    jsonObject.put("service_id", String.valueOf(mServiceId));
                }
                if (!TextUtils.isEmpty(mContent)) {
                    jsonObject.put("text", mContent);
                }

                // Each rich-span part is added only when non-empty. text_rich_span keeps its own
                // key here, while replies send it as content_rich_span.
                if (mCommentRichSpanRelated != null) {
                    if (!StringUtils.isEmpty(mCommentRichSpanRelated.mention_user)) {
                        jsonObject.put("mention_user", mCommentRichSpanRelated.mention_user);
                    }
                    if (!StringUtils.isEmpty(mCommentRichSpanRelated.mention_concern)) {
                        jsonObject.put("mention_concern", mCommentRichSpanRelated.mention_concern);
                    }
                    if (!StringUtils.isEmpty(mCommentRichSpanRelated.text_rich_span)) {
                        jsonObject.put("text_rich_span", mCommentRichSpanRelated.text_rich_span);
                    }
                }
                if (!StringUtils.isEmpty(mImageInfo)) {
                    jsonObject.put("image_info", mImageInfo);
                }

                // A repost sets share_tt and repost to "1" and carries the original content and
                // its spans; otherwise both flags are "0".
                if (isForward) {
                    jsonObject.put("share_tt", "1");
                    jsonObject.put("repost", "1");
                    if (!StringUtils.isEmpty(mOriginContent)) {
                        jsonObject.put("content", mOriginContent);
                    }
                    if (!StringUtils.isEmpty(mOriginContentRichSpan)) {
                        jsonObject.put("content_rich_span", mOriginContentRichSpan);
                    }
                } else {
                    jsonObject.put("share_tt", "0");
                    jsonObject.put("repost", "0");
                }

                if (!TextUtils.isEmpty(mVideoId)) {
                    jsonObject.put("video_id", mVideoId);
                }

                if (!TextUtils.isEmpty(mMediaType)) {
                    jsonObject.put("media_type", mMediaType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }

    @Override
    protected CommentPublishResponse createResponse() {
        CommentPublishResponse response = new CommentPublishResponse();
        response.mGroupId = mGroupId;
        response.mTaskId = mTaskId;
        return response;
    }

    /**
     * The publish target is the group, so getId returns the group id.
     */
    @Override
    public long getId() {
        return getGroupId();
    }
}
