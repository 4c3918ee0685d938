// Stand-in for the share SDK's token-share texts: title, description and tips of the token dialog.
package com.bytedance.services.share.api.entity;

public class TokenShareCreateBean {
    private String title;
    private String description;
    private String tips;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
