// Stand-in for the preload cache's request queue: queued actions wait here until a fetch job takes
// the oldest one.
package com.bytedance.news.preload.cache;

import java.util.concurrent.ConcurrentLinkedQueue;

class QueueManager {
    private static final QueueManager INSTANCE = new QueueManager();
    private final ConcurrentLinkedQueue<Action> mActions = new ConcurrentLinkedQueue<>();

    static QueueManager getInstance() {
        return INSTANCE;
    }

    void addAction(Action action) {
        mActions.add(action);
    }

    Action getAction() {
        return mActions.poll();
    }
}
