// Stand-in for the service-manager SDK's generated proxy (<Service>__ServiceProxy): newInstance()
// makes the service.
package com.bytedance.news.common.service.manager;

public interface IServiceProxy {
    Object newInstance();
}
