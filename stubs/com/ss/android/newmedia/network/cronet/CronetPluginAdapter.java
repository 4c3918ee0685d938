// Stand-in for the Cronet plug-in adapter. The network quality it reports is the Cronet engine's
// estimate; no Cronet engine runs here (HttpClient.isCronetClientEnable() is false), so it
// reports type 0, unknown.
package com.ss.android.newmedia.network.cronet;

public class CronetPluginAdapter {
    public static final CronetPluginAdapter INSTANCE = new CronetPluginAdapter();

    public int getCurrentConnectionType() {
        return 0;
    }
}
