// Stand-in for the service-manager SDK's marker interface: a type that ServiceManager hands out.
package com.bytedance.news.common.service.manager;

public interface IService {
}
