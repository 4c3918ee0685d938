/*
 * Keeps one process-wide registry of receiver objects, held weakly, and hands out one cached proxy
 * per interface type. Every proxy's InterfaceHandler shares this same receiver set, so a call on
 * any proxy reaches all live registered receivers that implement that interface.
 */
package com.ss.android.account.share.proxy;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class InterfaceProxy {

    private InterfaceProxy() {
    }

    public static InterfaceProxy getInstance() {
        return InstanceHolder.sInstance;
    }

    private Map<Class<?>, InterfaceHandler> mapForInterfaceHandler = new ConcurrentHashMap<>();

    private Set<WeakReference<Object>> mInterfaceReceivers = new CopyOnWriteArraySet<>();

    public <T> T getInterfaceService(Class<T> interfaceType) {
        InterfaceHandler handler = mapForInterfaceHandler.get(interfaceType);
        // Non-interface types are rejected with IllegalArgumentException, since
        // java.lang.reflect.Proxy can only implement interfaces.
        if (!interfaceType.isInterface()) {
            throw new IllegalArgumentException(String.format("receiverType must be a interface , %s is not a interface", interfaceType.getName()));
        }
        if (handler == null) {
            handler = new InterfaceHandler(interfaceType, mInterfaceReceivers);
            mapForInterfaceHandler.put(interfaceType, handler);
        }
        return (T) handler.mInterfaceProxyObj;
    }

    public void register(Object _interfaceReceiver) {
        if (_interfaceReceiver == null || mInterfaceReceivers == null) {
            return;
        }
        for (WeakReference<Object> interfaceReceiver : mInterfaceReceivers) {
            // Duplicates are found with equals against live referents, so registering an equal
            // object twice keeps one entry.
            if (_interfaceReceiver.equals(interfaceReceiver.get())) {
                return;
            }
        }
        mInterfaceReceivers.add(new WeakReference<>(_interfaceReceiver));
    }

    public void unregister(Object _interfaceReceiver) {
        if (_interfaceReceiver == null) {
            return;
        }
        // 同时清理已被回收的引用
        for (WeakReference<Object> interfaceReceiver : mInterfaceReceivers) {
            Object object = interfaceReceiver.get();
            if (_interfaceReceiver.equals(object) || object == null) {
                mInterfaceReceivers.remove(interfaceReceiver);
            }
        }
    }

    /**
     * The holder class creates the single instance when getInstance first touches it, under the
     * JVM's class initialization locking.
     */
    private static class InstanceHolder {
        private static InterfaceProxy sInstance = new InterfaceProxy();
    }
}
