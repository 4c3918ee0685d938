// Stand-in for the debug tools SDK's web log store: the requests the app made, in order, as the
// web log screens read them (filled by model.NetCaptureInterceptor).
package com.bytedance.debugtools.manager;

import com.bytedance.debugtools.model.NetworkStatisticsData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkLogManager {
    private static final NetworkLogManager INSTANCE = new NetworkLogManager();
    private final List<NetworkStatisticsData> logs = new CopyOnWriteArrayList<>();

    public static NetworkLogManager getInstance() {
        return INSTANCE;
    }

    public List<NetworkStatisticsData> getLogs() {
        return logs;
    }

    public void add(NetworkStatisticsData data) {
        logs.add(data);
    }

    public void clear() {
        logs.clear();
    }
}
