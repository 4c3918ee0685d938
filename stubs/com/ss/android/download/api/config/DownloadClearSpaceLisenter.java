// Stand-in for the ad download SDK's host hook that frees storage when a download lacks room.
package com.ss.android.download.api.config;

public interface DownloadClearSpaceLisenter {
    void clearStorageSpace();
}
