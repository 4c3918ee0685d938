// Stand-in for the rich-text SDK's display options of link spans.
package com.bytedance.article.common.ui.richtext.model;

public class RichContentOptions {
    public boolean fakeBoldText;
}
