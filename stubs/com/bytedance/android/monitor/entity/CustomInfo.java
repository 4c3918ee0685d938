// Stand-in for the hybrid-page monitor SDK's custom event: its name, page url, metrics and whether
// it is sampled, made with its builder.
package com.bytedance.android.monitor.entity;

import org.json.JSONObject;

public class CustomInfo {
    private final String eventName;
    private final String url;
    private final JSONObject metric;
    private final boolean sampled;

    private CustomInfo(Builder builder) {
        eventName = builder.eventName;
        url = builder.url;
        metric = builder.metric;
        sampled = builder.sampled;
    }

    @Override
    public String toString() {
        return eventName + " " + url + " " + metric + (sampled ? " (sampled)" : "");
    }

    public static class Builder {
        private final String eventName;
        private String url;
        private JSONObject metric;
        private boolean sampled;

        public Builder(String eventName) {
            this.eventName = eventName;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMetric(JSONObject metric) {
            this.metric = metric;
            return this;
        }

        public Builder setSampled(boolean sampled) {
            this.sampled = sampled;
            return this;
        }

        public CustomInfo build() {
            return new CustomInfo(this);
        }
    }
}
