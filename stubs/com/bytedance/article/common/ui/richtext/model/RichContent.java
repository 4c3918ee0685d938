// Stand-in for the rich-text SDK's parsed rich content: the link spans and icon images of a text;
// SpanDealerFactory turns each annotated list into spans.
package com.bytedance.article.common.ui.richtext.model;

import com.bytedance.article.common.ui.richtext.spandealer.LinkSpanDealer;

import java.util.ArrayList;
import java.util.List;

public class RichContent {
    @SpanAnnotation(parserType = LinkSpanDealer.class)
    public List<Link> links = new ArrayList<>();
    public List<Image> iconImages = new ArrayList<>();

    public boolean isEmpty() {
        return (links == null || links.isEmpty()) && (iconImages == null || iconImages.isEmpty());
    }
}
