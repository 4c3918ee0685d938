// Stand-in for the service-manager SDK's one-shot factory: ServiceManager calls create() the first
// time the service is asked for.
package com.bytedance.news.common.service.manager;

public interface ServiceFactory<T> {
    T create();
}
