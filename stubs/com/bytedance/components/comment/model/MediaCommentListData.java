// Stand-in for the comment SDK's media (author's own) comment list page.
package com.bytedance.components.comment.model;

import com.bytedance.components.comment.model.basemodel.CommentCell;

import java.util.ArrayList;
import java.util.List;

public class MediaCommentListData {
    public int error;
    public boolean isFirstPage;
    public long mFetchTime;
    public boolean mHasMore;
    public int mTotalNumber;
    public boolean mEnable;
    public List<CommentCell> mData = new ArrayList<>();
}
