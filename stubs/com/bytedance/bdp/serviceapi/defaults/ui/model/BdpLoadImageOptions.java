// Stand-in for the mini-app SDK's image-load options: which image to show in which view.
package com.bytedance.bdp.serviceapi.defaults.ui.model;

import android.widget.ImageView;

public class BdpLoadImageOptions {
    private final String url;
    private final ImageView targetView;

    public BdpLoadImageOptions(String url, ImageView targetView) {
        this.url = url;
        this.targetView = targetView;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getTargetView() {
        return targetView;
    }
}
