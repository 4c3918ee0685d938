/*
 * Contract that a dislike dialog's host implements: it is told the actions the user takes and
 * supplies extra log fields, report and dislike parameters and ad magic data.
 */
package com.ss.android.article.dislike;

import android.os.Bundle;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.dislike.model.DislikeParamsModel;
import com.ss.android.article.dislike.model.DislikeReportAction;
import com.ss.android.article.dislike.model.DislikeViewItemBean;
import com.ss.android.article.dislike.model.ReportParamsModel;
import com.ss.android.article.dislike.model.ReturnValue;

import java.util.List;

import org.json.JSONObject;

public interface IDislikeResultCallback {

    // this func is for monitor what actions did user take
    void onDislikeResult(DislikeReportAction dislikeReportAction);

    ReturnValue onDialogChangePosition();

    boolean onDislikeItemClick(DislikeViewItemBean dislikeViewItemBean);

    boolean onPreDislikeClick(DislikeReportAction dislikeClickAction);

    /**
     * 各样式获取需要上传的参数
     *
     * @param eventType 事件类型，见 DislikeEventHelper 中的 EVENT_* 常量
     */
    Bundle getDislikeExtraEvent(int eventType);

    ReportParamsModel getReportParams();

    DislikeParamsModel getDislikeParams(List<FilterWord> originalFilterWordList);

    /**
     * 服务端下发广告魔法字段
     */
    JSONObject getAdMagicData();
}
