/*
 * Converts a pb interactive question into an entity. Ids, type, content, resource and open URLs,
 * and placement are copied, and the two timings are scaled by 1000. Each pb icon becomes an
 * ImageUrl and each pb option becomes an Option.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoCommon;
import com.alvabex.storage.database.DBData;

@DBData
public class Question {
    public long questionId;
    public int questionType;
    public long parentQuestionId;
    /**
     * Holds the pb value multiplied by 1000 and truncated; showTime below is stored the same way.
     */
    public long showDuration;
    public long showTime;

    public String content;
    /**
     * Built from the pb iconList field.
     */
    public ImageUrl[] imageUrlList;
    public String resourceUrl;

    public int verticalPosition;
    public int horizontalPosition;
    public int horizontalPercent;

    public String openUrl;
    public Option[] optionList;
    public int postActionType;

    /**
     * Never set by parseFromPb, so it keeps its value across parses.
     */
    public boolean shouldHide;

    public void parseFromPb(LvideoCommon.Question question) {
        if (question == null) {
            return;
        }

        this.questionId = question.questionId;
        this.questionType = question.questionType;
        this.parentQuestionId = question.parentQuestionId;
        // Both timings are multiplied by 1000.0 and truncated toward zero by the cast: 2.5 becomes
        // 2500, and 1.9999 becomes 1999.
        this.showDuration = (long) (question.showDuration * 1000.0);
        this.showTime = (long) (question.showTime * 1000.0);

        this.content = question.content;

        // A null array leaves the field unchanged; otherwise there is one new entity per pb slot,
        // in order, and optionList is built the same way.
        if (question.iconList != null) {
            this.imageUrlList = new ImageUrl[question.iconList.length];
            for (int i = 0; i < question.iconList.length; i++) {
                ImageUrl imageUrl = new ImageUrl();
                imageUrl.parseFromPb(question.iconList[i]);
                this.imageUrlList[i] = imageUrl;
            }
        }

        this.resourceUrl = question.resourceUrl;
        this.verticalPosition = question.verticalPosition;
        this.horizontalPosition = question.horizontalPosition;
        this.horizontalPercent = question.horizontalPercent;
        this.openUrl = question.openUrl;

        if (question.optionList != null) {
            this.optionList = new Option[question.optionList.length];
            for (int i = 0; i < question.optionList.length; i ++) {
                Option option = new Option();
                option.parseFromPb(question.optionList[i]);
                this.optionList[i] = option;
            }
        }

        this.postActionType = question.postActionType;

    }
}
