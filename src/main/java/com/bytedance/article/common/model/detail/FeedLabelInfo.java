/*
 * Plain holder for a feed label's word, schema, tips and group id; Room ignores every field.
 */
package com.bytedance.article.common.model.detail;

import android.arch.persistence.room.Ignore;

public class FeedLabelInfo {
    @Ignore
    public String mFeedLabelWord;
    @Ignore
    public String mFeedLabelSchema;
    @Ignore
    public String mFeedLabelTips;
    @Ignore
    public long mFeedLabelGroupId;
}
