// Stand-in for the preload cache's persistent task: what a cache removal takes away (type 1: the
// entry of one url; type 0: the parts a template stored, narrowed by tags and part key).
package com.bytedance.news.preload.cache;

import java.util.List;

class PersistentTask {
    final int taskType;
    final String templateId;
    final List<String> tags;
    final String key;
    final Cache cache;

    private PersistentTask(Builder builder) {
        taskType = builder.taskType;
        templateId = builder.templateId;
        tags = builder.tags;
        key = builder.key;
        cache = builder.cache;
    }

    static Builder newBuilder() {
        return new Builder();
    }

    static final class Builder {
        private int taskType;
        private String templateId;
        private List<String> tags;
        private String key;
        private Cache cache;

        Builder taskType(int taskType) {
            this.taskType = taskType;
            return this;
        }

        Builder templateId(String templateId) {
            this.templateId = templateId;
            return this;
        }

        Builder tags(List<String> tags) {
            this.tags = tags;
            return this;
        }

        Builder key(String key) {
            this.key = key;
            return this;
        }

        Builder cache(Cache cache) {
            this.cache = cache;
            return this;
        }

        PersistentTask build() {
            return new PersistentTask(this);
        }
    }
}
