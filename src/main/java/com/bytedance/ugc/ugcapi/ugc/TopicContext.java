/*
 * Creates a network service interface for a host through the registered IUgcDepend service,
 * returning null when no such service exists.
 */
package com.bytedance.ugc.ugcapi.ugc;

import com.bytedance.news.common.service.manager.ServiceManager;
import com.bytedance.ugc.ugcapi.depend.IUgcDepend;

public class TopicContext {

    public static synchronized <S> S createOkService(String host, Class<S> clazz) {
        IUgcDepend dependService = ServiceManager.getService(IUgcDepend.class);
        return dependService != null ? dependService.createTopicOkService(host, clazz) : null;
    }

}
