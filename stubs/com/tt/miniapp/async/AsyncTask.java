// Stand-in for the mini-app engine's async task: work run on an executor by a task chain.
package com.tt.miniapp.async;

public abstract class AsyncTask {
    public abstract void run();
}
