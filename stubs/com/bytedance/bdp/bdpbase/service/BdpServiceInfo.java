// Stand-in for the mini-app engine's service registration: the service interface.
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
