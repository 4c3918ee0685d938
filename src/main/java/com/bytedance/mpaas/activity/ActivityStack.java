/*
 * Keeps a static list of live activities in creation order. registerTracker hooks a lifecycle
 * tracker into the Application; the tracker appends each activity when it is created and drops it
 * when it is destroyed. getTopActivity and getActivities read that list, so they only see
 * activities created after registration.
 */
package com.bytedance.mpaas.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public final class ActivityStack {
	/**
	 * Ordered oldest first, so the last element is the newest created activity, not necessarily
	 * the one most recently resumed.
	 */
	private static LinkedList<Activity> activities = new LinkedList<>();

	public static void registerTracker(Application application) {
		ActivityLifecycleTracker tracker = new ActivityLifecycleTracker();
		registerCallbacks(application, tracker);
	}
	
	public static void registerCallbacks(Application application, ActivityLifecycleTracker tracker) {
		application.registerActivityLifecycleCallbacks(tracker);
	}
	
	
	public static Activity getTopActivity() {
		// Returns null before registration or once every tracked activity is destroyed.
		return activities.isEmpty()? null : activities.getLast();
	}
	
	public static synchronized Activity[] getActivities() {
		Activity[] activitys = new Activity[activities.size()];
		return activities.toArray(activitys);
	}
	
	
	public static class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
		
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			// Removing first keeps each activity in the list at most once and moves it to the end.
			activities.remove(activity);
			activities.add(activity);
		}
		
		@Override
		public void onActivityStarted(Activity activity) {
		
		}
		
		@Override
		public void onActivityResumed(Activity activity) {
		
		}
		
		@Override
		public void onActivityPaused(Activity activity) {
		
		}
		
		@Override
		public void onActivityStopped(Activity activity) {
		
		}
		
		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		
		}
		
		@Override
		public void onActivityDestroyed(Activity activity) {
			activities.remove(activity);
		}
	}
}
