// Stand-in for the preload cache's queue job: puts its action in the queue and reports job type 4,
// on which the dispatcher starts a fetch job that takes from the queue.
package com.bytedance.news.preload.cache;

class QueueJob extends AbsJob {
    QueueJob(Action action, Dispatcher dispatcher, Cache cache) {
        super(action, dispatcher);
    }

    @Override
    public void run() {
        QueueManager.getInstance().addAction(mAction);
        mAction.setJobType(4);
        mDispatcher.dispatchSuccess(mAction);
    }
}
