package com.alvabex.utility;

import android.support.annotation.Nullable;

public abstract class Singleton<T> {
	/**
	 * Target instance for the singleton.
	 */
	private volatile T mInstance;

	/**
	 * @return The singleton.
	 */
	public final T get(Object... args) {
		// Double-checked locking: volatile lets the inner check see another thread's write. args
		// are used only by the call that creates the instance.
		if (mInstance == null) {
			synchronized (this) {
				if (mInstance == null) {
					mInstance = create(args);
				}
			}
		}
		return mInstance;
	}

	/**
	 * @return The singleton which may be null
	 */
	@Nullable
	public final T peek() {
		return mInstance;
	}

	/**
	 * Clear the singleton which lead to create a new one next time
	 */
	public final void clear() {
		if (mInstance != null) {
			synchronized (this) {
				mInstance = null;
			}
		}
	}

	/**
	 * Method for creating the singleton to be implemented by subclasses.
	 *
	 * @return The singleton instance.
	 */
	protected abstract T create(Object... args);
}
