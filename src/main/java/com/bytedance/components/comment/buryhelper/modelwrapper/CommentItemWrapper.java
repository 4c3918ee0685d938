/*
 * Turns a main comment into analytics fields: its id as a string and 0/1 flags for picture, GIF
 * and hashtag content. The flags are read both from the image list and from the rich-text spans. A
 * null comment gives an empty Bundle.
 */
package com.bytedance.components.comment.buryhelper.modelwrapper;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.util.richcontent.RichContentTypeUtil;

/**
 * desc: 主评论上报信息包装器
 */

public class CommentItemWrapper {

    public static Bundle wrapCommentParams(CommentItem comment) {
        Bundle bundle = new Bundle();
        if (comment != null) {
            // The id is concatenated with "" so that it is sent as a string, while the flags are
            // sent as ints.
            bundle.putString("comment_id", comment.id + "");
            bundle.putInt("with_pic", isCommentWithPic(comment) ? 1 : 0);
            bundle.putInt("with_gif", isCommentWithGif(comment) ? 1 : 0);
            bundle.putInt("with_hashtag",
                    RichContentTypeUtil.isWithType(comment.contentRichSpan, 2) ? 1 : 0);
        }
        return bundle;
    }

    /**
     * 对应 with_pic 字段
     */
    private static boolean isCommentWithPic(@NonNull CommentItem comment) {
        // Either an attached image or a rich span of type 5 makes with_pic 1.
        return !comment.isImageListEmpty() || RichContentTypeUtil.isWithType(comment.contentRichSpan, 5);
    }

    /**
     * 对应 with_gif 字段
     */
    private static boolean isCommentWithGif(@NonNull CommentItem comment) {
        // A GIF in the image list or in the rich spans makes with_gif 1, so with_gif and with_pic
        // can both be 1.
        return comment.isImagesListWithGif() || RichContentTypeUtil.isWithGif(comment.contentRichSpan);
    }
}
