// Stand-in for the comment SDK's rich-span data of a comment input (links, mentions as JSON text).
package com.bytedance.components.comment.network.publish;

public class CommentRichSpanRelated {
    public String text_rich_span;
    public String mention_user;
    public String mention_concern;
}
