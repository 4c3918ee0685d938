// Stand-in for the rich-text SDK's inline icon image: the range of text it covers.
package com.bytedance.article.common.ui.richtext.model;

public class Image {
    public int start;
    public int length;
}
