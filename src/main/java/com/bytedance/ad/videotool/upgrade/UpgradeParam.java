package com.bytedance.ad.videotool.upgrade;

/**
 * What the upgrade check sends about the app; the device ids are read when a check runs.
 */
public abstract class UpgradeParam {
    public IUpgradeTaskPoster iUpgradeTaskPoster;
    public String buildVersionName;
    public String aid;
    public String appName;
    public String channel;
    public String versionName;

    public abstract String getDeviceId();

    public abstract String getInstallId();

    public interface IUpgradeTaskPoster {
        void onTaskPost(Runnable runnable);
    }
}
