/*
 * Describes what the user chose in a dislike or report panel: an action type fixed at
 * construction, a block-user kind, an optional revoke text, and the dislike or report parameters
 * to send. The static getRevokeText helpers pick the undo message. Each one prefers the text
 * configured in DislikeReportOptions, when non-null, over the built-in string resources.
 */
package com.ss.android.article.dislike.model;

import android.content.Context;

import com.bytedance.article.common.model.feed.FilterWord;
import com.ss.android.article.base.app.DislikeReportOptions;
import com.ss.android.dislike.R;

/**
 * 包装的执行动作Model
 */
public class DislikeReportAction {
    /**
     * Values for mBlockUserType, set through setIsBlockUser.
     */
    public static final int NORMAL_REASON = 0;
    public static final int UNFOLLOW_USER = 1;
    public static final int BLOCK_USER = 2;
    
    /**
     * Values for actionType; isDislikeAction treats only 1 and 2 as report actions.
     */
    public static final int ACTION_ONLY_DISLIKE = 0;
    public static final int ACTION_REPORT_ITEMS = 1;
    public static final int ACTION_REPORT_TEXT = 2;
    public static final int ACTION_DISLIKE_USER = 3;
    public static final int ACTION_DISLIKE_ITEMS = 4;
	public static final int ACTION_DISLIKE_CANCEL = 5; //取消;
	public static final int ACTION_WEAK_DISLIKE = 6; //手动关闭cell;


	private int mBlockUserType =NORMAL_REASON;
    
    /**
     * Package-private and assigned only in the constructor in this class; there is no setter.
     */
    int actionType;

	private String revokeText; //撤销展示文字

    /**
     * Public so that helpers can attach params after construction; it stays null when the callback
     * supplies none.
     */
    public DislikeParamsModel dislikeParamsModel;
    public ReportParamsModel reportParamsModel;


    public DislikeReportAction(int actionType) {
        this.actionType = actionType;

    }

	public String getRevokeText() {
		return revokeText;
	}

	public static String getRevokeText(Context context, FilterWord fword) {
		// A null context yields an empty string in both getRevokeText overloads.
		if (context == null) {
			return "";
		}

		// The configured template is formatted with the filter word's split name. If formatting
		// throws, for example on a bad template or a null fword, the generic recommend text is
		// used instead.
		String revoke_notify = DislikeReportOptions.NEW_DISLIKE_REVOKE_NOSEE_NOTIFY != null ? DislikeReportOptions.NEW_DISLIKE_REVOKE_NOSEE_NOTIFY : context.getResources().getString(R.string.new_dislike_revoke_nosee_notify);

		String revoke_text = revoke_notify;

		try {
			revoke_text = String.format(revoke_notify, fword.getSpiltName());
		} catch (Exception e) {
			e.printStackTrace();
			revoke_text = context.getResources().getString(R.string.new_dislike_revoke_recommend_notify);
		}

		return revoke_text;

	}

	/**
	 * ACTION_DISLIKE_USER gives the user text, ACTION_REPORT_TEXT gives the tucao text, and every
	 * other type gives the recommend text.
	 */
	public static String getRevokeText(Context context, int type) {
		if (context == null) {
			return "";
		}

		String revoke_text = "";

		if (type == ACTION_DISLIKE_USER) {
			revoke_text = DislikeReportOptions.NEW_DISLIKE_REVOKE_USER_NOTIFY != null ? DislikeReportOptions.NEW_DISLIKE_REVOKE_USER_NOTIFY : context.getResources().getString(R.string.new_dislike_revoke_user_notify);
		} else if (type == ACTION_REPORT_TEXT) {
			revoke_text = DislikeReportOptions.NEW_DISLIKE_REVOKE_TUCAO != null ? DislikeReportOptions.NEW_DISLIKE_REVOKE_TUCAO : context.getResources().getString(R.string.new_dislike_revoke_tucao);
		} else {
			revoke_text = DislikeReportOptions.NEW_DISLIKE_REVOKE_RECOMMEND_NOTIFY != null ? DislikeReportOptions.NEW_DISLIKE_REVOKE_RECOMMEND_NOTIFY : context.getResources().getString(R.string.new_dislike_revoke_recommend_notify);
		}

		return revoke_text;

	}

	public void setRevokeText(String revokeText) {
		this.revokeText = revokeText;
	}


    public boolean isUserAction() {
        return actionType == ACTION_DISLIKE_USER;
    }
    
    public int getDislikeActionType() {
        return actionType;
    }   
    
    public void setIsBlockUser(int blockType) {
        mBlockUserType = blockType;
    }
    
    public int getIsBlockUser() {
        return mBlockUserType;
    }
    
    /**
     * Every type except the two report types counts as a dislike, including cancel (5) and weak
     * dislike (6).
     */
    public boolean isDislikeAction() {
        return !(actionType == ACTION_REPORT_ITEMS ||
                actionType == ACTION_REPORT_TEXT);
    }
}
