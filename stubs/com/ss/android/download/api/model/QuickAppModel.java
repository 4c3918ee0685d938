// Stand-in for the ad download SDK's quick-app model: the quick-app link an ad may open instead of a download.
package com.ss.android.download.api.model;

public class QuickAppModel {
    private String openUrl;

    public static class Builder {
        private final QuickAppModel model = new QuickAppModel();

        public Builder setOpenUrl(String openUrl) {
            model.openUrl = openUrl;
            return this;
        }

        public QuickAppModel build() {
            return model;
        }
    }
}
