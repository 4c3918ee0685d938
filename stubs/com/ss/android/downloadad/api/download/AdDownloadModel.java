// Stand-in for the ad download SDK's ad download model: an app download with the ad it belongs to, built by its Builder.
package com.ss.android.downloadad.api.download;

import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.download.api.model.QuickAppModel;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

public class AdDownloadModel implements DownloadModel {
    private long id;
    private boolean isAd = true;
    private String logExtra;
    private String packageName;
    private String name;
    private String appIcon;
    private String downloadUrl;
    private String mimeType;
    private Map<String, String> headers;
    private QuickAppModel quickAppModel;
    private DeepLink deepLink;
    private List<String> clickTrackUrl;
    private int modelType;
    private JSONObject extra;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public boolean isAd() {
        return isAd;
    }

    @Override
    public String getLogExtra() {
        return logExtra;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public DeepLink getDeepLink() {
        return deepLink;
    }

    @Override
    public JSONObject getExtra() {
        return extra;
    }

    @Override
    public int getModelType() {
        return modelType;
    }

    @Override
    public List<String> getClickTrackUrl() {
        return clickTrackUrl;
    }

    public static class Builder {
        private final AdDownloadModel model = new AdDownloadModel();

        public Builder setAdId(long adId) {
            model.id = adId;
            return this;
        }

        public Builder setIsAd(boolean isAd) {
            model.isAd = isAd;
            return this;
        }

        public Builder setLogExtra(String logExtra) {
            model.logExtra = logExtra;
            return this;
        }

        public Builder setPackageName(String packageName) {
            model.packageName = packageName;
            return this;
        }

        public Builder setAppName(String appName) {
            model.name = appName;
            return this;
        }

        public Builder setAppIcon(String appIcon) {
            model.appIcon = appIcon;
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            model.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setMimeType(String mimeType) {
            model.mimeType = mimeType;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            model.headers = headers;
            return this;
        }

        public Builder setQuickAppModel(QuickAppModel quickAppModel) {
            model.quickAppModel = quickAppModel;
            return this;
        }

        public Builder setDeepLink(DeepLink deepLink) {
            model.deepLink = deepLink;
            return this;
        }

        public Builder setClickTrackUrl(List<String> clickTrackUrl) {
            model.clickTrackUrl = clickTrackUrl;
            return this;
        }

        public Builder setModelType(int modelType) {
            model.modelType = modelType;
            return this;
        }

        public Builder setExtra(JSONObject extra) {
            model.extra = extra;
            return this;
        }

        public AdDownloadModel build() {
            return model;
        }
    }
}
