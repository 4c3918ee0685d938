/*
 * Fetches article details by running a list of load requests as jobs on a thread pool while
 * adapting how long each job is waited for. fetch hands this object to DynamicCdnResourceFetcher
 * as the job group; nextJob turns the next request builder into an ArticleFetchJob carrying the
 * current wait timeout and a pool snapshot, and updateResponseTime feeds measured costs back into
 * a soft timeout shared by all instances. Each job loads through ArticleDetailLoader and reports a
 * monitoring event from onState, and cancelAllCall empties the request list and cancels every job
 * handed out so far.
 */
package com.ss.android.detail;

import android.support.annotation.NonNull;

import com.bytedance.android.ttdocker.article.ArticleDetail;
import com.bytedance.android.ttdocker.article.ArticleRequestInfo;
import com.bytedance.article.common.cdn.CdnResourceRequestState;
import com.bytedance.article.common.cdn.DynamicCdnResourceFetcher;
import com.bytedance.article.common.cdn.ResourceFetchJob;
import com.bytedance.article.common.cdn.ResourceFetchJobGroup;
import com.bytedance.article.common.cdn.ResourceFetchResult;
import com.bytedance.article.common.monitor.MonitorToutiao;
import com.bytedance.article.common.monitor.TLog;
import com.bytedance.article.common.utils.DebugUtils;
import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.services.app.common.context.api.AppCommonContext;
import com.ss.android.article.base.feature.feed.ArticleDetailFetcherConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

public class ArticleDetailFetcher implements ResourceFetchJobGroup<ArticleDetail> {

    private static ThreadPoolExecutor preloadExecutor;
    private static final ThreadPoolExecutor detailExecutor;

    public static int POOL_PRELOAD;
    public static int POOL_DETAIL;
    public static int POOL_OTHER;

    static {
        // Preload pool: its queue is unbounded, so once the two core threads are busy new tasks
        // wait in the queue and the pool does not start threads beyond those two.
        preloadExecutor = new ThreadPoolExecutor(2, 5, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), BackgroundFactory.getFactory("ArticleDetailFetcher_preload"));
        // Detail pool: three core threads, then one queue slot, then extra threads up to five;
        // once five threads are busy and the slot is taken, further tasks go to the rejection
        // handler.
        detailExecutor = new ThreadPoolExecutor(3, 5, 1L, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(1), BackgroundFactory.getFactory("ArticleDetailFetcher_detail"));
        // The handler only logs, so a rejected job is dropped and never runs.
        RejectedExecutionHandler rejectedExecutionHandler = new RejectedExecutionHandler() {
            @Override
            public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                TLog.e(TAG, "[rejectedExecution]reject ArticleFetchJob");
            }
        };
        preloadExecutor.setRejectedExecutionHandler(rejectedExecutionHandler);
        detailExecutor.setRejectedExecutionHandler(rejectedExecutionHandler);
        // Pool codes passed as the pool index to the monitoring calls so events can be told apart
        // by pool; 0 covers an executor supplied by the caller.
        POOL_PRELOAD = 11;
        POOL_DETAIL = 12;
        POOL_OTHER = 0;
    }

    private static final String TAG = "ArticleDetailFetcher";
    final ThreadPoolExecutor mThreadPool;
    /**
     * Static, so every instance reads and writes the same adaptive wait timeout; it starts at 4000
     * until some response time is reported.
     */
    private static AtomicLong softTimeout = new AtomicLong(4000);
    private final boolean sample;
    final List<DetailLoadRequest.Builder> mRequests;
    /**
     * Jobs handed out by nextJob, kept so cancelAllCall can cancel them.
     */
    private ArrayList<ArticleFetchJob> mScheduleJobs = new ArrayList<>();
    /**
     * Index of the next request for nextJob; it advances on every call, even past the end of the
     * list.
     */
    private int currentJobIndex = 0;
    @NonNull
    private final ArticleDetailFetcherConfig.TTContentTimeoutOption ttContentTimeoutOption;

    public ArticleDetailFetcher(@NonNull ArticleDetailFetcherConfig.TTContentTimeoutOption ttContentTimeoutOption, boolean sample, boolean preload, List<DetailLoadRequest.Builder> requests) {
        this(ttContentTimeoutOption, sample, preload, null, requests);
    }

    public ArticleDetailFetcher(@NonNull ArticleDetailFetcherConfig.TTContentTimeoutOption ttContentTimeoutOption,
                                boolean sample, boolean preload,
                                ThreadPoolExecutor threadPoolExecutor, List<DetailLoadRequest.Builder> requests) {
        // Rejects a null option up front, since every timeout calculation in this class reads it.
        if(ttContentTimeoutOption == null){
            throw new RuntimeException("ArticleDetailFetcher can't be null");
        }
        // Without an explicit executor, preload work goes to the shared preload pool and detail
        // work to the shared detail pool; markPoolState later recognises them by reference.
        if (threadPoolExecutor == null) {
            if (preload) {
                mThreadPool = preloadExecutor;
            } else {
                mThreadPool = detailExecutor;
            }
        } else {
            mThreadPool = threadPoolExecutor;
        }
        this.sample = sample;
        // The caller's list is stored, not copied, so cancelAllCall clearing it also empties the
        // caller's list.
        this.mRequests = requests;
        this.ttContentTimeoutOption = ttContentTimeoutOption;
    }


    public ResourceFetchResult<ArticleDetail> fetch() {
        // A new DynamicCdnResourceFetcher is built on each call, with this instance as its job
        // group.
        return new DynamicCdnResourceFetcher<>(sample, mThreadPool, this).fetch();
    }

    @Override
    public void updateResponseTime(long costTime, boolean success) {
        // Scales the measured cost by the ratio and clamps it to the option's range: cost 1500
        // with ratio 2 gives 3000, kept for a range of 1000 to 5000, while cost 3000 gives 6000,
        // clamped to 5000. The long cast drops any fraction.
        long newTimeout = (long) (costTime * ttContentTimeoutOption.timeoutRatio);
        newTimeout = Math.min(ttContentTimeoutOption.timeoutMax, Math.max(ttContentTimeoutOption.timeoutMin, newTimeout));
        final int jobCount = jobCount();
        // at most jobCount attempts to publish the new timeout
        for (int i = 0; i < jobCount; i++) {
            long timeout = softTimeout.get();
            // compareAndSet fails only when another thread changed the shared value after get, and
            // the loop then retries; with zero jobs the loop body never runs and nothing is
            // published.
            if (softTimeout.compareAndSet(timeout, newTimeout)) {
                break;
            }
        }
    }


    /**
     * Clamps the shared value again to this instance's range, because a fetcher with a different
     * option may have set it; the initial 4000 with a maximum of 3000 yields 3000.
     */
    private long getTaskWaitTimeout() {
        return Math.min(ttContentTimeoutOption.timeoutMax, Math.max(ttContentTimeoutOption.timeoutMin, softTimeout.get()));
    }

    /**
     * Picks the pool code by reference comparison with the two static pools and attaches a
     * snapshot of the pool's counters taken at scheduling time, which onState later reports.
     */
    private void markPoolState(ArticleFetchJob job) {
        int threadPool = POOL_OTHER;
        if (mThreadPool == detailExecutor) {
            threadPool = POOL_DETAIL;
        } else if (mThreadPool == preloadExecutor) {
            threadPool = POOL_PRELOAD;
        }
        job.state = new ThreadPoolMonitorState(mThreadPool, threadPool);
    }

    @Override
    public ResourceFetchJob<ArticleDetail> nextJob() {
        final List<DetailLoadRequest.Builder> requests = mRequests;
        // Post-increment hands out each index once; once the list is exhausted or cleared, every
        // later call returns null.
        final int index = currentJobIndex++;
        if (requests != null && index < requests.size()) {
            DetailLoadRequest.Builder builder = mRequests.get(index);
            // Applies the option's forced timeout interval to each request before it is built.
            builder.setTimeout(ttContentTimeoutOption.forceTimeoutInterval);
            if (builder != null) {
                DetailLoadRequest request = builder.createDetailLoadRequest();
                // The wait timeout is fixed when the job is created, so a later updateResponseTime
                // only affects jobs created after it.
                final long timeout = getTaskWaitTimeout();
                ArticleFetchJob job = new ArticleFetchJob(request, timeout);
                markPoolState(job);
                mScheduleJobs.add(job);
                return job;
            }
        }
        return null;
    }

    @Override
    public int jobCount() {
        final List<DetailLoadRequest.Builder> requests = mRequests;
        // A null request list counts as zero jobs.
        return requests != null ? requests.size() : 0;
    }

    /**
     * Wraps one detail request; execute does not throw, turning cancellation and failures into a
     * placeholder ArticleDetail whose requestInfo state is negative.
     */
    private static class ArticleFetchJob implements ResourceFetchJob<ArticleDetail> {

        DetailLoadRequest mRequest;
        ThreadPoolMonitorState state;
        long mWaitJobTimeout;
        private final boolean isDebugMode;

        public ArticleFetchJob(DetailLoadRequest request, long waitJobTimeout) {
            this.mRequest = request;
            mWaitJobTimeout = waitJobTimeout;
            // Debug mode is read once per job and decides in onState whether the event is only
            // logged or reported.
            isDebugMode = DebugUtils.isDebugMode(ServiceManager.getService(AppCommonContext.class).getContext());
        }

        @Override
        public ArticleDetail execute() {
            final ArticleDetail articleDetail = new ArticleDetail();
            final ArticleRequestInfo requestInfo = new ArticleRequestInfo();
            articleDetail.requestInfo = requestInfo;
            try {
                // A job cancelled before it runs skips the load entirely and returns state -1.
                if (isCanceled) {
                    TLog.i(TAG, "skip getArticleDetail because job is canceled");
                    requestInfo.state = -1;
                    return articleDetail;
                }
                final ArticleDetail detail = ArticleDetailLoader.getArticleDetail(mRequest);
                return detail;
            } catch (Throwable e) {
                e.printStackTrace();
                requestInfo.state = -2;
                requestInfo.msg = e.getMessage();
                return articleDetail;
            }
        }

        @Override
        public long waitJobTimeout() {
            return mWaitJobTimeout;
        }

        @Override
        public void onState(CdnResourceRequestState state) throws Exception {
            // Builds the event name from the request and the outcome: a full, non-purchase,
            // successful request gives dynamic_cdn_res_full_success.
            StringBuilder name = new StringBuilder();
            final JSONObject category = new JSONObject();
            name.append("dynamic_cdn_res");
            name.append(mRequest.full ? "_full" : "_content");
            name.append(mRequest.isPurchase ? "_purchase" : "");
            name.append(state.success ? "_success" : "_error");
            final long responseTime = state.responseTime;
            // Timing fields are added only when positive, so unset zero values are left out.
            if (responseTime > 0) {
                category.put("responseTime", responseTime);
            }
            if (state.serverTime > 0) {
                category.put("serverTime", state.serverTime);
            }
            if (state.netExeTime > 0) {
                category.put("netExeTime", state.netExeTime);
            }
            category.put("host", mRequest.host);
            category.put("try_count", mRequest.tryCount);
            int threadPool = POOL_OTHER;
            // Pool counters exist only when markPoolState attached a snapshot, as nextJob does;
            // otherwise the reported pool code stays 0.
            if (this.state != null) {
                ThreadPoolMonitorState threadPoolState = this.state;
                category.put("p_start_active", threadPoolState.startActiveCount);
                category.put("p_start_task", threadPoolState.startTaskCount);
                category.put("p_start_block", threadPoolState.startBlockingCount);
                category.put("p_start_core", threadPoolState.startCoreCount);
                category.put("p_start_lagest", threadPoolState.largestCount);
                category.put("p_start_complete", threadPoolState.startCompleteCount);
                threadPool = threadPoolState.startThreadPool;
            }
            // In debug mode the category is only logged, not reported.
            if (isDebugMode) {
                TLog.d(TAG, category.toString());
            } else {
                MonitorToutiao.monitorStatusAndDuration(name.toString(), threadPool, category, null);
            }
        }


        private boolean isCanceled;

        /**
         * Cancels the in-flight call and marks the job, so an execute that has not yet reached its
         * check returns the cancelled placeholder.
         */
        void cancel() {
            if (mRequest != null) {
                mRequest.cancelCall();
            }
            isCanceled = true;
        }
    }


    /**
     * Clears the request list so jobCount becomes 0 and nextJob returns null, then cancels every
     * scheduled job; nothing happens when the fetcher was built with a null list.
     */
    void cancelAllCall() {
        if (mRequests != null) {
            mRequests.clear();
            for (ArticleFetchJob job : mScheduleJobs) {
                if (job != null) {
                    job.cancel();
                }
            }
            mScheduleJobs.clear();
        }
    }

    /**
     * Snapshot of executor counters taken when a job is scheduled, reported as extra fields of
     * that job's monitoring event.
     */
    private static class ThreadPoolMonitorState {
        private long startActiveCount;
        private long startBlockingCount;
        private long startCoreCount;
        private long startCompleteCount;
        private long startTaskCount;
        private int startThreadPool;
        private long largestCount;

        private ThreadPoolMonitorState(ThreadPoolExecutor executor, int pool) {
            startThreadPool = pool;
            startActiveCount = executor.getActiveCount();
            BlockingQueue<Runnable> queue = executor.getQueue();
            if (queue != null) {
                startBlockingCount = queue.size();
            }
            startCoreCount = executor.getCorePoolSize();
            startCompleteCount = executor.getCompletedTaskCount();
            largestCount = executor.getLargestPoolSize();
            startTaskCount = executor.getTaskCount();
        }
    }


    /**
     * Every thread from one factory gets the same name, passed through to BackgroundThread.
     */
    static class BackgroundFactory implements ThreadFactory {
        private String mName;

        public BackgroundFactory(String name) {
            this.mName = name;
        }

        public static ThreadFactory getFactory(String name) {
            return new BackgroundFactory(name);
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            return new BackgroundThread(r, mName);
        }
    }

    private static class BackgroundThread extends Thread {

        BackgroundThread(Runnable r, String name) {
            super(r, name);
        }

        @Override
        public void run() {
            // The priority is set inside run because this call changes the calling thread, here
            // the new pool thread, before it executes its task.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            super.run();
        }
    }
}
