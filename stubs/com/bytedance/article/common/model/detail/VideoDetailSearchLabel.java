// Stand-in for the article SDK's search label of a video detail, which an article's info reads
// from its search_label JSON; the build shows none of its fields.
package com.bytedance.article.common.model.detail;

public class VideoDetailSearchLabel {
}
