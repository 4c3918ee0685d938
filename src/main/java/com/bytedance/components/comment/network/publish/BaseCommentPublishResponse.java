/*
 * Parses the shared part of a publish reply, deciding success by the message string. A failed
 * reply keeps the bind-mobile flag, the description and an optional alert. A successful reply
 * passes its data object to the subclass's parseModelData. getErrorMessage and getStatus turn the
 * failure fields into text.
 */
package com.bytedance.components.comment.network.publish;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.bytedance.components.comment.network.action.CommentBaseResponse;

import org.json.JSONObject;

@Keep
public abstract class BaseCommentPublishResponse extends CommentBaseResponse {
    /**
     * Stays -1 until a failed reply with a data object sets it; there, a missing bind_mobile reads
     * as 0.
     */
    public int mErrorBindMobile = -1;
    public String mErrorDescription = "";
    public long mTaskId;
    public CommentPublishErrorMsg mPublishErrorMsg = null;

    @Override
    public void parseResponse(JSONObject jsonObject) {
        super.parseResponse(jsonObject);
        JSONObject dataObj = jsonObject.optJSONObject("data");
        // Failure fields are read only when data is present, and err_alert is read from the top
        // level, not from data.
        if (!isSuccess()) {
            if (dataObj != null) {
                mErrorBindMobile = dataObj.optInt("bind_mobile");
                mErrorDescription = dataObj.optString("description");

                JSONObject errAlert = jsonObject.optJSONObject("err_alert");
                if (errAlert != null) {
                    mPublishErrorMsg = new CommentPublishErrorMsg();
                    mPublishErrorMsg.err_schema = errAlert.optString("err_schema");
                    mPublishErrorMsg.err_title = errAlert.optString("err_title");
                    mPublishErrorMsg.err_content = errAlert.optString("err_content");
                }
            }
        } else {
            // dataObj may be null here, so subclasses check it.
            parseModelData(dataObj);
        }
    }

    @Override
    public boolean isSuccess() {
        return "success".equals(this.mMessage);
    }

    /**
     * Returns, in order of preference, the alert content, the description, then the base message;
     * e.g. an empty err_content with description "x" returns "x".
     */
    public String getErrorMessage() {

        if (mPublishErrorMsg != null && !TextUtils.isEmpty(mPublishErrorMsg.err_content)) {
            return mPublishErrorMsg.err_content;
        } else if (!TextUtils.isEmpty(mErrorDescription)) {
            return mErrorDescription;
        } else {
            return getMessage();
        }
    }

    public String getStatus() {
        if (isSuccess()) {
            return "success";
        }

        String status = getErrorMessage();
        // Failure text is cut to its first 20 characters, so a 30-character message returns only
        // 20.
        if (status != null && status.length() > 20) {
            status = status.substring(0, 20);
        }
        return status;
    }

    // Overridable method to parse data
    protected abstract void parseModelData(JSONObject dataObj);
}
