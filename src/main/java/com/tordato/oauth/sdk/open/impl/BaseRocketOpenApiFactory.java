/*
 * Holds one process-wide config set by initConfig and builds RocketOpenApiImpl wrappers from it;
 * createBaseApi reads whatever initConfig last stored, which is null if no call has ever
 * succeeded.
 */
package com.tordato.oauth.sdk.open.impl;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.account.bdopen.api.BDOpenApi;
import com.bytedance.sdk.account.bdopen.impl.BDOpenAPiFactory;
import com.tordato.oauth.sdk.open.api.BaseRocketOpenApiConfig;
import com.tordato.oauth.sdk.open.api.RocketOpenApi;

public class BaseRocketOpenApiFactory {
    public static BaseRocketOpenApiConfig sBaseConfig;
    public static boolean initConfig(BaseRocketOpenApiConfig config) {
        // A null config or an empty client key is rejected and leaves any earlier config in place.
        if (config != null && !TextUtils.isEmpty(config.clientKey)) {
            sBaseConfig = config;
            return true;
        }
        return false;
    }

    /**
     * 创建Rocket SDK Api
     */
    public static RocketOpenApi createBaseApi(Context context){
        BDOpenApi bdOpenApi = BDOpenAPiFactory.create(context, sBaseConfig);
        return new RocketOpenApiImpl(context, bdOpenApi);
    }

}
