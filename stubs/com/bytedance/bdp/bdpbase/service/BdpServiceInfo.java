// Stand-in for the mini-app SDK's service record: a service type the SDK knows.
package com.bytedance.bdp.bdpbase.service;

public class BdpServiceInfo {
    private final Class<?> service;

    public BdpServiceInfo(Class<?> service) {
        this.service = service;
    }

    public Class<?> getService() {
        return service;
    }
}
