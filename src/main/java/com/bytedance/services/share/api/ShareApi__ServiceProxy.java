/*
 * Links the ShareApi service to ShareImpl: newInstance returns ShareImpl.inst(), and
 * collectService records the interface's full name against the implementation's full class name.
 */
package com.bytedance.services.share.api;

import com.bytedance.news.common.service.manager.IServiceProxy;
import com.bytedance.services.share.impl.ShareImpl;

import java.util.Map;

public class ShareApi__ServiceProxy implements IServiceProxy<ShareApi> {

    @Override
    public ShareApi newInstance() {
        return ShareImpl.inst();
    }

    @Override
    public void collectService(Map<String, String> serviceImplMap) {
        serviceImplMap.put("com.bytedance.services.share.api.ShareApi", "com.bytedance.services.share.impl.ShareImpl");
    }

}
