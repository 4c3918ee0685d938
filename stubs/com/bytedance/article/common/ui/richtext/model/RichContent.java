// Stand-in for the rich-text SDK's parsed rich content: the link spans and icon images of a text;
// SpanDealerFactory turns each annotated list into spans.
package com.bytedance.article.common.ui.richtext.model;

import com.bytedance.article.common.ui.richtext.spandealer.LinkSpanDealer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RichContent {
    @SpanAnnotation(parserType = LinkSpanDealer.class)
    public List<Link> links = new ArrayList<>();
    public List<Image> iconImages = new ArrayList<>();

    public boolean isLinkEmpty() {
        return links == null || links.isEmpty();
    }

    /** Orders the links by their start in the text. */
    public void sort() {
        if (links != null) {
            Collections.sort(links, (a, b) -> Integer.compare(a.start, b.start));
        }
    }

    public boolean isEmpty() {
        return (links == null || links.isEmpty()) && (iconImages == null || iconImages.isEmpty());
    }
}
