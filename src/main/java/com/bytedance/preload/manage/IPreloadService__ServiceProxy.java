/*
 * Lets the service manager build PreloadServiceImpl for IPreloadService and records that
 * interface-to-implementation class-name pair in the given map.
 */
package com.bytedance.preload.manage;

import com.bytedance.news.common.service.manager.IServiceProxy;

import java.util.Map;

public class IPreloadService__ServiceProxy implements IServiceProxy<IPreloadService> {

  @Override
  public IPreloadService newInstance() {
    return new PreloadServiceImpl();
  }

  @Override
  public void collectService(Map<String, String> serviceMap) {
    serviceMap.put("com.bytedance.preload.manage.IPreloadService", "com.bytedance.preload.manage.PreloadServiceImpl");

  }
}
