// Stand-in for the ad download SDK's deep link: the app link an ad opens, the web page it falls back to, and a cloud game link.
package com.ss.android.download.api.model;

public class DeepLink {
    private String openUrl;
    private final String webUrl;
    private final String webTitle;
    private String cloudGameUrl;

    public DeepLink(String openUrl, String webUrl, String webTitle) {
        this.openUrl = openUrl;
        this.webUrl = webUrl;
        this.webTitle = webTitle;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public String getWebTitle() {
        return webTitle;
    }

    public String getCloudGameUrl() {
        return cloudGameUrl;
    }

    public void setCloudGameUrl(String cloudGameUrl) {
        this.cloudGameUrl = cloudGameUrl;
    }
}
