/*
 * Gatekeeper run before a dislike dialog is shown: it rejects the call when the activity, anchor
 * view or required listeners are unusable, and sends the rejected inputs to DislikeEventMonitor.
 */
package com.ss.android.article.dislike;

import android.app.Activity;
import android.view.View;

import com.bytedance.article.common.model.feed.FilterWord;
import com.bytedance.article.common.pinterface.feed.IDislikeDialog;

import java.util.List;

public class DislikeCheckHelper {
    public static boolean checkDialogShow(Activity activity, View view, List<FilterWord> filterWordList, long eventId,
                                          IDislikeDialog.WindowFocusChangeListener focusChangeListener,
                                          IDislikeResultCallback dislikeResultCallback, String category, boolean fromFeed) {
        // Only these five conditions block the dialog; a null filterWordList or category still
        // passes and returns true.
        if (activity == null || activity.isFinishing() || view == null || focusChangeListener == null || dislikeResultCallback == null) {
            DislikeEventMonitor.monitorFeedDislikeError(activity, view, filterWordList, eventId, dislikeResultCallback, category, fromFeed);
            return false;
        }
        return true;
    }
}
