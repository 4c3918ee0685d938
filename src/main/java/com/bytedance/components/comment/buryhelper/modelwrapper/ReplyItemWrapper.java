/*
 * Turns a reply into analytics fields of the same shape as CommentItemWrapper, and also adds
 * profile_comment_id taken from the reply's updateId. A null reply gives an empty Bundle.
 */
package com.bytedance.components.comment.buryhelper.modelwrapper;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.util.richcontent.RichContentTypeUtil;

public class ReplyItemWrapper {

    public static Bundle wrapReplyParams(ReplyItem reply) {
        Bundle bundle = new Bundle();
        if (reply != null) {
            // profile_comment_id carries updateId and comment_id carries the reply's own id, both
            // as strings.
            bundle.putString("profile_comment_id", reply.updateId + "");
            bundle.putString("comment_id", reply.id + "");
            bundle.putInt("with_pic", isReplyWithPic(reply) ? 1 : 0);
            bundle.putInt("with_gif", isReplyWithGif(reply) ? 1 : 0);
            bundle.putInt("with_hashtag",
                    RichContentTypeUtil.isWithType(reply.contentRichSpan, 2) ? 1 : 0);
        }
        return bundle;
    }

    /**
     * 对应 with_pic 字段
     */
    private static boolean isReplyWithPic(@NonNull ReplyItem comment) {
        // Either an attached image or a rich span of type 5 makes with_pic 1.
        return !comment.isImageListEmpty() || RichContentTypeUtil.isWithType(comment.contentRichSpan, 5);
    }

    /**
     * 对应 with_gif 字段
     */
    private static boolean isReplyWithGif(@NonNull ReplyItem comment) {
        // A GIF in either the image list or the rich spans makes with_gif 1.
        return comment.isImagesListWithGif() || RichContentTypeUtil.isWithGif(comment.contentRichSpan);
    }

}
