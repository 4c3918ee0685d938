// Stand-in for the ad download SDK's event config contract: the tag its click events go under.
package com.ss.android.download.api.download;

public interface DownloadEventConfig {
    String getClickButtonTag();
}
