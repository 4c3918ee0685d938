// Stand-in for the comment SDK's model converter: a list comment as the item of its detail page.
package com.bytedance.components.comment.model;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;

public class CommentModelConverter {
    public static UpdateItem commentItem2UpdateItem(CommentItem comment) {
        UpdateItem item = new UpdateItem();
        if (comment == null) {
            return item;
        }
        item.id = comment.id;
        item.content = comment.content;
        item.contentRichSpan = comment.contentRichSpan;
        item.createTime = comment.createTime;
        item.diggCount = comment.diggCount;
        item.commentCount = comment.replyCount;
        item.forwardNum = comment.forwardCount;
        item.userDigg = comment.userDigg;
        item.user = comment.getCommentUser();
        item.group = comment.group;
        item.thumbImageList = comment.thumbImageList;
        item.largeImageList = comment.largeImageList;
        item.repostParams = comment.repostParams;
        return item;
    }
}
