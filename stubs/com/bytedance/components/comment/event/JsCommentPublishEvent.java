// Stand-in for the comment SDK's bus event telling web pages of a comment or reply published.
package com.bytedance.components.comment.event;

import org.json.JSONObject;

public class JsCommentPublishEvent {
    public int code;
    public JSONObject result;
    public String commentId;

    public JsCommentPublishEvent(int code, JSONObject result) {
        this.code = code;
        this.result = result;
    }
}
