// Stand-in for the Gecko resource-update client. Its server (which hands out new resource
// packages) is not rebuilt: an update check finds nothing new, and a package counts as active when
// its channel folder holds files (put there by an earlier install or by the host).
package com.bytedance.ies.geckoclient;

import android.content.Context;
import android.util.Log;

import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.network.INetwork;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class GeckoClient {

    private static final String TAG = "GeckoClient";

    private final String mRootDir;

    private GeckoClient(String rootDir) {
        mRootDir = rootDir;
    }

    public static void init(Context context, String accessKey, String appVersion, String deviceId) {
        Log.i(TAG, "init app " + appVersion + " device " + deviceId);
    }

    public static Builder with(Context context, String rootDir, String table) {
        return new Builder(rootDir);
    }

    public static boolean isPackageActivate(String channelPath) {
        String[] files = channelPath == null ? null : new File(channelPath).list();
        return files != null && files.length > 0;
    }

    /** Asks for a newer package of the channel: there is no update server, so nothing changes. */
    public void checkUpdate(String channel) {
        Log.i(TAG, "no update for " + channel + " under " + mRootDir);
    }

    public static class Builder {

        private final String mRootDir;

        Builder(String rootDir) {
            mRootDir = rootDir;
        }

        public Builder setApiTimeout(long timeout, TimeUnit unit) {
            return this;
        }

        public Builder setDownloadTimeout(long timeout, TimeUnit unit) {
            return this;
        }

        public Builder addGeckoPackage(GeckoPackage geckoPackage) {
            return this;
        }

        public Builder setGeckoListener(IGeckoListener listener) {
            return this;
        }

        public Builder setNetworkImpl(INetwork network) {
            return this;
        }

        public GeckoClient create() {
            return new GeckoClient(mRootDir);
        }
    }
}
