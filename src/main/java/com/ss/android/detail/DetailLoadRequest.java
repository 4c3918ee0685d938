/*
 * Holds the parameters of one article-detail load, copied once from a Builder, plus the network
 * call attached later so it can be cancelled. The Builder constructors take the core values,
 * chained setters add the rest, and createDetailLoadRequest copies every builder field into a new
 * request. Only cache_token is final; the other fields stay writable after construction.
 * cancelCall has an effect only after attachCall has stored a call.
 */
package com.ss.android.detail;

import android.support.annotation.NonNull;

import com.bytedance.retrofit2.Call;
import com.ss.android.model.SpipeItem;

public class DetailLoadRequest {
    public String host;
    public SpipeItem item;
    /**
     * This is fixed at construction and is the only field that cannot be reassigned afterwards.
     */
    public final String cache_token;
    public String category;
    public boolean full;
    public boolean isPurchase;
    public boolean isVideo;
    public boolean isVideoSeries;
    public boolean prefetchOfflinePool; // 是否是预加载离线池子
    public int hostCount;
    public int tryCount;
    /**
     * This is copied from Builder.setMonitor, and the Builder has no default, so it is null unless
     * that setter was called.
     */
    @NonNull
    public ArticleDetailLoadMonitor monitor;
    public String abPath;
    // rawcall
    Call call;
    public Long videoSeriesId; //视频的合集

    /**
     * Replacing an attached call only drops the reference; the earlier call is not cancelled.
     */
    public void attachCall(Call rawCall) {
        this.call = rawCall;
    }
    /**
     * This is copied from Builder.setTimeout and is 0 when that setter was never called.
     */
    public long timeout;

    public DetailLoadRequest(Builder builder) {
        this.host = builder.host;
        this.tryCount = builder.tryCount;
        this.hostCount = builder.hostCount;
        this.item = builder.item;
        this.full = builder.full;
        this.cache_token = builder.cacheToken;
        this.isPurchase = builder.isPurchase;
        this.category = builder.category;
        this.isVideo = builder.isVideo;
        this.isVideoSeries = builder.isVideoSeries;
        this.videoSeriesId = builder.videoSeriesId;
        this.monitor = builder.monitor;
        this.timeout = builder.timeout;
        this.prefetchOfflinePool = builder.prefetchOfflinePool;
        this.abPath = builder.abPath;
    }

    /**
     * This does nothing when no call was attached or the call is already cancelled.
     */
    void cancelCall(){
        if(call != null && !call.isCanceled()){
            call.cancel();
        }
    }

    @Override
    public String toString(){
        // item must be non-null here, because getItemKey is called on it.
        return new StringBuilder(64)
            .append(" DetailLoadRequest ")
            .append(" host:").append(host)
            .append(" item:").append(item.getItemKey())
            .append(" full:").append(full)
            .append(" purchase:").append(isPurchase)
            .append(" isVideo:").append(isVideo).toString();
    }

    /**
     * Fields left unset default to 0, false or null; tryCount, hostCount, isVideoSeries, category,
     * monitor, timeout and videoSeriesId have only setters.
     */
    public static class Builder {
        private String host;
        private SpipeItem item;
        private String cacheToken;
        private String category;
        private boolean full;
        private boolean isPurchase;
        private boolean isVideo;
        private boolean isVideoSeries;
        private int tryCount;
        private int hostCount;
        public Long videoSeriesId;
        private ArticleDetailLoadMonitor monitor;
        boolean prefetchOfflinePool;
        long timeout;
        private String abPath;

        public Builder setTimeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder(String host,
                       SpipeItem item,
                       boolean full,
                       String cacheToken,
                       boolean isPurchase,
                       boolean isVideo,
                       String abPath) {
            // This delegates with prefetchOfflinePool set to false.
            this(host, item, full, cacheToken, isPurchase, isVideo, false, abPath);
        }

        public Builder(String host,
                       SpipeItem item,
                       boolean full,
                       String cacheToken,
                       boolean isPurchase,
                       boolean isVideo,
                       boolean prefetchOfflinePool,
                       String abPath) {
            this.item = item;
            this.full = full;
            this.cacheToken = cacheToken;
            this.isPurchase = isPurchase;
            this.isVideo = isVideo;
            this.host = host;
            this.prefetchOfflinePool = prefetchOfflinePool;
            this.abPath = abPath;
        }

        public Builder setHost(String host) {
            this.host = host;
            return this;
        }

        public Builder setTryCount(int tryCount) {
            this.tryCount = tryCount;
            return this;
        }

        public Builder setIsVideoSeries(boolean isVideoSeries){
            this.isVideoSeries = isVideoSeries;
            return this;
        }

        public Builder setHostCount(int hostCount) {
            this.hostCount = hostCount;
            return this;
        }

        public Builder setMonitor(ArticleDetailLoadMonitor monitor) {
            this.monitor = monitor;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setVideoSeriesId(Long videoSeriesId) {
            this.videoSeriesId = videoSeriesId;
            return this;
        }

        /**
         * Each call builds a fresh request from the builder's current state, so one builder can
         * produce several requests.
         */
        public DetailLoadRequest createDetailLoadRequest() {
            return new DetailLoadRequest(this);
        }
    }
}
