// Stand-in for the article SDK's label of an article: a name and the label shown for it.
package com.bytedance.article.common.model.detail;

public class ArticleTag {
    public final String name;
    public final String label;

    public ArticleTag(String name, String label) {
        this.name = name;
        this.label = label;
    }
}
