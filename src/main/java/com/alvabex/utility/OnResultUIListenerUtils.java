/*
 * Turns success, fail and cancel reports into OnResultUIListener calls with the matching result
 * code. Each call is posted through GlobalHandler's main handler rather than run on the caller's
 * stack.
 */
package com.alvabex.utility;

public class OnResultUIListenerUtils {


	public static <T> void onSuccess(OnResultUIListener<T> listener, String message, T result) {
		onResult(listener, OnResultUIListener.RESULT_SUCCESS, message, result);
	}

	public static <T> void onFail(OnResultUIListener<T> listener, String message, T result) {
		onResult(listener, OnResultUIListener.RESULT_FAIL, message, result);
	}

	public static <T> void onCancel(OnResultUIListener<T> listener, String message, T result) {
		onResult(listener, OnResultUIListener.RESULT_CANCEL, message, result);
	}

	/**
	 * A null listener is ignored. The result is passed by reference, so changes made to a mutable
	 * result before the post runs are seen by the listener.
	 */
	public static <T> void onResult(final OnResultUIListener<T> listener, final int resultCode, final String message, final T result) {
		if (listener == null) {
			return;
		}

		GlobalHandler.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(resultCode, message, result);
			}
		});

	}
}
