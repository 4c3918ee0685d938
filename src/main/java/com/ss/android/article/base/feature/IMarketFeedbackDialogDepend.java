/*
 * Repeats the market feedback dialog method from its parent service and adds two setters, one for
 * debug mode and one for a video-controller flag.
 */
package com.ss.android.article.base.feature;

import android.app.Activity;

import com.bytedance.article.common.ui.IMarketFeedbackDialogService;

public interface IMarketFeedbackDialogDepend extends IMarketFeedbackDialogService {
    @Override
    void tryShowMarketFeedbackDialog(Activity context, int enterAction);

    void setDebugMode(boolean debugMode);

    void setVideoController(boolean isVideoController);
}
