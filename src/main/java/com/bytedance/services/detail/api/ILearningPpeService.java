/*
 * A service contract that supplies extra request headers, a Retrofit interceptor, and a per-URL
 * check on whether offline mode is disabled for a redirected URL.
 */
package com.bytedance.services.detail.api;

import com.bytedance.news.common.service.manager.IService;
import com.bytedance.retrofit2.intercept.Interceptor;

import java.util.Map;

public interface ILearningPpeService  extends IService {

    Map<String, String> getLearningPpeFeHeaders();

    Interceptor getLearningPpeInterceptor();

    boolean shouldDisableOffline(String redirectedUrl);

}
