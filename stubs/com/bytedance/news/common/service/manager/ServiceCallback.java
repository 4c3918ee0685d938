// Stand-in for the service-manager SDK's callback, told once when a service is first created.
package com.bytedance.news.common.service.manager;

public interface ServiceCallback {
    void onServiceCreated(Object service);
}
