/*
 * Extends Action with template-specific fields: a template id, a data parser, a persistent task
 * and a cache validator. Instances come only from the nested Builder, which collects the shared
 * Action fields and these extras and passes the shared ones to Action's constructor. TTPreload
 * builds three kinds: a bare keyed action for the database clean, a keyed action carrying a
 * PersistentTask for clearCache, and a full request for templatePreload. build() returns the
 * Action type, so code that needs the template fields has to cast.
 */
package com.bytedance.news.preload.cache;

import com.bytedance.news.preload.cache.api.Callback;
import com.bytedance.news.preload.cache.api.DataParser;
import com.bytedance.news.preload.cache.api.Key;
import com.bytedance.news.preload.cache.api.RequestCacheValidator;

import java.util.Map;

class TemplateAction extends Action {
    private String templateId;
    private DataParser dataParser;
    private PersistentTask persistentTask;
    private RequestCacheValidator requestCacheValidator;

    /**
     * Passes null for the Action constructor slot between callback and cacheTime, so no builder
     * value ever reaches it. jobType stays 0 and originalSourceData stays null unless set.
     */
    private TemplateAction(Builder builder) {
        super(builder.key,
                builder.originUrl,
                builder.type,
                builder.priority,
                builder.headers,
                builder.callback,
                null,
                builder.cacheTime,
                builder.tag,
                builder.jobType,
                builder.originalSourceData,
                builder.requestUserAgent,
                builder.mFetcher
        );
        templateId = builder.templateId;
        dataParser = builder.dataParser;
        persistentTask = builder.persistentTask;
        requestCacheValidator = builder.requestCacheValidator;
    }

    static Builder newTemplateBuilder() {
        return new Builder();
    }

    String getTemplateId() {
        return templateId;
    }

    DataParser getDataParser() {
        return dataParser;
    }

    PersistentTask getPersistentTask() {
        return persistentTask;
    }

    RequestCacheValidator getRequestCacheValidator() {
        return requestCacheValidator;
    }

    /**
     * The only field that can change after construction; it replaces the task given at build time.
     */
    void setPersistentTask(PersistentTask persistentTask) {
        this.persistentTask = persistentTask;
    }

    /**
     * Every setter overwrites its field and returns the builder. Nothing is validated here, so the
     * checks happen where TTPreload consumes the action.
     */
    public static final class Builder {

        private String templateId;
        private Key key;
        private String originUrl;
        private String type;
        private Priority priority;
        private Map<String, String> headers;
        private Callback callback;
        private long cacheTime;
        private String tag;
        private DataParser dataParser;
        private PersistentTask persistentTask;
        private int jobType;
        private SourceData originalSourceData;
        private String requestUserAgent;
        private RequestCacheValidator requestCacheValidator;
        private Fetcher mFetcher;

        private Builder() {
        }

        public Builder key(Key key) {
            this.key = key;
            return this;
        }

        public Builder originUrl(String url) {
            this.originUrl = url;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        public Builder priority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder callback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public Builder cacheTime(long cacheTime) {
            this.cacheTime = cacheTime;
            return this;
        }

        public Builder tag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder dataParser(DataParser dataParser) {
            this.dataParser = dataParser;
            return this;
        }

        public Builder persistentTask(PersistentTask persistentTask) {
            this.persistentTask = persistentTask;
            return this;
        }

        public Builder jobType(int jobType) {
            this.jobType = jobType;
            return this;
        }

        public Builder originalSourceData(SourceData originalSourceData) {
            this.originalSourceData = originalSourceData;
            return this;
        }

        public Builder requestUserAgent(String requestUserAgent) {
            this.requestUserAgent = requestUserAgent;
            return this;
        }

        public Builder templateId(String templateId) {
            this.templateId = templateId;
            return this;
        }

        public Builder cacheValidator(RequestCacheValidator requestCacheValidator) {
            this.requestCacheValidator = requestCacheValidator;
            return this;
        }

        public Builder fetcher(Fetcher fetcher){
            this.mFetcher = fetcher;
            return this;
        }

        /**
         * The return type is Action, so callers cast to TemplateAction to reach templateId,
         * dataParser, persistentTask or the validator.
         */
        public Action build() {
            return new TemplateAction(this);
        }
    }
}
