// Stand-in for the privacy-compliance SDK's (UPC) configuration, built with its Builder; the app
// uses the defaults.
package com.bytedance.upc;

public final class Configuration {
    private Configuration() {
    }

    public static final class Builder {
        public Configuration build() {
            return new Configuration();
        }
    }
}
