// Stand-in for the decoupling framework's service locator: hands on to the app's service manager
// (com.bytedance.news.common.service.manager.ServiceManager), so both names find the same services.
package com.bytedance.frameworks.runtime.decouplingframework;

public class ServiceManager {
    public static <T> T getService(Class<T> clazz) {
        return com.bytedance.news.common.service.manager.ServiceManager.getService(clazz);
    }

    public static <T> void registerService(Class<T> clazz, T impl) {
        com.bytedance.news.common.service.manager.ServiceManager.register(clazz, impl);
    }
}
