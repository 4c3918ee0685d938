/*
 * Callbacks told when a post, ad or group item is deleted, or a group item changes.
 */
package com.bytedance.article.common;

import com.ss.android.model.SpipeItem;

public interface GroupModifyClient {
    void onPostDeleted(long postId);

    void onGroupUpdate(SpipeItem spipeItem);

    void onGroupDeleted(SpipeItem spipeItem);

    void onAdDeleted(long adId);
}
