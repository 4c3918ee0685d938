// Stand-in for the mini-app engine's registry: the host registers service implementations and app modules here. No mini-app
// module is in this build, so no tech type is supported and opening an app reports that.
package com.bytedance.bdp.bdpbase.manager;

import com.bytedance.bdp.bdpbase.core.BdpStartUpParam;
import com.bytedance.bdp.bdpbase.core.IBdpApp;
import com.bytedance.bdp.bdpbase.schema.SchemaInfo;
import com.bytedance.bdp.bdpbase.service.BdpServiceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class BdpManager {
    private static final BdpManager INSTANCE = new BdpManager();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();
    private final List<IBdpApp> apps = new CopyOnWriteArrayList<>();

    public static BdpManager getInst() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> type, T impl) {
        services.put(type, impl);
    }

    public void registerBdpApp(IBdpApp app) {
        apps.add(app);
    }

    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> type) {
        return (T) services.get(type);
    }

    public List<BdpServiceInfo> getAllBdpService() {
        List<BdpServiceInfo> list = new ArrayList<>();
        for (Class<?> type : services.keySet()) {
            list.add(new BdpServiceInfo(type));
        }
        return list;
    }

    public List<IBdpApp> getAllBdpApps() {
        return new ArrayList<>(apps);
    }

    public int getTechType(SchemaInfo schemaInfo, BdpStartUpParam param) {
        return 1;
    }

    public IBdpApp findSupportBdpApp(int techType) {
        for (IBdpApp app : apps) {
            for (int type : app.getBdpAppTechTypes()) {
                if (type == techType) {
                    return app;
                }
            }
        }
        return null;
    }

    public void checkHotfix() {
    }

    public void addPluginBdpRuntimeProvider(String pluginName) {
    }

    public void mergePluginRuntimeProvider() {
    }
}
