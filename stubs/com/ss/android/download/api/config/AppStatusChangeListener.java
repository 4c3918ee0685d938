// Stand-in for the ad download SDK's host hook that says whether the app is in the background.
package com.ss.android.download.api.config;

public interface AppStatusChangeListener {
    boolean isAppInBackground();
}
