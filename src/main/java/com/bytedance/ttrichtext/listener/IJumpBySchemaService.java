/*
 * Defines the service looked up through ServiceManager to open a schema; DefaultClickListener
 * calls the three-argument form with "" or the app's package name.
 */
package com.bytedance.ttrichtext.listener;

import android.content.Context;
import android.support.annotation.Keep;

import com.bytedance.news.common.service.manager.IService;

/**
 * 根据schema跳转
 */
@Keep
public interface IJumpBySchemaService extends IService {
    void startAdsAppActivity(Context context, String openUrl);

    void startAdsAppActivity(Context context, String openUrl, String packageName);
}
