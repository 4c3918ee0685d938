package com.alvabex.utility;

import android.support.annotation.UiThread;

public interface OnResultUIListener<T> {

	/**
	 * Values for resultCode; OnResultUIListenerUtils delivers them on the main thread.
	 */
	int RESULT_SUCCESS = 1;
	int RESULT_FAIL = 2;
	int RESULT_CANCEL = 3;

	/**
	 * 在主线程回调相应结果情况
	 *
	 * @param resultCode {@link #RESULT_SUCCESS} {@link #RESULT_FAIL} {@link #RESULT_CANCEL}
	 * @param message    单纯的要返回的信息
	 * @param data       相应结果携带的数据
	 */
	@UiThread
	void onResult(int resultCode, String message, T data);

}
