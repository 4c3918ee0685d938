// Stand-in for the Gecko resource-update client's package (one channel of offline resources, at the
// version installed here; 0 when none was downloaded).
package com.bytedance.ies.geckoclient.model;

public class GeckoPackage {
    private final String channel;
    private int version;

    public GeckoPackage(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public int getVersion() {
        return version;
    }
}
