/*
 * Converts an interactive-info response into the question list for one episode, building a
 * Question for each pb question and recording the episode id the caller supplies.
 */
package com.alvabex.longvideo.entity;

import com.alvabex.longvideo.entity.pb.LvideoApi;
import com.alvabex.storage.database.DBData;

@DBData
public class InteractiveInfo {
    public Question[] questionList;

    public long episodeId;

    public void parseFromPb(LvideoApi.InteractiveInfoResponse response, long episodeId) {
        if (response == null) {
            return;
        }

        // episodeId is stored only when the response has a question list, so a response without
        // one leaves it at 0 on a fresh instance.
        if (response.questionList != null) {
            this.episodeId = episodeId;
            this.questionList = new Question[response.questionList.length];
            for (int i = 0; i < response.questionList.length; i ++) {
                Question question = new Question();
                question.parseFromPb(response.questionList[i]);
                this.questionList[i] = question;
            }
        }
    }
}
