/*
 * Reads a RichContent's links and joins values taken from each link's extension string into
 * comma-separated lists. One list holds mentioned user ids from any link; the other holds topic
 * ids or names from links of type 2. Both generators share extractValueFromLinkExtension, which
 * parses the extension as '&'-separated entries.
 */
package com.bytedance.article.common.utils;

import com.bytedance.article.common.ui.richtext.model.Link;
import com.bytedance.article.common.ui.richtext.model.RichContent;
import com.bytedance.common.utility.StringUtils;

public class CommentRichSpanUtil {

    /**
     * Links whose extension is empty or has no non-empty user_id are skipped without adding a
     * comma, so extensions "user_id=1", "" and "user_id=2" give "1,2". Null or link-less content
     * gives "".
     */
    public static String generateMentionUser(RichContent content) {
        if (content == null || content.isLinkEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Link link : content.links) {
            if (!StringUtils.isEmpty(link.extension)) {
                String userId = extractValueFromLinkExtension("user_id", link.extension);
                if (StringUtils.isEmpty(userId)) {
                    continue;
                }
                if (first) {
                    first = false;
                } else {
                    builder.append(",");
                }
                builder.append(userId);
            }
        }
        return builder.toString();
    }


    public static String generateMentionConcernIdOrName(RichContent content, boolean isId) {
        if (content == null || content.isLinkEmpty()) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (Link link : content.links) {
            if (link.type != 2) {
                continue;
            }
            String topic = null;
            if (!StringUtils.isEmpty(link.extension)) {
                topic = extractValueFromLinkExtension(isId ? "topic_id" : "topic_name", link.extension);
            }
            // For names only, a missing topic_name falls back first to the link's text and then to
            // its displayed text. Ids get no fallback, so a link without topic_id is dropped.
            if (!isId && StringUtils.isEmpty(topic)) {
                topic = link.text;
            }
            if (!isId && StringUtils.isEmpty(topic)) {
                topic = link.showedText.toString();
            }
            if (StringUtils.isEmpty(topic)) {
                continue;
            }

            if (first) {
                first = false;
            } else {
                builder.append(",");
            }
            builder.append(topic);
        }
        return builder.toString();
    }

    public static String extractValueFromLinkExtension(String key, String extension) {
        if (StringUtils.isEmpty(key) || StringUtils.isEmpty(extension)) {
            return null;
        }
        String[] tmp = extension.split("&");
        if (tmp == null || tmp.length <= 0) {
            return null;
        }
        for (String t : tmp) {
            if (StringUtils.isEmpty(t)) {
                continue;
            }
            // The value starts one character past the key, skipping the separator: for
            // "user_id=42&x=1" and key "user_id" this returns "42". An entry with nothing after
            // the separator is passed over.
            if (t.startsWith(key) && t.length() > key.length() + 1) {
                return t.substring(key.length() + 1);
            }
        }
        return null;
    }
}
