// Stand-in for the feed repository's thread factory: numbered threads under the given name
// prefix, for tasks of the given priority.
package com.ss.android.article.base.feature.feed.repository;

import com.bytedance.frameworks.core.thread.TTPriority;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class FeedRepositoryThreadFactory implements ThreadFactory {
    private final String namePrefix;
    private final AtomicInteger count = new AtomicInteger();

    public FeedRepositoryThreadFactory(TTPriority.Priority priority, String namePrefix) {
        this.namePrefix = namePrefix;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, namePrefix + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
