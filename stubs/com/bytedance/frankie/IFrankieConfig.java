// Stand-in for the hot-patch SDK's host config: the app's ids and version, and the request that
// fetches the patch list from the patch server.
package com.bytedance.frankie;

import android.app.Application;

public interface IFrankieConfig {
    String getUpdateVersionCode();

    String getAppId();

    String getDeviceId();

    boolean isMainProcess();

    String getChannel();

    Application getApplication();

    String executePatchRequest(int requestType, String url, byte[] localPatchInfo, String contentType) throws Exception;
}
