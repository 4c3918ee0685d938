// Stand-in for the Gecko resource-update client's update order: a newer package of one channel to
// download.
package com.bytedance.ies.geckoclient.model;

public class UpdatePackage {
    private final String channel;

    public UpdatePackage(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }
}
