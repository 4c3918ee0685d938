/*
 * Holds one related question-and-answer entry read from JSON: ids, counts kept as strings, the
 * title, answerer details, open URLs and a log_pb object. isValid decides whether the entry can be
 * shown, based on its ids and texts. mReadTimestamp is not set here.
 */
package com.bytedance.article.common.model.detail;

import com.bytedance.common.utility.StringUtils;

import org.json.JSONObject;

public class RelatedQaItem {
    public String answerAbstract;
    public long answerId;
    public String answerOpenUrl;
    public String answerUserAvatarUrl;
    public long answerUserId;
    public String answerUserName;
    public JSONObject mLogPbJsonObj;
    public long mReadTimestamp;
    public long questionId;
    public String questionOpenUrl;
    public String readCount;
    public String replayCount;
    public String title;

    public void extractFields(JSONObject json) {
        // A null JSON object leaves every field at its previous value.
        boolean isNull = false;
        if (json == null) {
            isNull = true;
        }
        if (!isNull) {
            this.answerId = json.optLong("answer_id");
            this.questionId = json.optLong("question_id");
            // Counts stay as strings, exactly as delivered; "reply_count" is stored in
            // replayCount.
            this.readCount = json.optString("read_count");
            this.replayCount = json.optString("reply_count");
            this.title = json.optString("title");
            this.answerUserId = json.optLong("answer_user_id");
            this.answerUserName = json.optString("answer_user_name");
            this.answerAbstract = json.optString("answer_abstract");
            this.answerOpenUrl = json.optString("answer_open_url");
            this.questionOpenUrl = json.optString("question_open_url");
            this.answerUserAvatarUrl = json.optString("answer_user_profile_image_url");
            try {
                // optString gives "" when log_pb is missing, and new JSONObject("") throws; the
                // catch then keeps the previous value, which is null on a fresh object.
                this.mLogPbJsonObj = new JSONObject(json.optString("log_pb"));
            } catch (Exception ignored) {
            }
        }
    }

    public boolean isValid() {
        // Both ids must be positive and both texts non-empty. Example: answerId 5 with questionId
        // 0 is invalid.
        return this.answerId > 0 && this.questionId > 0 && !StringUtils.isEmpty(this.title) && !StringUtils.isEmpty(this.answerAbstract);
    }
}
