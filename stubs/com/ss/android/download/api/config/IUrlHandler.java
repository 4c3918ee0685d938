// Stand-in for the ad download SDK's host hook that opens a link (from a download notification).
package com.ss.android.download.api.config;

import android.content.Context;

public interface IUrlHandler {
    boolean openUrl(Context context, String url);
}
