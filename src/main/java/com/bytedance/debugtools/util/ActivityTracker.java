/*
 * Keeps an ordered list of live activities and a started count used to report foreground and
 * background changes. One shared TrackerCallbacks instance is registered with the Application.
 * Create, start and resume events move an activity to the tail of the list, and destroy removes
 * it. Listeners sit in a map keyed by any object. They hear onForeground on the start that takes
 * the count from zero to one, and onBackground when a stop leaves it at zero or below. A stop and
 * restart caused by a configuration change changes neither the count nor the listeners.
 */
package com.bytedance.debugtools.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Utility class that keeps track of, among other things, the currently active foreground Activity.
 */
public class ActivityTracker {

  private static final TrackerCallbacks callbacks = new TrackerCallbacks();

  public interface ForegroundListener {
      void onForeground();
      void onBackground();
  }

  public static class TrackerCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * The tail is the activity most recently created, started or resumed.
     */
    final LinkedList<Activity> activities = new LinkedList<>();

    /**
     * Goes to -1 when an activity stops for a configuration change. The next start brings it back
     * to 0 instead of raising startedCount.
     */
    private int configChangeCount = 0;
      /**
       * Activities started and not yet stopped, leaving out configuration-change restarts.
       */
      private int startedCount = 0;
      final HashMap<Object, ForegroundListener> listeners = new HashMap<>();

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
          trackActivity(activity);
      }

      @Override
      public void onActivityStopped(Activity activity) {
          if(activity.isChangingConfigurations()){
              configChangeCount--;
          }else{
              --startedCount;
              // Background is reported when this stop leaves no started activity, for example when
              // the count goes from 1 to 0.
              if(startedCount <= 0) {
                  notifyForeground(false);
              }
          }
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

      }

      @Override
      public void onActivityDestroyed(Activity activity) {
          activities.remove(activity);
      }

      @Override
      public void onActivityStarted(Activity activity) {
          trackActivity(activity);
          // Tested before the increment below, so it fires on the start that moves the count from
          // 0 to 1.
          if(startedCount <= 0){
              notifyForeground(true);
          }
          if(configChangeCount < 0 ){
              configChangeCount++;
          }else {
              startedCount++;
          }
      }
      @Override
      public void onActivityResumed(Activity activity) {
          trackActivity(activity);
      }

      @Override
      public void onActivityPaused(Activity activity) {

      }
      private void notifyForeground(boolean isForeground) {
         if (listeners.isEmpty()) return;
         for (ForegroundListener listener : listeners.values()) {
            if (listener == null) return;
            if (isForeground)
               listener.onForeground();
            else
               listener.onBackground();
         }
      }

      /**
       * Moves an activity already in the list to the tail unless it is already last, and appends a
       * new one. Each activity therefore appears at most once.
       */
      private void trackActivity(Activity activity) {
          if (activities.contains(activity)) {
              if (!activities.getLast().equals(activity)) {
                  activities.remove(activity);
                  activities.addLast(activity);
              }
          } else {
              activities.addLast(activity);
          }
      }
   }
    /** Tracks the application's screens from now on (once per application). */
    public static void register(Application application) {
        // Unregistering first stops repeated calls from registering the same callbacks twice.
        application.unregisterActivityLifecycleCallbacks(callbacks);
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Returns the live list itself, so callers see later changes, and any edit they make changes
     * the tracking.
     */
    public static LinkedList<Activity> getActivities() {
      return callbacks.activities;
    }
}
