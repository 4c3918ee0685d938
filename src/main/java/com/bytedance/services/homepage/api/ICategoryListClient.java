/*
 * Callback contract for category-list events: a refresh result with loading-finished and success
 * flags, badge changes, and a newly subscribed CategoryItem.
 */
package com.bytedance.services.homepage.api;

import com.bytedance.article.common.model.feed.CategoryItem;

public interface ICategoryListClient {
    public void onCategoryListRefreshed(boolean isLoadingFinish, boolean isSuccess);

    public void onCategoryBadgeChanged();

    public void onCategorySubscribed(CategoryItem item);
}
