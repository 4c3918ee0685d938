// Stand-in for the Gecko resource-update client's package (one channel of offline resources).
package com.bytedance.ies.geckoclient.model;

public class GeckoPackage {

    public GeckoPackage(String channel) {
    }
}
