/*
 * A single flag: tryEnter sets it and returns true only if it was clear, and exit clears it
 * unconditionally.
 */
package com.bytedance.article.common.utils;

public class RecursionGuard {
	private boolean mIn;

	public RecursionGuard() {
		this(false);
	}

	public RecursionGuard(boolean initialState) {
		mIn = initialState;
	}

	public boolean tryEnter() {
		if (mIn)
			return false;
		mIn = true;
		return true;
	}

	public void exit() {
		mIn = false;
	}
}
