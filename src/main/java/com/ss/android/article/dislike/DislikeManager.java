/*
 * Single shared entry point for showing dislike dialogs and for the app-level settings they read.
 * Callers install an IDislikeConfig, which supplies the debug flag, app context and report option
 * settings; until then those read as false or null. Each show method first dismisses the dialog
 * still showing from the previous call, picks a builder (feed or ad), wraps it in a
 * CommonDislikeDialog with the result callback, remembers it through a weak reference and shows
 * it, then notifies the VdsAgent library. getCurrDialog and dismiss work on that remembered
 * dialog.
 */
package com.ss.android.article.dislike;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.bytedance.article.common.model.feed.FilterWord;
import com.growingio.android.sdk.agent.VdsAgent;
import com.ss.android.article.base.feature.report.model.ReportItem;
import com.ss.android.article.base.ui.SSDialog;
import com.ss.android.article.dislike.builder.ADDefaultDislikeBuilder;
import com.ss.android.article.dislike.builder.FeedDefaultBuilder;
import com.ss.android.article.dislike.ui.CommonDislikeDialog;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class DislikeManager {
    /**
     * Created on the first inst() call and returned by every later call.
     */
    private static DislikeManager mInstance;
    private IDislikeConfig mConfig;
    /**
     * Plain flag set and read through setNewTextStyle and getNewTextStyle; nothing in this class
     * acts on it.
     */
    private boolean mIsNewTextStyle;

    /**
     * Weak, so this reference alone does not keep a dialog alive; once it is collected,
     * getCurrDialog returns null and dismiss does nothing. Package-private, so other classes in
     * this package can read or replace it.
     */
    WeakReference<SSDialog> mLastDialogRef;

    public static DislikeManager inst() {
        if (mInstance == null) {
            synchronized (DislikeManager.class) {
                if (mInstance == null) {
                    mInstance = new DislikeManager();
                }
            }
        }
        return mInstance;
    }

    public void setDislikeConfig(IDislikeConfig config) {
        mConfig = config;
    }

    public void setNewTextStyle(boolean newTextStyle) {
        mIsNewTextStyle = newTextStyle;
    }

    public boolean getNewTextStyle() {
        return mIsNewTextStyle;
    }

    /**
     * False until a config is set; DislikeEventMonitor uses this to decide whether to show its
     * debug toast.
     */
    public boolean isDebugMode() {
        return mConfig != null && mConfig.isDebugMode();
    }

    public Context getAppContext() {
        return mConfig != null ? mConfig.getAppContext() : null;
    }

    /**
     * 获取当前展示的Dislike弹窗
     */
    @Nullable
    public SSDialog getCurrDialog() {
        // Returns the last dialog shown even after it was dismissed, as long as it has not been
        // collected; check isShowing if that matters.
        return mLastDialogRef != null ? mLastDialogRef.get() : null;
    }

    /**
     * 外部消失dislike弹窗
     */
    public void dismiss() {
        // Only a dialog that is still showing is dismissed; the reference itself is kept.
        if (mLastDialogRef != null) {
            SSDialog dislikeDialog = mLastDialogRef.get();
            if (dislikeDialog != null && dislikeDialog.isShowing()) {
                dislikeDialog.dismiss();
            }
        }
    }

    /**
     * Convenience form that passes isFromGroupSource false.
     */
    public void showFeedDislike(Activity activity, View anchorView, String categoryName, long groupId,
                                List<FilterWord> originalFilterWordList, @Nullable List<ReportItem> reportItemList,
                                String logExtra, boolean isShort, boolean isRt, IDislikeResultCallback moreData) {
        showFeedDislike(activity, anchorView, categoryName, groupId, originalFilterWordList, reportItemList, logExtra, isShort, isRt, false, moreData);
    }

    public void showFeedDislike(Activity activity, View anchorView, String categoryName, long groupId, List<FilterWord> originalFilterWordList,
                                @Nullable List<ReportItem> reportItemList, String logExtraJsonStr, boolean isShort, boolean isRt,
                                boolean isFromGroupSource, IDislikeResultCallback moreData) {
        // Only one dislike dialog stays on screen: the previous one is closed before the new one
        // is built.
        if (mLastDialogRef != null) {
            SSDialog dislikeDialog = mLastDialogRef.get();
            if (dislikeDialog != null && dislikeDialog.isShowing()) {
                dislikeDialog.dismiss();
            }
        }

        // The request's inputs go to the monitor on each call, with fromFeed fixed to true.
        DislikeEventMonitor.monitorFeedDislikeError(activity, anchorView, originalFilterWordList, groupId, moreData, categoryName, true);

        FeedDefaultBuilder defaultBuilder = new FeedDefaultBuilder(activity, originalFilterWordList, reportItemList, isShort, isRt, isFromGroupSource);
        CommonDislikeDialog dialog = new CommonDislikeDialog(activity, anchorView, defaultBuilder, categoryName, logExtraJsonStr, null, true);
        dialog.setDislikeResultCallback(moreData);
        // The reference is stored before show(), so getCurrDialog already returns this dialog
        // while it is being shown.
        mLastDialogRef = new WeakReference<>(dialog);
        dialog.show();
        // GrowingIO 埋点：按实际类型上报弹窗展示
        boolean handled = false;
        // Checks run in the order Dialog, Toast, TimePickerDialog, PopupMenu; the handled flag
        // stops at the first class VdsAgent reports as matching, so at most one notify call is
        // made.
        if (VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }


    /**
     * 展示广告列表页dislike
     */
    public void showFeedAdDislike(Activity activity, View anchorView, String categoryName, String logExtra, long eventId, List<FilterWord> originalFilterWordList,
                                  @Nullable List<ReportItem> reportItemList, String adId, String creativeId, String convertId, IDislikeResultCallback moreData) {
        // List-page ad dislike: passes isFromFeed true.
        showAdDislike(activity, anchorView, categoryName, logExtra, eventId, originalFilterWordList,
                reportItemList, adId, creativeId, convertId, moreData, true);
    }

    /**
     * 展示广告详情页dislike
     */
    public void showDetailAdDislike(Activity activity, View anchorView, String categoryName, String logExtra, long eventId, List<FilterWord> originalFilterWordList,
                                    @Nullable List<ReportItem> reportItemList, String adId, String creaId, String logExtra2, IDislikeResultCallback moreData) {
        // Detail-page ad dislike: passes isFromFeed false, and creaId and logExtra2 fill the
        // creativeId and convertId slots.
        showAdDislike(activity, anchorView, categoryName, logExtra, eventId, originalFilterWordList, reportItemList,
                adId, creaId, logExtra2, moreData, false);
    }

    /**
     * 展示广告dislike
     *
     * @param isFromFeed 是否来自列表页
     */
    public void showAdDislike(Activity activity, View anchorView, String categoryName, String logExtra, long eventId, List<FilterWord> originalFilterWordList,
                              @Nullable List<ReportItem> reportItemList, String adId, String creativeId, String convertId, IDislikeResultCallback dislikeResultCallback, boolean isFromFeed) {
        if (mLastDialogRef != null) {
            SSDialog dislikeDialog = mLastDialogRef.get();
            if (dislikeDialog != null && dislikeDialog.isShowing()) {
                dislikeDialog.dismiss();
            }
        }

        // The monitor receives eventId as its id and isFromFeed as fromFeed.
        DislikeEventMonitor.monitorFeedDislikeError(activity, anchorView, originalFilterWordList, eventId, dislikeResultCallback, categoryName, isFromFeed);
        ADDefaultDislikeBuilder defaultBuilder = new ADDefaultDislikeBuilder(activity, originalFilterWordList, reportItemList, false);
        // The ad ids and result callback are set on the builder before the dialog is created with
        // it; the callback is also set on the dialog itself.
        defaultBuilder.withAdData(adId, creativeId, convertId, dislikeResultCallback);
        // isFromFeed is passed through as the dialog's last argument, which the feed path sets to
        // true.
        CommonDislikeDialog customDialog = new CommonDislikeDialog(activity, anchorView, defaultBuilder, categoryName, logExtra, null, isFromFeed);
        customDialog.setDislikeResultCallback(dislikeResultCallback);
        mLastDialogRef = new WeakReference<>(customDialog);
        customDialog.show();
        // GrowingIO 埋点：按实际类型上报弹窗展示
        boolean handled = false;
        // Same single-notify chain as in showFeedDislike.
        if (VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) customDialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) customDialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) customDialog);
            handled = true;
        }
        if (!handled && VdsAgent.isRightClass("com/ss/android/article/dislike/ui/CommonDislikeDialog", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) customDialog);
        }
    }

    @Nullable
    public JSONObject getReportConfigSetting() {
        // Null when no config is installed; otherwise whatever the config returns.
        if (mConfig != null) {
            return mConfig.getReportOptionSetting();
        }
        return null;
    }

    /**
     * Mutable value holder; firstShow starts true, fit and top false and yOffset 0. Nothing in
     * this class reads or writes it.
     */
    public static class State {
        public boolean firstShow = true;
        public boolean fit;
        public boolean top;
        public int yOffset;
    }
}
