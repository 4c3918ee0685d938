/*
 * Builds and sends a "stay_page" analytics event for the origin page. fillOriginPageStayPageParams
 * must run first: it copies the group id, category, entry source and log_pb from the activity's
 * bury bundle into a stored Bundle. onOriginPageStayPage later adds four durations to that same
 * Bundle and hands it to the app log manager. If the group id is not positive, no Bundle is
 * created and later reports do nothing.
 */
package com.bytedance.components.comment.buryhelper.staypagetime;

import android.os.Bundle;

import com.bytedance.components.comment.buryhelper.CommentBuryBundle;
import com.bytedance.components.comment.buryhelper.FragmentActivityRef;
import com.bytedance.components.comment.service.applog.CommentAppLogManager;

public class CommentStayPageEventHelper {
    /**
     * Null until a positive group id is found; the Bundle is reused, so each report overwrites the
     * four time keys.
     */
    private Bundle mStayPageParamsBundle;

    /**
     * Collects the common stay_page params of the origin page from the bury bundle.
     */
    public void fillOriginPageStayPageParams(FragmentActivityRef activity) {
        CommentBuryBundle commentBuryBundle = CommentBuryBundle.get(activity);
        long groupId = commentBuryBundle.getLongValue("group_id",0);

        if(groupId <= 0){  // 安全性判断
            return;
        }
        mStayPageParamsBundle = new Bundle();
        mStayPageParamsBundle.putLong("group_id", groupId);
        mStayPageParamsBundle.putString("category_name", commentBuryBundle.getStringValue("category_name"));
        mStayPageParamsBundle.putString("enter_from", commentBuryBundle.getStringValue("enter_from"));
        mStayPageParamsBundle.putString("log_pb", commentBuryBundle.getStringValue("log_pb"));
    }


    public void onOriginPageStayPage( long stayCommentTime, long stayCommentDetailTime, long stayGroupTime, long stayDurationTime) {
        if(mStayPageParamsBundle == null){
            return;
        }
        // The report is skipped only when every duration is zero or negative, so (0, 0, 0, 1200)
        // is still sent.
        if(stayCommentTime <= 0 && stayGroupTime <= 0 && stayCommentDetailTime <= 0 && stayDurationTime <=0){
            return;
        }
        mStayPageParamsBundle.putLong("stay_comment_time",stayCommentTime);
        // Keys do not follow the parameter order: group time goes under stay_time and comment
        // detail time under stay_comment_group_time.
        mStayPageParamsBundle.putLong("stay_time", stayGroupTime);
        mStayPageParamsBundle.putLong("stay_comment_group_time", stayCommentDetailTime);
        mStayPageParamsBundle.putLong("stay_comment_rear_time", stayDurationTime);

        CommentAppLogManager.instance().onEventV3Bundle("stay_page", mStayPageParamsBundle);
    }


}
