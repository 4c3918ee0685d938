// Stand-in for the docker SDK's article extra-data update hook: an extra-data delegate that also
// copies its fields from a newer copy of the same article.
package com.bytedance.android.ttdocker.article;

public interface ArticleExtraUpdate {

    void updateItemFields(Article article, Article latest);
}
