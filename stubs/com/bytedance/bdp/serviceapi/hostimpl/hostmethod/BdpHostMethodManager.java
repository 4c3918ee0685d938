// Stand-in for the mini-app SDK's host-method registry: the host registers its methods; the
// engine looks one up by name when a mini-app calls it.
package com.bytedance.bdp.serviceapi.hostimpl.hostmethod;

import java.util.HashMap;
import java.util.Map;

public class BdpHostMethodManager {
    private static final BdpHostMethodManager INSTANCE = new BdpHostMethodManager();
    private final Map<String, BdpHostMethod> methods = new HashMap<>();

    public static BdpHostMethodManager getInstance() {
        return INSTANCE;
    }

    public synchronized void registerHostMethod(BdpHostMethod method) {
        methods.put(method.getName(), method);
    }

    public synchronized BdpHostMethod getHostMethod(String name) {
        return methods.get(name);
    }
}
