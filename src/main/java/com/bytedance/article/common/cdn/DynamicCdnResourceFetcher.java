/*
 * Tries a group's jobs one at a time on a thread pool and returns the first valid resource, moving
 * to the next job only when the current one has produced no valid result within its wait timeout.
 * Each job runs in its own Runnable. Workers share three things: an AtomicReference holding the
 * first accepted result, an AtomicInteger of jobs not yet finished, and an array of one-shot
 * latches. The calling thread blocks on the latch of the job it just submitted. A worker releases
 * that latch and all later ones once a valid result exists or every submitted job has finished;
 * totals then go to the group and per-job timings to each job.
 */
package com.bytedance.article.common.cdn;

import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.DebugUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class DynamicCdnResourceFetcher<T extends Resource> {
    public static final String TAG = "alog_detail_dynamic_fetcher";
    /**
     * Resolved once at construction and false when no AppCommonContext service is registered; it
     * only gates tryLogStatus.
     */
    private final boolean isDebug;
    private final boolean sample;
    private ThreadPoolExecutor threadPool;
    ResourceFetchJobGroup<T> jobGroup;

    public DynamicCdnResourceFetcher(boolean sampleValue, ThreadPoolExecutor pool, ResourceFetchJobGroup<T> group) {
        this.threadPool = pool;
        this.jobGroup = group;
        this.sample = sampleValue;
        AppCommonContext appCommonContext = ServiceManager.getService(AppCommonContext.class);
        if (appCommonContext != null) {
            this.isDebug = DebugUtils.isDebugMode(appCommonContext.getContext());
        } else {
            this.isDebug = false;
        }
    }

    // In debug builds only touches the pool queue; the message itself is not written anywhere.
    private void tryLogStatus(String msg) {
        if (this.isDebug) {
            try {
                this.threadPool.getQueue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Catches and logs anything onState throws, because it runs inside the worker's finally block
     * and an escaping exception would skip the endSection that follows.
     */
    private void updateSingeResponse(ResourceFetchJob resourceFetchJob, CdnResourceRequestState cdnResourceRequestState) {
        if (resourceFetchJob != null && cdnResourceRequestState != null) {
            try {
                resourceFetchJob.onState(cdnResourceRequestState);
            } catch (Exception e) {
                TLog.e(TAG, "updateSingeResponse", e);
            }
        }
    }

    /**
     * Receives the whole fetch duration, not a single job's.
     */
    private void updateFinalResponse(long resTime, boolean success) {
        if (this.jobGroup != null) {
            this.jobGroup.updateResponseTime(resTime, success);
        }
    }

    /**
     * Returns null when the group or pool is missing or the group reports no jobs. Otherwise it
     * blocks the caller until a valid result arrives, every job has ended, or the last job's latch
     * is released. Example: three jobs with 200 ms timeouts. Job 0 returns an invalid resource at
     * 50 ms, which releases nothing, so the caller waits out 200 ms and submits job 1. Job 1 is
     * valid at 100 ms and counts down latches 1 and 2, where latch 2 is still null and is skipped.
     * The caller breaks and gets the result with index 1.
     */
    public ResourceFetchResult<T> fetch() {
        if (this.jobGroup != null) {
            ThreadPoolExecutor poolExecutor = this.threadPool;
            if (poolExecutor != null) {
                final int jobCount = this.jobGroup.jobCount();
                if (jobCount <= 0) {
                    return null;
                }
                long fetchGroupStartTime = System.currentTimeMillis();
                ResourceMonitorUtil.beginSection("fetch getArticleDetail");
                // Slot i is filled just before job i is submitted, so a worker's release loop sees
                // null for jobs not yet started and skips them.
                final CountDownLatch[] countDownLatches = new CountDownLatch[jobCount];
                // Holds the first result stored; compareAndSet from null means later finishers
                // never replace it.
                final AtomicReference atomicReference = new AtomicReference();
                // Starts at jobCount and is decremented in every worker's finally, whether the job
                // succeeded, returned invalid, or threw; zero means all jobs ended.
                final AtomicInteger failCount = new AtomicInteger(jobCount);
                tryLogStatus("job foreach start");
                for (int i = 0; i < jobCount; i++) {
                    final CountDownLatch countDownLatch = new CountDownLatch(1);
                    countDownLatches[i] = countDownLatch;
                    final ResourceFetchJob job = this.jobGroup.nextJob();
                    // A null job stops submission; its latch sits in the array unused.
                    if (job == null) {
                        break;
                    }
                    final int index = i;
                    // Submission time, so the worker can split queue delay from execution time.
                    final long executeJobTime = System.currentTimeMillis();
                    this.threadPool.execute(new Runnable() {
                        public void run() {
                            ResourceMonitorUtil.beginSection("executeResourceFetchJobGroup");
                            long reqTime = System.currentTimeMillis();
                            CdnResourceRequestState state = new CdnResourceRequestState();
                            try {
                                StringBuilder sb = new StringBuilder();
                                sb.append("start execute job req ");
                                sb.append(index);
                                DynamicCdnResourceFetcher.this.tryLogStatus(sb.toString());
                                Resource resource = (Resource) job.execute();
                                long responseTime = System.currentTimeMillis();
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append("end execute job response ");
                                sb2.append(index);
                                DynamicCdnResourceFetcher.this.tryLogStatus(sb2.toString());
                                // time is the execute() duration in milliseconds, and index
                                // records which job produced it.
                                ResourceFetchResult result = new ResourceFetchResult(resource, responseTime - reqTime, index);
                                if (resource != null) {
                                    if (resource.isValid()) {
                                        state.netExeTime = responseTime - reqTime;
                                        state.success = true;
                                        atomicReference.compareAndSet(null, result);
                                    } else if (index == jobCount - 1) {
                                        atomicReference.compareAndSet(null, result);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                TLog.e(DynamicCdnResourceFetcher.TAG, "fetchJob ".concat(String.valueOf(index)), e);
                            } finally {
                                // Example: submitted at 1000, started at 1030, ended at 1250. That
                                // gives responseTime 30 (queue wait) and serverTime 250, plus
                                // netExeTime 220 when the resource is valid.
                                long endTime = System.currentTimeMillis();
                                state.responseTime = reqTime - executeJobTime;
                                state.serverTime = endTime - executeJobTime;
                                failCount.decrementAndGet();
                                ResourceFetchResult fetchResult = (ResourceFetchResult) atomicReference.get();
                                // Counting down from this job's index upward also wakes the caller
                                // when it has already moved on to a later job and is waiting on
                                // that job's latch.
                                if ((fetchResult != null && fetchResult.data != null && ((Resource) fetchResult.data).isValid()) || failCount.get() <= 0) {
                                    for (int i = index; i < jobCount; i++) {
                                        if (countDownLatches[i] != null) {
                                            countDownLatches[i].countDown();
                                        }
                                    }
                                }
                                DynamicCdnResourceFetcher.this.updateSingeResponse(job, state);
                                StringBuilder sb3 = new StringBuilder();
                                sb3.append("end execute job ");
                                sb3.append(index);
                                DynamicCdnResourceFetcher.this.tryLogStatus(sb3.toString());
                                ResourceMonitorUtil.endSection();
                            }
                        }
                    });
                    try {
                        StringBuilder sb = new StringBuilder();
                        sb.append("local latch await start ");
                        sb.append(i);
                        tryLogStatus(sb.toString());
                        // The last job waits with no timeout, so the caller returns only once a
                        // valid result exists or failCount reaches zero. Earlier jobs wait at most
                        // waitJobTimeout ms, and a timed-out job keeps running and can still win
                        // later.
                        if (i == jobCount - 1) {
                            countDownLatch.await();
                        } else {
                            countDownLatch.await(job.waitJobTimeout(), TimeUnit.MILLISECONDS);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        TLog.e(TAG, "DynamicCdnResourceFetcher", e);
                    } finally {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("local latch await end ");
                        sb2.append(i);
                        tryLogStatus(sb2.toString());
                        ResourceFetchResult fetchResult = (ResourceFetchResult) atomicReference.get();
                        // Same test the workers use to release latches, so the caller stops
                        // submitting as soon as a worker would have released it.
                        if ((fetchResult != null && fetchResult.data != null && ((Resource) fetchResult.data).isValid()) || failCount.get() <= 0) {
                            break;
                        }
                    }
                }
                tryLogStatus("job foreach end");
                long fetchGroupEndTime = System.currentTimeMillis();
                ResourceFetchResult fetchResult = (ResourceFetchResult) atomicReference.get();
                // Success only means data is non-null, so a stored invalid fallback from the last
                // job still counts as success here.
                updateFinalResponse(fetchGroupEndTime - fetchGroupStartTime, fetchResult != null && fetchResult.data != null);
                ResourceMonitorUtil.endSection();
                return fetchResult;
            }
        }
        return null;
    }
}
