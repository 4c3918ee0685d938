// Stand-in for the utility library's exclusive-task contract: a task joins a TaskScheduler's
// priority queue, runs alone and reports when it is finished.
package com.alvabex.utility.BlockTaskQueue;

public interface IBlockTask extends Runnable, Comparable<IBlockTask> {
    boolean enqueue(TaskScheduler scheduler);

    void notifyFinish();

    void onTaskFinish();

    String getName();

    boolean getTaskStatus();

    int getPriority();
}
