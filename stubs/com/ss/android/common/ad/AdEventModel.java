// Stand-in for the ad SDK's event model: what one ad event (tag, label, ad id, log extra, ...) carries.
package com.ss.android.common.ad;

import org.json.JSONObject;

import java.util.Map;

public class AdEventModel {
    private String tag;
    private String label;
    private long adId;
    private String logExtra;
    private long extValue;
    private String refer;
    private JSONObject extJson;
    private JSONObject adExtraData;
    private Map<String, Object> eventMap;

    public String getTag() {
        return tag;
    }

    public String getLabel() {
        return label;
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

    public String getRefer() {
        return refer;
    }

    public JSONObject getExtJson() {
        return extJson;
    }

    public JSONObject getAdExtraData() {
        return adExtraData;
    }

    public Map<String, Object> getEventMap() {
        return eventMap;
    }

    public static class Builder {
        private final AdEventModel model = new AdEventModel();

        public Builder setTag(String tag) {
            model.tag = tag;
            return this;
        }

        public Builder setLabel(String label) {
            model.label = label;
            return this;
        }

        public Builder setAdId(long adId) {
            model.adId = adId;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            model.logExtra = logExtra;
            return this;
        }

        public Builder setExtValue(long extValue) {
            model.extValue = extValue;
            return this;
        }

        public Builder setRefer(String refer) {
            model.refer = refer;
            return this;
        }

        public Builder setExtJson(JSONObject extJson) {
            model.extJson = extJson;
            return this;
        }

        public Builder setAdExtraData(JSONObject adExtraData) {
            model.adExtraData = adExtraData;
            return this;
        }

        public Builder setEventMap(Map<String, Object> eventMap) {
            model.eventMap = eventMap;
            return this;
        }

        public AdEventModel build() {
            return model;
        }
    }
}
