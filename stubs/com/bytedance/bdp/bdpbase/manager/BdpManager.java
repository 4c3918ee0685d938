// Stand-in for the mini-app SDK's manager (the mini-app engine can't be had here): the services
// (the host's own, registered or declared under META-INF/services, else the SDK's class made on
// first use) and the app runtimes by tech type.
// The built-in runtime runs no mini-app code: it records each app opened (appId and schema) and
// reports the launch as done.
package com.bytedance.bdp.bdpbase.manager;

import com.bytedance.bdp.bdpbase.core.BdpAppStatusListener;
import com.bytedance.bdp.bdpbase.core.BdpStartUpParam;
import com.bytedance.bdp.bdpbase.core.IBdpApp;
import com.bytedance.bdp.bdpbase.core.preload.BdpAppPreloadEntity;
import com.bytedance.bdp.bdpbase.core.preload.BdpAppPreloadListener;
import com.bytedance.bdp.bdpbase.schema.SchemaInfo;
import com.bytedance.bdp.bdpbase.service.BdpServiceInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

public class BdpManager {
    private static final BdpManager INSTANCE = new BdpManager();

    private final Map<Class<?>, Object> services = new LinkedHashMap<>();
    private final List<IBdpApp> apps = new ArrayList<>();
    private final RecordingRuntime runtime = new RecordingRuntime();

    private BdpManager() {
        apps.add(runtime);
    }

    public static BdpManager getInst() {
        return INSTANCE;
    }

    public synchronized <T> void registerService(Class<T> type, T impl) {
        services.put(type, impl);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        if (service == null) {
            for (T declared : ServiceLoader.load(type, type.getClassLoader())) {
                services.put(type, declared);
                return declared;
            }
            try {
                service = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                return null;
            }
            services.put(type, service);
        }
        return (T) service;
    }

    public synchronized List<BdpServiceInfo> getAllBdpService() {
        List<BdpServiceInfo> infos = new ArrayList<>();
        for (Class<?> type : services.keySet()) {
            infos.add(new BdpServiceInfo(type));
        }
        return infos;
    }

    public void checkHotfix() {
    }

    public int getTechType(SchemaInfo schemaInfo, BdpStartUpParam param) {
        int techType = schemaInfo.getTechType();
        return techType > 0 ? techType : 1;
    }

    public synchronized IBdpApp findSupportBdpApp(int techType) {
        for (IBdpApp app : apps) {
            for (int type : app.getBdpAppTechTypes()) {
                if (type == techType) {
                    return app;
                }
            }
        }
        return null;
    }

    public synchronized List<IBdpApp> getAllBdpApps() {
        return new ArrayList<>(apps);
    }

    public void addPluginBdpRuntimeProvider(String pluginName) {
    }

    public void mergePluginRuntimeProvider() {
    }

    /** The apps opened so far, each "appId schema", oldest first. */
    public List<String> getOpenedApps() {
        return runtime.opened();
    }

    public boolean isAppOpened(String appId) {
        for (String opened : runtime.opened()) {
            if (opened.startsWith(appId + " ")) {
                return true;
            }
        }
        return false;
    }

    private static class RecordingRuntime implements IBdpApp {
        private final List<String> opened = new ArrayList<>();

        @Override
        public int[] getBdpAppTechTypes() {
            return new int[]{1, 2, 10};
        }

        @Override
        public void open(String schema, BdpStartUpParam param, BdpAppStatusListener listener) {
            SchemaInfo info = SchemaInfo.parse(schema);
            synchronized (this) {
                opened.add((info == null ? "" : info.getAppId()) + " " + schema);
            }
            if (listener != null) {
                listener.onLaunchFinish(0, "ok", null);
            }
        }

        @Override
        public void preload(BdpAppPreloadEntity entity, Map<String, String> extraParams, BdpAppPreloadListener listener) {
            if (listener != null) {
                listener.onPreloadFinish(entity == null ? null : entity.getAppId(), true);
            }
        }

        synchronized List<String> opened() {
            return new ArrayList<>(opened);
        }
    }
}
