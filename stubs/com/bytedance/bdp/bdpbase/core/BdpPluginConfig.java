// Stand-in for the mini-app engine's plugin-install request, made with its Builder.
package com.bytedance.bdp.bdpbase.core;

import android.content.Context;

public class BdpPluginConfig {
    public final boolean showDialog;
    public final Context context;
    public final IBdpPluginInstallListener listener;
    public final String packageName;

    private BdpPluginConfig(Builder builder) {
        showDialog = builder.showDialog;
        context = builder.context;
        listener = builder.listener;
        packageName = builder.packageName;
    }

    public static class Builder {
        private boolean showDialog;
        private Context context;
        private IBdpPluginInstallListener listener;
        private String packageName;

        public Builder setShowDialog(boolean showDialog) {
            this.showDialog = showDialog;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setListener(IBdpPluginInstallListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setPackageName(String packageName) {
            this.packageName = packageName;
            return this;
        }

        public BdpPluginConfig build() {
            return new BdpPluginConfig(this);
        }
    }
}
