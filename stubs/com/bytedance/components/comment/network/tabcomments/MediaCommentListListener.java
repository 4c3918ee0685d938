// Stand-in for the comment SDK's listener of the media comment list loaded.
package com.bytedance.components.comment.network.tabcomments;

import com.bytedance.components.comment.model.MediaCommentListData;

public interface MediaCommentListListener {
    void onMediaCommentLoaded(CommentListRequest request, MediaCommentListData data);
}
