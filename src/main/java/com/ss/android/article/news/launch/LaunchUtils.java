/*
 * Defers Runnables until launchFinished is called. Before that, runLaunchFinished queues each task
 * once, moving a re-added equal task to the end. After that, it runs the task at once. All methods
 * lock on the class, so tasks run while holding that lock.
 */
package com.ss.android.article.news.launch;

import java.util.ArrayList;
import java.util.List;

public class LaunchUtils {

  private static List<Runnable> sLaunchTasks = new ArrayList<>();
  private static boolean sLaunchFinished = false;

  public static synchronized boolean isLuanchFinish() {
    return sLaunchFinished;
  }

  public static synchronized void launchFinished() {
    sLaunchFinished = true;
    // The queue is kept after running, so a second launchFinished call runs the same tasks again.
    for (Runnable task : sLaunchTasks) {
      if (task != null) {
        task.run();
      }
    }
  }

  public static synchronized void runLaunchFinished(Runnable task) {
    if (sLaunchFinished) {
      if (task != null) {
        task.run();
      }
    } else {
      sLaunchTasks.remove(task);
      sLaunchTasks.add(task);
    }
  }

}
