// Stand-in for the decoupling framework's observer hub: getCallBackInterface gives one object of
// the listener interface whose calls reach every observer registered for it. No part of this app
// registers an observer, so the calls (of listener methods, which return nothing) reach none.
package com.bytedance.frameworks.runtime.decouplingframework;

import java.lang.reflect.Proxy;

public class ObserverManager {
    public static Object getCallBackInterface(Class<?> listenerClass) {
        return Proxy.newProxyInstance(listenerClass.getClassLoader(), new Class<?>[]{listenerClass},
                (proxy, method, args) -> null);
    }
}
