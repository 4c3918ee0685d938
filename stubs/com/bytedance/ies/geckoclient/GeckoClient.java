// Stand-in for the Gecko resource-update client. Its server (which hands out new resource
// packages) is not rebuilt: an update check or a download fails (the listener is told), and a
// package counts as active when its channel folder holds files (put there by an earlier install or
// by the host).
package com.bytedance.ies.geckoclient;

import android.content.Context;
import android.util.Log;

import com.bytedance.ies.geckoclient.model.GeckoPackage;
import com.bytedance.ies.geckoclient.model.UpdatePackage;
import com.bytedance.ies.geckoclient.network.INetwork;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GeckoClient {

    private static final String TAG = "GeckoClient";

    private final String mRootDir;
    private final IGeckoListener mListener;

    private GeckoClient(String rootDir, IGeckoListener listener) {
        mRootDir = rootDir;
        mListener = listener;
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

    /** Asks for newer packages of the channels: there is no update server, so the check fails. */
    public void checkUpdate(String... channels) {
        Log.i(TAG, "no update server for " + java.util.Arrays.toString(channels) + " under " + mRootDir);
        if (mListener != null) {
            mListener.onCheckServerVersionFail(new IOException("no update server"));
        }
    }

    /** Downloads the packages: there is no update server, so each download fails. */
    public void startUpdate(List<UpdatePackage> packages) {
        for (int id = 0; id < packages.size(); id++) {
            if (mListener != null) {
                mListener.onDownloadPackageFail(id, new GeckoPackage(packages.get(id).getChannel()),
                        new IOException("no update server"));
            }
        }
    }

    public GeckoPackage getPackageInfo(String channel) {
        return new GeckoPackage(channel);
    }

    public static class Builder {

        private final String mRootDir;
        private IGeckoListener mListener;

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
            mListener = listener;
            return this;
        }

        public Builder setApiHost(String apiHost) {
            return this;
        }

        public Builder setNetworkImpl(INetwork network) {
            return this;
        }

        public GeckoClient create() {
            return new GeckoClient(mRootDir, mListener);
        }
    }
}
