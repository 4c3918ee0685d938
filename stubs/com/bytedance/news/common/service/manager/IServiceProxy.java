// Stand-in for the service-manager SDK's generated proxy (<Service>__ServiceProxy): newInstance()
// makes the service; collectService names the implementation class under the interface's name.
package com.bytedance.news.common.service.manager;

import java.util.Map;

public interface IServiceProxy<T> {
    T newInstance();

    void collectService(Map<String, String> serviceImplMap);
}
