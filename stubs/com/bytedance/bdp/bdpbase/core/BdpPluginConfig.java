// Stand-in for the mini-app SDK's plugin install request.
package com.bytedance.bdp.bdpbase.core;

import android.content.Context;

public class BdpPluginConfig {
    public final Context context;
    public final String packageName;
    public final boolean showDialog;
    public final IBdpPluginInstallListener listener;

    BdpPluginConfig(Builder b) {
        context = b.context;
        packageName = b.packageName;
        showDialog = b.showDialog;
        listener = b.listener;
    }

    public static class Builder {
        Context context;
        String packageName;
        boolean showDialog;
        IBdpPluginInstallListener listener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public Builder setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        public Builder setListener(IBdpPluginInstallListener listener) {
            this.listener = listener;
            return this;
        }

        public BdpPluginConfig build() {
            return new BdpPluginConfig(this);
        }
    }
}
