/*
 * Handles a cell that the user closes by hand. It builds a weak-dislike action and lets the
 * callback veto it through onPreDislikeClick. If there is no veto, it sends the dislike built from
 * the callback's parameters and reports the result back. A DislikeCloseEvent is posted on the bus
 * in every case, even with a null callback or a veto.
 */
package com.ss.android.article.dislike.helper;

import android.content.Context;

import com.ss.android.article.dislike.IDislikeResultCallback;
import com.ss.android.article.dislike.event.DislikeCloseEvent;
import com.ss.android.article.dislike.model.DislikeParamsModel;
import com.ss.android.article.dislike.model.DislikeReportAction;
import com.ss.android.messagebus.BusProvider;

public class DislikeResultHelper {

    public static void onDislikeClose(Context context, IDislikeResultCallback dislikeResultCallback) {
        DislikeReportAction dislikeAction = new DislikeReportAction(DislikeReportAction.ACTION_WEAK_DISLIKE);
        // onPreDislikeClick returning true skips both the request and onDislikeResult.
        if (dislikeResultCallback != null && !dislikeResultCallback.onPreDislikeClick(dislikeAction)) {
            //获取dislike的拼接参数
            DislikeParamsModel dislikeParamsModel = dislikeResultCallback.getDislikeParams(null);
            if (dislikeParamsModel != null) {
                dislikeAction.dislikeParamsModel = dislikeParamsModel;
                DislikeReportHelper.dislike(context, dislikeAction.dislikeParamsModel);
            }
            // The result callback runs even when no params were returned and nothing was sent.
            dislikeResultCallback.onDislikeResult(dislikeAction);
        }
        BusProvider.post(new DislikeCloseEvent(dislikeResultCallback));
    }
}
