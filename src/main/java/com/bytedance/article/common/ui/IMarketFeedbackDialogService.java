/*
 * Contract for showing a market feedback dialog over an activity, tagged with which user action
 * triggered it.
 */
package com.bytedance.article.common.ui;

import android.app.Activity;

public interface IMarketFeedbackDialogService {

    int MARKET_FEEDBACK_DIALOG_SHOW_FROM_FAVORITE = 0;
    int MARKET_FEEDBACK_DIALOG_SHOW_FROM_DIG = 1;
    int MARKET_FEEDBACK_DIALOG_SHOW_FROM_SHARE = 2;

    void tryShowMarketFeedbackDialog(Activity activity, int from);
}
