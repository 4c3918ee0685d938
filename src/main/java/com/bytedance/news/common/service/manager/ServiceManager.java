/*
 * Keeps one instance per service class in a concurrent map and creates it on first request.
 * getService tries, in order, a registered instance, a one-shot factory, ServiceCreator and a
 * __ServiceProxy class, and it stores the first non-null result. Creation is serialized per class
 * by locking the Class object.
 */
package com.bytedance.news.common.service.manager;

import java.util.concurrent.ConcurrentHashMap;

public class ServiceManager {

    private static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, ServiceFactory<?>> factories = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, ServiceCallback> callbacks = new ConcurrentHashMap<>();

    public static <T> T getService(Class<T> clazz) {
        T service = (T) instances.get(clazz);
        if (service != null) {
            return service;
        }
        // The second read inside the lock stops two threads that both missed above from creating
        // the service twice.
        synchronized (clazz) {
            service = (T) instances.get(clazz);
            if (service != null) {
                return service;
            }
            ServiceFactory<T> factory = (ServiceFactory<T>) factories.get(clazz);
            if (factory != null) {
                service = factory.create();
                // The factory is dropped after one use even when it returns null, so later calls
                // go on to ServiceCreator.
                factories.remove(clazz);
                if (service != null) {
                    putService(clazz, service);
                    return service;
                }
            }

            service = ServiceCreator.createService(clazz);
            if (service != null) {
                putService(clazz, service);
                return service;
            }

            service = createFromProxy(clazz);
            if (service != null) {
                putService(clazz, service);
                return service;
            }

            return null;
        }
    }

    public static <T> void register(Class<T> clazz, T impl) {
        // Replaces any existing instance. ConcurrentHashMap rejects a null impl with a
        // NullPointerException.
        instances.put(clazz, impl);
    }

    public static <T> void registerFactory(Class<T> clazz, ServiceFactory<T> factory) {
        factories.put(clazz, factory);
    }

    public static <T> void unregister(Class<T> clazz, T impl) {
        // Removes the entry only if it still maps to this exact impl.
        instances.remove(clazz, impl);
    }

    private static <T> void putService(Class<T> clazz, T service) {
        instances.put(clazz, service);
        // A waiting callback is told once about the new service and then removed.
        ServiceCallback receiver = callbacks.get(clazz);
        if (receiver != null) {
            receiver.onServiceCreated(service);
            callbacks.remove(clazz);
        }
    }

    private static <T> T createFromProxy(Class<T> clazz) {
        // For pkg.IFoo the class looked up is pkg.IFoo__ServiceProxy. If it is missing or cannot
        // be built, the exception is swallowed and null is returned.
        String className = String.format("%s__ServiceProxy", clazz.getName());
        try {
            Object obj = Class.forName(className).newInstance();
            if (obj instanceof IServiceProxy) {
                IServiceProxy proxy = (IServiceProxy) obj;
                return (T) proxy.newInstance();
            }
        } catch (Exception ignored) {
        }

        return null;
    }
}
