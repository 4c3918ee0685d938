/*
 * Receives raw server JSON for publish results; ReplyPublishThread adds the comment id as a
 * string.
 */
package com.bytedance.components.comment.network.publish.callback;

import org.json.JSONObject;

public interface IJsPublishCallback  {
    void onJsReplyPublishResult(JSONObject result, String id);
    void onJSCommentPublishResult(JSONObject result);
}
