/*
 * Parses, inspects, strips and builds the JSON rich span that sits beside a comment's plain text.
 * The span holds a list of links and an image map, and each link marks a range of the text by
 * start and length and has a type. The reading methods parse through CommentGson into RichContent
 * and treat a parse failure as no content. generateContentRichSpan joins several RichItems into
 * one text and adds a //@name: link for each item that has a user. It shifts each item's own links
 * by the length of the text already built, using adjustRichContentByOffset, so every range stays
 * aligned with the joined string.
 */
package com.bytedance.components.comment.util.richcontent;

import android.support.annotation.Keep;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.bytedance.components.comment.model.basemodel.CommentItem;
import com.bytedance.components.comment.model.basemodel.CommentReferenceItem;
import com.bytedance.components.comment.model.basemodel.CommentUser;
import com.bytedance.components.comment.model.basemodel.ReplyItem;
import com.bytedance.components.comment.model.basemodel.UpdateItem;
import com.bytedance.components.comment.util.CommentGson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.ss.android.image.Image;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RichContentTypeUtil {

    /**
     * Values compared against Link.type; 4 is not defined here, so a link of type 4 matches none
     * of these constants.
     */
    public static final int TYPE_AT = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_EXTERNAL_LINK = 3;
    public static final int TYPE_IMAGE = 5;
    public static final int TYPE_LITTLE_APP = 6;
    public static final int TYPE_LITTLE_GAME = 7;
    public static final String PROFILE_SCHEMA_PREFIX = "sslocal://profile?uid=";

    /**
     * Returns true only when the span parses and holds at least one link whose type equals
     * linkTypeToTarget; unparsable input gives false rather than an exception.
     */
    public static boolean isWithType(String text, int linkTypeToTarget) {
        RichContent richContent;
        try {
            richContent = CommentGson.fromJson(text, RichContent.class);
        } catch (Exception e) {
            e.printStackTrace();
            richContent = null;
        }
        return richContent != null && richContent.getLinkCountOfType(linkTypeToTarget) > 0;
    }

    /**
     * True as soon as any entry of image_list reports itself as a GIF; a parse failure or a
     * missing map gives false.
     */
    public static boolean isWithGif(String contentRichSpan) {
        RichContent richContent;
        try {
            richContent = CommentGson.fromJson(contentRichSpan, RichContent.class);
        } catch (Exception e) {
            e.printStackTrace();
            richContent = null;
        }
        if (richContent != null && richContent.richImages != null) {
            for (Image image : richContent.richImages.values()) {
                if (image.isGif()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 移除富文本中的图片信息（image_list 以及图片类型的 link）
     */
    public static String tryRemoveLastImageRichSpan(String contentRichSpan) {
        // Empty or unparsable input comes back unchanged, so callers can pass any stored span.
        if (TextUtils.isEmpty(contentRichSpan)) {
            return contentRichSpan;
        }
        RichContent richContent = null;
        try {
            richContent = CommentGson.fromJson(contentRichSpan, RichContent.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (richContent == null) {
            return contentRichSpan;
        }
        // Every image is dropped, both the whole image_list map and every link of type TYPE_IMAGE,
        // not only the last one.
        boolean changed = false;
        if (richContent.richImages != null && !richContent.richImages.isEmpty()) {
            richContent.richImages.clear();
            changed = true;
        }
        if (richContent.links != null && !richContent.links.isEmpty()) {
            Iterator<Link> iterator = richContent.links.iterator();
            while (iterator.hasNext()) {
                int type = iterator.next().type;
                if (type == RichContentTypeUtil.TYPE_IMAGE) {
                    iterator.remove();
                    changed = true;
                }
            }
        }
        // Re-serialising only on change keeps the caller's original string untouched when there
        // were no images.
        if (changed) {
            return CommentGson.toJson(richContent);
        }
        return contentRichSpan;
    }

    public static Pair<String, String> generateContentRichSpan(List<RichItem> richItems) {
        if (richItems == null) {
            richItems = new ArrayList<>();
        }
        StringBuilder content = new StringBuilder();
        RichContent richContent = new RichContent();
        try {
            for (RichItem richItem : richItems) {
                if (richItem.commentUser != null) {
                    // save replyTo
                    content.append("//");
                    Link link = new Link();
                    // The start is taken after "//" is appended, so in the example it is 2 and the
                    // range covers "@Bob" only.
                    link.start = content.length();
                    link.text = "@" + richItem.commentUser.name;
                    link.length = link.text.length();
                    link.link = PROFILE_SCHEMA_PREFIX + richItem.commentUser.userId;
                    richContent.links.add(link);
                    content.append(link.text);
                    content.append(":");
                }
                RichContent currentRichContent = parseFromJsonStr(richItem.contentRichSpan);
                // The item's links are shifted by the current text length before its content is
                // appended. In the example that length is 7 ("//@Bob:"), so a link at 0 in "hi"
                // moves to 7.
                adjustRichContentByOffset(currentRichContent, content.length());
                richContent.links.addAll(currentRichContent.links);
                content.append(richItem.content);
            }
        } catch (Exception e) {
            // An exception stops the loop, but the text and links gathered so far are still
            // returned.
            e.printStackTrace();
        }
        String richSpanStr = new GsonBuilder().disableHtmlEscaping().create().toJson(richContent);
        return new Pair<>(content.toString(), richSpanStr);
    }

    public static class RichItem {
        public String content;
        public String contentRichSpan;
        public CommentUser commentUser;

        public RichItem(String content, String contentRichSpan) {
            this.content = content;
            this.contentRichSpan = contentRichSpan;
            ensure();
        }

        public RichItem(CommentItem item) {
            content = item.content;
            contentRichSpan = item.contentRichSpan;
            commentUser = item.getCommentUser();
            ensure();
        }

        public RichItem(UpdateItem item) {
            content = item.content;
            contentRichSpan = item.contentRichSpan;
            commentUser = item.user;
            ensure();
        }

        public RichItem(ReplyItem item) {
            content = item.content;
            contentRichSpan = item.contentRichSpan;
            commentUser = item.user;
            ensure();
        }

        /**
         * A reference item carries only the id and name, so a CommentUser is built from them.
         */
        public RichItem(CommentReferenceItem item) {
            content = item.content;
            contentRichSpan = item.contentRichSpan;
            commentUser = new CommentUser();
            commentUser.userId = item.userId;
            commentUser.name = item.userName;
            ensure();
        }

        private void ensure() {
            if (content == null) {
                content = "";
            }
            if (contentRichSpan == null) {
                contentRichSpan = "";
            }
        }

    }

    /**
     * Moves every link's start by offset and leaves lengths alone; a null content or an empty or
     * null link list is ignored.
     */
    public static void adjustRichContentByOffset(RichContent richContent, int offset) {
        if (richContent == null) {
            return;
        }
        if (richContent.links != null && richContent.links.size() > 0) {
            Iterator<Link> iterator = richContent.links.iterator();
            while (iterator.hasNext()) {
                Link link = iterator.next();
                link.start = link.start + offset;
            }
        }
    }

    /**
     * Never returns null: a failed or null parse yields an empty RichContent, so callers can read
     * links directly.
     */
    public static RichContent parseFromJsonStr(String contentRichSpan) {
        RichContent richContent;
        try {
            richContent = CommentGson.fromJson(contentRichSpan, RichContent.class);
        } catch (Exception e) {
            e.printStackTrace();
            richContent = null;
        }
        if (richContent == null) {
            richContent = new RichContent();
        }
        return richContent;
    }

    /**
     * The Gson model of a rich span. The field defaults are non-null, but JSON that sets a key to
     * null can leave a field null, which is why readers check.
     */
    public static class RichContent {

        @SerializedName("links")
        public List<Link> links = new ArrayList<>();

        /**
         * Keyed by a string id; image_list is the JSON key.
         */
        @SerializedName("image_list")
        public Map<String, Image> richImages = new HashMap<>();

        public int getLinkCountOfType(int type) {
            if (links == null) {
                return 0;
            }
            int total = 0;
            for (Link link : links) {
                if (link.type == type) {
                    total++;
                }
            }
            return total;
        }

    }

    @Keep
    public static class Link {
        /**
         * Character offset into the plain text; with length it gives the range this link covers.
         */
        public int start;
        public int flag;
        public int type;
        public List<ImageInLink> image;
        public int length;
        public String text;
        public String link;
        public long id;
    }

    /**
     * Type codes for an image; isGif checks only for TYPE_GIF.
     */
    public static class ImageInRichContent {
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_JPEG = 1;
        public static final int TYPE_GIF = 2;
        public static final int TYPE_BMP = 3;
        public static final int TYPE_PNG = 4;

        public int type;

        public boolean isGif() {
            return this.type == TYPE_GIF;
        }
    }


    /**
     * Per-image fields of a link, read from the JSON under the keys u, w, h and f.
     */
    @Keep
    class ImageInLink{
        public String u = "";
        public int w = 0;
        public int h = 0;
        public String f = "";
    }
}
