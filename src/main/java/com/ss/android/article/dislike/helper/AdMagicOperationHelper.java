/*
 * Asks the user to confirm taking an ad offline in an attention dialog. On confirm it passes the
 * magic data and listener to DislikeReportHelper.sendAdMagicOperation; on cancel it forwards
 * cancel to the listener.
 */
package com.ss.android.article.dislike.helper;

import android.content.Context;

import com.bytedance.article.common.helper.AlertDialogHelper;

import org.json.JSONObject;

public class AdMagicOperationHelper {
	/**
	 * 广告魔盒operation事件
	 */
	public static void showAdMagicOperationPanel(Context context, final JSONObject magicData, AlertDialogHelper.CallBackListener callBackListener) {
		AlertDialogHelper.showAttentionDialog(context, new AlertDialogHelper.CallBackListener() {
			@Override
			public void confirm() {
				// The listener's confirm or cancel is not called here but later, from the network
				// callback in sendAdMagicOperation.
				DislikeReportHelper.sendAdMagicOperation(magicData, callBackListener);
			}

			@Override
			public void cancel() {
				if (callBackListener != null) {
					callBackListener.cancel();
				}

			}

			@Override
			public void mobEvent() {

			}
		}, "下线此条广告？", "下线", "取消");

	}

}
