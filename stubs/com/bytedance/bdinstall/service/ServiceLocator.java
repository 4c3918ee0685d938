// Stand-in for the device-register SDK's service locator: a service of the given app id. This app
// has one app id, and its services stand in the app's ServiceManager, which is asked for them.
package com.bytedance.bdinstall.service;

import com.bytedance.news.common.service.manager.ServiceManager;

public class ServiceLocator {
    public static <T> T getService(Class<T> clazz, String aid) {
        return ServiceManager.getService(clazz);
    }
}
