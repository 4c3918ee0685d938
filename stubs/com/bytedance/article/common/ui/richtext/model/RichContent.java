// Stand-in for the rich-text SDK's parsed rich content: the link spans of a text.
package com.bytedance.article.common.ui.richtext.model;

import java.util.ArrayList;
import java.util.List;

public class RichContent {
    public List<Link> links = new ArrayList<>();
}
