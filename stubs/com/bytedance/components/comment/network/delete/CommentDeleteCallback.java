// Stand-in for the comment SDK's delete callback: the delete asked, confirmed or cancelled, and its answer.
package com.bytedance.components.comment.network.delete;

import android.content.Context;

public interface CommentDeleteCallback {
    void onClickDelete();

    void onConfirm();

    void onCancel();

    void onSuccess(CommentDeleteResponse response);

    void onFail(Context context, CommentDeleteResponse response);
}
