// Stand-in for the SDKs' shared service registry: registerService binds a type to a provider,
// getService creates the service on first use and keeps it.
package com.ss.android.ugc.aweme.framework.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ServiceRegistry {
    private static final ServiceRegistry INSTANCE = new ServiceRegistry();
    private final Map<Class<?>, Provider<?>> providers = new ConcurrentHashMap<>();
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    public interface Provider<T> {
        T get();
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }

    public <T> void registerService(Class<T> type, Provider<T> provider) {
        providers.put(type, provider);
        services.remove(type);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getService(Class<T> type) {
        Object service = services.get(type);
        Provider<?> provider = providers.get(type);
        if (service == null && provider != null) {
            service = provider.get();
            services.put(type, service);
        }
        return (T) service;
    }
}
