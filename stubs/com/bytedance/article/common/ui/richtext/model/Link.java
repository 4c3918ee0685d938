// Stand-in for the rich-text SDK's link span: where a span of rich text points, its kind, the range
// of text it covers and the large images an image link opens.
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

    public int getShowedStart() {
        return start;
    }

    public int getShowedLength() {
        return length;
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
