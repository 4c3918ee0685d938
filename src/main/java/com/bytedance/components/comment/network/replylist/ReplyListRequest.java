/*
 * Holds the paging state and query parameters for reply-list requests; next() advances the offset
 * and getParams turns the fields into query params.
 */
package com.bytedance.components.comment.network.replylist;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ReplyListRequest {
    public long commentId;
    public long msgId;
    public int count = 20;
    public int offset = 0;
    public boolean isLoading = false;
    public int error = -1;
    public String stickReplyIdStr;
    public String simpleStickReplyIdStr;

    /**
     * Does nothing while a load is in flight. Adds count to offset only after a successful load
     * (error 0), then resets error to -1; with count 20, the first call leaves offset 0, and the
     * call after that page succeeds gives 20.
     */
    public void next() {
        if (isLoading) {
            return;
        }
        if (0 == error) {
            offset += count;
        }
        error = -1;
    }

    public boolean isValidate() {
        return commentId > 0;
    }

    @NonNull
    public Map<String, String> getParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", commentId + "");
        params.put("offset", offset + "");
        params.put("count", count + "");
        if (msgId > 0) {
            params.put("msg_id", msgId + "");
        }
        if (!TextUtils.isEmpty(stickReplyIdStr)) {
            params.put("stick_reply_id", stickReplyIdStr);
        }
        if (!TextUtils.isEmpty(simpleStickReplyIdStr)) {
            params.put("simple_stick_reply_id", simpleStickReplyIdStr);
        }
        return params;
    }
}
