/*
 * Describes one preload request as a bag of values assembled through the nested Builder and then
 * read by the cache, dispatcher and job code. Most fields are fixed at build time, but jobType,
 * originalSourceData and priority have package-private setters so that jobs can update an action
 * as it moves through the pipeline. The FETCH_* constants are header names: CacheJob writes them
 * into every cached SourceData, and BusinessCacheWrapper and CacheUtil read FETCH_TIME and
 * FETCH_CACHE_TIME back to decide whether an entry has expired.
 */
package com.bytedance.news.preload.cache;

import com.bytedance.news.preload.cache.api.Callback;
import com.bytedance.news.preload.cache.api.IPreLoadData;
import com.bytedance.news.preload.cache.api.Key;

import java.util.Map;

public class Action {
    /**
     * Header names written by CacheJob.addExtraInfo. The time values are stored as decimal strings
     * and parsed back as longs during expiry checks.
     */
    public static final String FETCH_TIME = "fetch_time";
    public static final String FETCH_CACHE_TIME = "fetch_cache_time";
    public static final String FETCH_TAG = "fetch_tag";
    public static final String FETCH_URL = "fetch_url";
    public static final String FETCH_NETWORK = "fetch_network";
    private Key key;
    private String originUrl;
    private String type;
    private Priority priority;
    private Map<String, String> headers;
    private Callback callback;
    private IPreLoadData preLoadData;
    /**
     * Lifetime in milliseconds, counted from the fetch time. A value of -1 means the entry never
     * expires in both expiry checks. The builder default of 0 leaves an entry valid only within
     * the millisecond it was fetched.
     */
    private long cacheTime;
    private String tag;
    /**
     * CacheJob.run sets this to 2 just before it calls dispatchSuccess.
     */
    private int jobType;
    /**
     * The downloaded response that CacheJob writes to the cache. For template actions, it is also
     * the header source for each parsed entry.
     */
    private SourceData originalSourceData;
    private String requestUserAgent;
    private Fetcher mFetcher;

    /**
     * Protected so that subclasses such as TemplateAction can call it. Values are stored as given,
     * with no null checks or copies, so the headers map stays shared with whoever built it.
     */
    protected Action(Key key, String originUrl, String type, Priority priority,
        Map<String, String> headers, Callback callback, IPreLoadData preLoadData, long cacheTime,
        String tag, int jobType, SourceData originalSourceData,
        String requestUserAgent, Fetcher fetcher) {
        this.key = key;
        this.originUrl = originUrl;
        this.type = type;
        this.priority = priority;
        this.headers = headers;
        this.callback = callback;
        this.preLoadData = preLoadData;
        this.cacheTime = cacheTime;
        this.tag = tag;
        this.jobType = jobType;
        this.originalSourceData = originalSourceData;
        this.requestUserAgent = requestUserAgent;
        mFetcher = fetcher;
    }

    public Fetcher getFetcher() {
        return mFetcher;
    }

    /**
     * Package-private, so only code in this package can start building a plain Action.
     */
    static Builder newBuilder() {
        return new Builder();
    }

    Key getKey() {
        return key;
    }

    Priority getPriority() {
        return priority;
    }

    String getOriginUrl() {
        return originUrl;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    Callback getCallback() {
        return callback;
    }

    IPreLoadData getPreLoadData() {
        return preLoadData;
    }

    String getType() {
        return type;
    }

    long getCacheTime() {
        return cacheTime;
    }

    String getTag() {
        return tag;
    }

    int getJobType() {
        return jobType;
    }

    /**
     * Lets a job record its stage on the shared action before handing it back to the dispatcher.
     */
    void setJobType(int jobType) {
        this.jobType = jobType;
    }

    SourceData getOriginalSourceData() {
        return originalSourceData;
    }

    void setOriginalSourceData(SourceData originalSourceData) {
        this.originalSourceData = originalSourceData;
    }

    public String getRequestUserAgent() {
        return requestUserAgent;
    }

    void setPriority(Priority priority) {
        this.priority = priority;
    }

    /**
     * Unset fields keep Java defaults: null for references and 0 for cacheTime and jobType. Each
     * setter returns this same builder, so calls can be chained. build may be called more than
     * once, and every Action it returns shares the same headers map reference.
     */
    public static final class Builder {
        private Key key;
        private String originUrl;
        private String type;
        private Priority priority;
        private Map<String, String> headers;
        private Callback callback;
        private IPreLoadData preLoadData;
        private long cacheTime;
        private String tag;
        private int jobType;
        private SourceData originalSourceData;
        private String requestUserAgent;
        private Fetcher mFetcher;

        private Builder() {
        }

        public Builder key(Key val) {
            key = val;
            return this;
        }

        public Builder originUrl(String val) {
            originUrl = val;
            return this;
        }

        public Builder type(String val) {
            type = val;
            return this;
        }

        public Builder priority(Priority val) {
            priority = val;
            return this;
        }

        public Builder headers(Map<String, String> val) {
            headers = val;
            return this;
        }

        public Builder callback(Callback val) {
            callback = val;
            return this;
        }

        public Builder preLoadData(IPreLoadData val) {
            preLoadData = val;
            return this;
        }

        public Builder cacheTime(long val) {
            cacheTime = val;
            return this;
        }

        public Builder tag(String val) {
            tag = val;
            return this;
        }

        public Builder jobType(int val) {
            jobType = val;
            return this;
        }

        public Builder originalSourceData(SourceData val) {
            originalSourceData = val;
            return this;
        }

        public Builder requestUserAgent(String requestUserAgent) {
            this.requestUserAgent = requestUserAgent;
            return this;
        }

        public Builder fetcher(Fetcher val) {
            mFetcher = val;
            return this;
        }

        /**
         * Passes the fields in the constructor's exact order. A new field must be added to both
         * the parameter list and this call.
         */
        public Action build() {
            return new Action(key, originUrl, type, priority, headers, callback, preLoadData,
                cacheTime, tag, jobType, originalSourceData,
                requestUserAgent, mFetcher);
        }
    }
}
