/*
 * Supplies jobs in order and receives the total fetch time and outcome.
 */
package com.bytedance.article.common.cdn;

public interface ResourceFetchJobGroup<T> {
    int jobCount();

    ResourceFetchJob<T> nextJob();

    void updateResponseTime(long responseTime, boolean success);
}
