// Stand-in for the rich-text SDK's link span: where a span of rich text points, its kind, the range
// of text it covers and the large images an image link opens; once shown (ContentRichSpanUtils), the
// text and place it shows with.
package com.bytedance.article.common.ui.richtext.model;

import com.ss.android.image.Image;

import java.util.List;

public class Link {
    public static final int TYPE_AT = 1;
    public static final int TYPE_TOPIC = 2;

    public int type;
    public String link;
    public List<Image> largeImageList;
    public int start;
    public int length;
    /** Bit 1 hides the link unless all are shown; bit 2 shows text in place of the range. */
    public int flag;
    public String text;
    public String extension;
    public CharSequence showedText;
    public String originText;
    public int showedStart;

    /** Where the link shows; a link not shown yet shows at its own start. */
    public int getShowedStart() {
        return showedText == null ? start : showedStart;
    }

    public int getShowedLength() {
        return showedText == null ? length : showedText.length();
    }

    public boolean shouldShow() {
        return (flag & 1) == 0;
    }

    /** The event name of the link's kind: "at_function" for a mention, "hashtag" for a topic, else "". */
    public String getLinkTypeString() {
        if (type == TYPE_AT) {
            return "at_function";
        }
        if (type == TYPE_TOPIC) {
            return "hashtag";
        }
        return "";
    }
}
