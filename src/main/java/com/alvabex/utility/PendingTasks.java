/*
 * Collects Runnables under a lock on the list, then posts them all at once to GlobalHandler's main
 * handler and empties the queue. addOnlyTask replaces whatever was queued with a single task.
 * Posting and clearing share one lock, so a task added concurrently is either posted in this batch
 * or kept for the next one.
 */
package com.alvabex.utility;

import java.util.ArrayList;
import java.util.List;

public class PendingTasks {

	private final List<Runnable> mPendingTasks = new ArrayList<>();

	public void addTask(Runnable runnable) {
		if (runnable == null) {
			return;
		}

		synchronized (mPendingTasks) {
			mPendingTasks.add(runnable);
		}
	}

	public void addOnlyTask(Runnable runnable){
		if (runnable == null){
			return;
		}
		synchronized (mPendingTasks){
			mPendingTasks.clear();
			mPendingTasks.add(runnable);
		}
	}

	public void removeTask(Runnable runnable) {
		if (runnable == null) {
			return;
		}
		synchronized (mPendingTasks) {
			mPendingTasks.remove(runnable);
		}
	}

	public void runAllTasksOnUiThread(long delayMillis) {
		// A positive delay defers the whole flush, so tasks added during the delay are posted too.
		// Zero or a negative delay flushes immediately.
		if (delayMillis > 0) {
			GlobalHandler.getMainHandler().postDelayed(new Runnable() {
				@Override
				public void run() {
					runAllTasksOnUiThread();
				}
			}, delayMillis);
		} else {
			runAllTasksOnUiThread();
		}
	}

	/**
	 * post all pending tasks into main thread to run, and then clear all pending tasks
	 * @return true if run any pending tasks
	 */
	public boolean runAllTasksOnUiThread() {
		synchronized (mPendingTasks) {
			if (mPendingTasks.isEmpty()) {
				return false;
			}
			for (Runnable task : mPendingTasks) {
				GlobalHandler.getMainHandler().post(task);
			}
			mPendingTasks.clear();
			return true;
		}
	}

	/**
	 * Clear all pending tasks
	 */
	public void clear() {
		synchronized (mPendingTasks) {
			mPendingTasks.clear();
		}
	}

	public List<Runnable> getAllTasks() {
		synchronized (mPendingTasks) {
			// Returns the internal list itself, not a copy, so changes made through it affect the
			// queue.
			return mPendingTasks;
		}
	}
}
