// Stand-in for the hybrid JS bridge SDK's registry: page method names mapped to the handlers that
// answer them (an instance, or a class instantiated on first call).
package com.bytedance.hybrid.bridge;

import com.bytedance.hybrid.bridge.methods.PublicBridgeMethod;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BridgeRegistry {
    private static final BridgeRegistry INSTANCE = new BridgeRegistry();

    private final Map<String, Object> methods = new ConcurrentHashMap<>();

    public static BridgeRegistry getInstance() {
        return INSTANCE;
    }

    public void register(String name, Class<? extends PublicBridgeMethod> methodClass) {
        methods.put(name, methodClass);
    }

    public void register(String name, PublicBridgeMethod method) {
        methods.put(name, method);
    }

    public void registerMethod(String name, PublicBridgeMethod method) {
        methods.put(name, method);
    }

    /** The handler registered for a name, or null when none is. */
    public PublicBridgeMethod find(String name) {
        Object handler = methods.get(name);
        if (handler instanceof Class) {
            try {
                handler = ((Class<?>) handler).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create bridge method " + name, e);
            }
            methods.put(name, handler);
        }
        return (PublicBridgeMethod) handler;
    }
}
