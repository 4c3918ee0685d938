/*
 * Subclasses must answer the dislike click. The report click defaults to a value that lets the
 * report proceed, and the ad magic data defaults to null.
 */
package com.ss.android.article.dislike.model;

import org.json.JSONObject;

public abstract class DislikeDialogCallback {

	public abstract DislikeReturnValue onItemDislikeClicked();

	public DislikeReturnValue.ReportReturnValue onItemReportClicked() {
		return new DislikeReturnValue.ReportReturnValue(true);
	}

	/**
	 * 获取信息magic数据
	 */
	public JSONObject getAdMagicData() {
		return null;
	}
}
