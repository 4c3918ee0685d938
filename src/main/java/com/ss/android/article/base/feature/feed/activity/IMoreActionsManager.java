/*
 * Contract for the "more actions" menu on a feed cell: showing and positioning its dialog, and
 * carrying out subscribe, report and follow actions. It also defines the integer codes for the
 * actions the menu can report.
 */
package com.ss.android.article.base.feature.feed.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.bytedance.android.ttdocker.article.Article;
import com.bytedance.android.ttdocker.cellref.CellRef;
import com.bytedance.article.common.pinterface.feed.IDislikeDialog;
import com.bytedance.article.common.pinterface.feed.IFeedActionDialog;
import com.ss.android.common.callback.SSCallback;

public interface IMoreActionsManager {
    /**
     * The callback and focus listener are supplied by the caller, so the implementation only has
     * to report results through them.
     */
    void showDialog(Activity context, final CellRef cellRef, SSCallback callback, IDislikeDialog.WindowFocusChangeListener windowFocusChangeListener);

    void adjustDialogPosition(Context context, IFeedActionDialog dislikeDialog, View moreActionIcon);

    void setActionArrowRightMargin(int rightMargin);

    void doSubScribe(long mediaId, boolean mSubscribe);

    void doReportUser(Context context, final CellRef cellRef);

    void doReportArticle(Context context, final CellRef cellRef);

    void doFollowEntity(final Context context, final Article mArticle);

    void onDestroy();

    /**
     * The codes from 0 to 10 are all distinct, so one int can identify which menu action happened.
     */
    int ACTION_CLICK_DISLIKE_BTN = 0;// 点击了dislike按钮
    int ACTION_DISLIKE = 1; // 用户选择了dislike
    int ACTION_DISLIKE_DETAIL = 2; // 用户选择了细分的某个dislike选项
    int ACTION_SUBSCRIBE = 3; // 订阅
    int ACTION_FOLLOW_USER = 4; // 关注用户
    int ACTION_FOLLOW_FORUM = 5;
    int ACTION_FOLLOW_ENTITY = 6;
    int ACTION_SHARE = 7; // 分享事件
    int ACTION_BLOCK_USER = 8; // 拉黑事件
    int ACTION_REPORT = 9; // 不良信息上报
    int ACTION_DEL = 10; // 删除帖子
}
