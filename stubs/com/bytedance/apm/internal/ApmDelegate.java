// Stand-in for the APM SDK's delegate: the per-service sampling switches. There is no APM server
// here to send them, so a service is switched on only after setServiceNameSwitch turns it on.
package com.bytedance.apm.internal;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ApmDelegate {
    private static final ApmDelegate INSTANCE = new ApmDelegate();
    private final Set<String> mEnabledServices = ConcurrentHashMap.newKeySet();

    public static ApmDelegate getInstance() {
        return INSTANCE;
    }

    public boolean getServiceNameSwitch(String serviceName) {
        return mEnabledServices.contains(serviceName);
    }

    public void setServiceNameSwitch(String serviceName, boolean enabled) {
        if (enabled) {
            mEnabledServices.add(serviceName);
        } else {
            mEnabledServices.remove(serviceName);
        }
    }
}
