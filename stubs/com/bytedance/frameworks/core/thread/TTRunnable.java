// Stand-in for the thread framework's task type, which the framework's executor runs.
package com.bytedance.frameworks.core.thread;

public abstract class TTRunnable implements Runnable {
}
