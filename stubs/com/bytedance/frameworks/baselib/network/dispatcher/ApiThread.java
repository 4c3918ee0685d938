// Stand-in for the network SDK's API thread: a background thread for one request, which first
// tries the local step (run4Local) when it needTryLocal, and which a caller can cancel.
package com.bytedance.frameworks.baselib.network.dispatcher;

public abstract class ApiThread extends Thread {
    private volatile boolean canceled;

    protected ApiThread() {
    }

    protected ApiThread(String name) {
        super(name);
    }

    protected ApiThread(String name, IRequest.Priority priority) {
        super(name);
        setPriority(priority == IRequest.Priority.HIGH ? MAX_PRIORITY : priority == IRequest.Priority.LOW ? MIN_PRIORITY : NORM_PRIORITY);
    }

    public boolean needTryLocal() {
        return false;
    }

    /** The local step; true when it answered the request. */
    public boolean run4Local() {
        return false;
    }

    @Override
    public void run() {
        if (needTryLocal() && !canceled) {
            run4Local();
        }
    }

    public void cancel() {
        canceled = true;
        interrupt();
    }
}
