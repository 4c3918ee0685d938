/*
 * Turns an UpdateItem into analytics fields: its id as a string plus 0/1 flags for picture, GIF
 * and hashtag content, taken from the image list and the rich spans. A null item gives an empty
 * Bundle.
 */
package com.bytedance.components.comment.buryhelper.modelwrapper;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.util.richcontent.RichContentTypeUtil;

public class UpdateItemWrapper {

    public static Bundle wrapUpdateParams(UpdateItem update) {
        Bundle bundle = new Bundle();
        if (update != null) {
            // comment_id here is the update's own id, which the comment-detail header reports.
            bundle.putString("comment_id", update.id + "");
            bundle.putInt("with_pic", isUpdateItemWithPic(update) ? 1 : 0);
            bundle.putInt("with_gif", isUpdateItemWithGif(update) ? 1 : 0);
            bundle.putInt("with_hashtag",
                    RichContentTypeUtil.isWithType(update.contentRichSpan, 2) ? 1 : 0);
        }
        return bundle;
    }

    /**
     * 对应 with_pic 字段
     */
    private static boolean isUpdateItemWithPic(@NonNull UpdateItem update) {
        // Either an attached image or a rich span of type 5 makes with_pic 1.
        return !update.isImageListEmpty() || RichContentTypeUtil.isWithType(update.contentRichSpan, 5);
    }

    /**
     * 对应 with_gif 字段
     */
    private static boolean isUpdateItemWithGif(@NonNull UpdateItem update) {
        // A GIF in either the image list or the rich spans makes with_gif 1.
        return update.isImagesListWithGif() || RichContentTypeUtil.isWithGif(update.contentRichSpan);
    }
}
