// Stand-in for the comment SDK's publish error alert (schema, title and text of the server's err_alert).
package com.bytedance.components.comment.network.publish;

public class CommentPublishErrorMsg {
    public String err_schema;
    public String err_title;
    public String err_content;
}
