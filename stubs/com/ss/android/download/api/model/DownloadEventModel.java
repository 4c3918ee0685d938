// Stand-in for the ad download SDK's analytics event: category, tag, label, the ad it concerns and extra values, made by its Builder.
package com.ss.android.download.api.model;

import org.json.JSONObject;

import java.util.List;

public class DownloadEventModel {
    private String category;
    private String tag;
    private String label;
    private boolean isAd;
    private long adId;
    private String logExtra;
    private long extValue;
    private int eventSource;
    private JSONObject extJson = new JSONObject();
    private List<String> clickTrackUrl;
    private Object extraObject;
    private String v3EventName;
    private JSONObject v3EventParams;

    public String getCategory() {
        return category;
    }

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
    }

    public boolean isAd() {
        return isAd;
    }

    public long getAdId() {
        return adId;
    }

    public String getLogExtra() {
        return logExtra;
    }

    public long getExtValue() {
        return extValue;
    }

    public int getEventSource() {
        return eventSource;
    }

    public JSONObject getExtJson() {
        return extJson;
    }

    public List<String> getClickTrackUrl() {
        return clickTrackUrl;
    }

    public Object getExtraObject() {
        return extraObject;
    }

    public String getV3EventName() {
        return v3EventName;
    }

    public JSONObject getV3EventParams() {
        return v3EventParams;
    }

    public static class Builder {
        private final DownloadEventModel model = new DownloadEventModel();

        public Builder setCategory(String category) {
            model.category = category;
            return this;
        }

        public Builder setTag(String tag) {
            model.tag = tag;
            return this;
        }

        public Builder setLabel(String label) {
            model.label = label;
            return this;
        }

        public Builder setAd(boolean isAd, long adId, String logExtra, List<String> clickTrackUrl) {
            model.isAd = isAd;
            model.adId = adId;
            model.logExtra = logExtra;
            model.clickTrackUrl = clickTrackUrl;
            return this;
        }

        public Builder setExtJson(JSONObject extJson) {
            model.extJson = extJson == null ? new JSONObject() : extJson;
            return this;
        }

        public DownloadEventModel build() {
            return model;
        }
    }
}
