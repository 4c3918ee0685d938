/*
 * Common server reply fields, errno and message, filled either by hand from JSON through
 * parseResponse or by Gson under the annotated names.
 */
package com.bytedance.components.comment.network.action;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class CommentBaseResponse {

    public static final String KEY_MESSAGE = "message";

    public static final String STATUS_SUCCESS = "success";

    public static final String KEY_DATA = "data";

    public static final String STATUS_ERROR = "error";

    @SerializedName("message")
    protected String mMessage;

    @SerializedName("errno")
    protected int mErrorCode = -1;

    public boolean isSuccess() {
        // Success means message "success" or errno 0. errno starts at -1, but parseResponse reads
        // a missing errno as 0, so a parsed reply without errno counts as success, while one never
        // parsed stays at -1 and fails.
        if (STATUS_SUCCESS.equals(mMessage)) {
            return true;
        }
        return mErrorCode == 0;
    }

    public void parseResponse(JSONObject obj) {
        if (obj == null)
            return;
        mErrorCode = obj.optInt("errno", 0);
        mMessage = obj.optString(KEY_MESSAGE);
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
